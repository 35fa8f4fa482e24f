// Stand-in for AndEngine's AlphaModifier (org.andengine.entity.modifier). Fades the entity's alpha from -> to.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class AlphaModifier extends DurationEntityModifier {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, null);
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	@Override
	protected void apply(final Entity pEntity, final float pPercentage) {
		pEntity.setAlpha(value(mFromAlpha, mToAlpha, pPercentage));
	}
}
