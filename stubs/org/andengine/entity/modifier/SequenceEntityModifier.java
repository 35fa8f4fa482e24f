// Stand-in for AndEngine's SequenceEntityModifier (org.andengine.entity.modifier): runs its parts
// one after another; time left over when a part ends goes on to the next part.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] mModifiers;
	private int mIndex;
	private boolean mFinished;

	/**
	 * No empty-list check here; AndEngine throws IllegalArgumentException on construction.
	 */
	public SequenceEntityModifier(final EntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float used = 0;
		while (!mFinished) {
			final EntityModifier current = mModifiers[mIndex];
			used += current.onUpdate(pSecondsElapsed - used, pEntity);
			if (!current.isFinished()) {
				break;
			}
			mIndex++;
			if (mIndex == mModifiers.length) {
				mFinished = true;
			} else if (used >= pSecondsElapsed) {
				break;
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mIndex = 0;
		mFinished = false;
		for (final EntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
