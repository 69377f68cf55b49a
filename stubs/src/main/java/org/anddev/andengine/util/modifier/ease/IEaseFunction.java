// Stand-in for AndEngine (GLES1): IEaseFunction. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier.ease;

/**
 * Maps the time passed of a duration to the share (0 at the start, 1 at the end) of the change applied.
 */
public interface IEaseFunction {
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
