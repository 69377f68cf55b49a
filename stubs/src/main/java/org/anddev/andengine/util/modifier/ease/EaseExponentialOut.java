// Stand-in for AndEngine (GLES1): EaseExponentialOut. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier.ease;

/**
 * Exponential ease-out: 1 - 2^(-10 t), 1 at the end.
 */
public class EaseExponentialOut implements IEaseFunction {
	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	private EaseExponentialOut() {
	}

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t >= 1 ? 1 : 1 - (float) Math.pow(2, -10 * t);
	}
}
