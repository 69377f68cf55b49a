// Stand-in for AndEngine (GLES1): TouchOptions. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.options;

/**
 * Whether touches are handled on the update thread (queued) or at once on the UI thread.
 */
public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public boolean isRunOnUpdateThread() { return mRunOnUpdateThread; }

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
