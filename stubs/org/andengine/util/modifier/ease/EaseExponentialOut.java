// Stand-in for AndEngine's exponential ease-out (org.andengine.util.modifier.ease).
package org.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		// Scaled to end at 1; AndEngine's instead snaps there.
		return (float) ((1 - Math.pow(2, -10 * t)) / (1 - Math.pow(2, -10)));
	}
}
