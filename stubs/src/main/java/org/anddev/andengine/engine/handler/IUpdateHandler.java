// Stand-in for AndEngine (GLES1): IUpdateHandler. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.handler;

/**
 * Something that is ticked with the elapsed seconds of each engine update.
 */
public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
