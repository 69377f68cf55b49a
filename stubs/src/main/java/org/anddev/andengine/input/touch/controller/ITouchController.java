// Stand-in for AndEngine (GLES1): ITouchController. Written from the game's calls; draws nothing.
package org.anddev.andengine.input.touch.controller;

/**
 * Tells the engine which pointers of a motion event become touch events.
 */
public interface ITouchController {
	/** true: every pointer is a touch of its own; false: only the first pointer is. */
	public boolean isMultiTouch();
}
