// Stand-in for AndEngine (GLES1): MultiTouchException. Written from the game's calls; draws nothing.
package org.anddev.andengine.extension.input.touch.exception;

/**
 * Thrown when multi-touch cannot be used on this device.
 */
public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiTouchException() {
		super("Multi-touch needs Android 2.0 (API 5) or later.");
	}
}
