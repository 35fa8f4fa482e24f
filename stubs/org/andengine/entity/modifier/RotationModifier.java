// Stand-in for AndEngine's RotationModifier (org.andengine.entity.modifier). Turns the entity's rotation (degrees) from -> to.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends DurationEntityModifier {
	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, null);
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
	}

	@Override
	protected void apply(final Entity pEntity, final float pPercentage) {
		pEntity.setRotation(value(mFromRotation, mToRotation, pPercentage));
	}
}
