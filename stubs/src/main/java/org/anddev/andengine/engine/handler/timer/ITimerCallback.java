// Stand-in for AndEngine (GLES1): ITimerCallback. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.handler.timer;

/**
 * Told when a TimerHandler's time has passed.
 */
public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
