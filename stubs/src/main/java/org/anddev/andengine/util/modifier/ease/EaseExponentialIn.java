// Stand-in for AndEngine (GLES1): EaseExponentialIn. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier.ease;

/**
 * Exponential ease-in: 2^(10 (t - 1)), 0 at the start.
 */
public class EaseExponentialIn implements IEaseFunction {
	private static final EaseExponentialIn INSTANCE = new EaseExponentialIn();

	private EaseExponentialIn() {
	}

	public static EaseExponentialIn getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t <= 0 ? 0 : (float) Math.pow(2, 10 * (t - 1));
	}
}
