// Stand-in for AndEngine's back ease-out (org.andengine.util.modifier.ease): overshoots by about
// 13 % before settling at 1.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		final float rest = 1 - t;
		// Uses an overshoot of 2, where AndEngine uses 1.70158 (about 10 %).
		return 1 - rest * rest * (1 - 3 * t);
	}
}
