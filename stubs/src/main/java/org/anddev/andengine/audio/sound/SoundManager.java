// Stand-in for AndEngine (GLES1): keeps the sounds made with it. Written from the game's calls.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/**
 * Keeps the sounds made with it.
 */
public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
