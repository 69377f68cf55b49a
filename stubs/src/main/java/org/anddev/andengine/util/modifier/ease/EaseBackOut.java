// Stand-in for AndEngine (GLES1): EaseBackOut. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier.ease;

/**
 * Back ease-out: overshoots the end a little, then settles (overshoot 1.70158).
 */
public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		final float s = 1.70158f;
		final float u = t - 1;
		return u * u * ((s + 1) * u + s) + 1;
	}
}
