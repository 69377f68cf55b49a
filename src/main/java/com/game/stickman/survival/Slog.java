package com.game.stickman.survival;

import android.util.Log;

/**
 * Logging wrapper used by the game; writes through android.util.Log.
 */
public class Slog {

	public static void i(final String pTag, final String pMessage) {
		// Every message goes out at info level; there is no other level here.
		Log.i(pTag, pMessage);
	}
}
