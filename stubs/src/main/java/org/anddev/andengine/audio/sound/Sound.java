// Stand-in for AndEngine (GLES1): a sound effect. Written from the game's calls; keeps its state, plays no audio.
package org.anddev.andengine.audio.sound;

/**
 * A short sound: play/stop, volume and looping are kept as state only.
 */
public class Sound {
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	public synchronized void play() {
		this.mPlaying = true;
	}

	public synchronized void stop() {
		this.mPlaying = false;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
