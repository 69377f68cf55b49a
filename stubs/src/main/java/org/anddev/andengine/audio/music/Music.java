// Stand-in for AndEngine (GLES1): a music track. Written from the game's calls; keeps its state, plays no audio.
package org.anddev.andengine.audio.music;

/**
 * A music track: playing, looping and volume are kept as state only.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	public synchronized void play() {
		this.mPlaying = true;
	}

	public synchronized void pause() {
		this.mPlaying = false;
	}

	public synchronized void stop() {
		this.mPlaying = false;
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
