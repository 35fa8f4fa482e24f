// Stand-in for AndEngine's bounce ease-out (org.andengine.util.modifier.ease): reaches 1 at
// t = 0.5, then two shrinking bounces that touch 1 again at t = 0.8 and t = 1.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		// AndEngine's curve first reaches 1 near t = 0.36.
		if (t < 0.5f) {
			return 4 * t * t;
		}
		if (t < 0.8f) {
			return 1 - 0.25f * bump((t - 0.5f) / 0.3f);
		}
		return 1 - 0.06f * bump((t - 0.8f) / 0.2f);
	}

	/** 0 at both ends, 1 in the middle of 0..1. */
	private static float bump(final float pT) {
		return 4 * pT * (1 - pT);
	}
}
