// Stand-in for AndEngine's LoopEntityModifier (org.andengine.entity.modifier): repeats its modifier
// forever, carrying left-over time into the next round.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class LoopEntityModifier extends EntityModifier {
	private final EntityModifier mModifier;

	public LoopEntityModifier(final EntityModifier pModifier) {
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		float used = 0;
		boolean roundStartedNow = false;
		float roundUsed = 0;
		while (true) {
			final float step = mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			used += step;
			roundUsed += step;
			if (!mModifier.isFinished()) {
				break;
			}
			mModifier.reset();
			// A round that took no time at all would spin forever: wait for the next update.
			if (used >= pSecondsElapsed || (roundStartedNow && roundUsed == 0)) {
				break;
			}
			roundStartedNow = true;
			roundUsed = 0;
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mModifier.reset();
	}
}
