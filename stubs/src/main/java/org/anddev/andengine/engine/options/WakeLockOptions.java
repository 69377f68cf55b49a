// Stand-in for AndEngine (GLES1): WakeLockOptions. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.options;

/**
 * How the screen is kept on while the game runs.
 */
public enum WakeLockOptions {
	/**
	 * Only SCREEN_ON exists here; AndEngine also offers brighter and dimmer levels.
	 */
	SCREEN_ON
}
