// Stand-in for AndEngine (GLES1): EaseStrongIn. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier.ease;

/**
 * Quintic ease-in: t^5.
 */
public class EaseStrongIn implements IEaseFunction {
	private static final EaseStrongIn INSTANCE = new EaseStrongIn();

	private EaseStrongIn() {
	}

	public static EaseStrongIn getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * t * t * t * t;
	}
}
