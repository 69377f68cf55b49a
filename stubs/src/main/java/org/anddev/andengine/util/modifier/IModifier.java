// Stand-in for AndEngine (GLES1): IModifier. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.modifier;

/**
 * Changes an item over time.
 */
public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed and returns the seconds actually used. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	/** Seconds the modifier runs; -1 when it runs forever. */
	public float getDuration();

	/** Starts over from the beginning. */
	public void reset();
}
