// Stand-in for AndEngine (GLES1): MultiTouchController. Written from the game's calls; draws nothing.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.controller.ITouchController;

/**
 * Makes the engine report every pointer as a touch of its own.
 */
public class MultiTouchController implements ITouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}

	public boolean isMultiTouch() {
		return true;
	}
}
