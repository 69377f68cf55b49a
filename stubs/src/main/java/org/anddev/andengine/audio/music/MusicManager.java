// Stand-in for AndEngine (GLES1): keeps the music made with it. Written from the game's calls.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/**
 * Keeps the music tracks made with it.
 */
public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}
}
