// Stand-in for AndEngine (GLES1): EaseStrongOut. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier.ease;

/**
 * Quintic ease-out: 1 - (1 - t)^5.
 */
public class EaseStrongOut implements IEaseFunction {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	private EaseStrongOut() {
	}

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		final float u = 1 - t;
		return 1 - u * u * u * u * u;
	}
}
