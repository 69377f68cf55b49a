// Stand-in for AndEngine (GLES1): ClickDetector. Written from the game's calls; draws nothing.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Reports a click: a touch down then up within a short time, without moving much on the screen.
 */
public class ClickDetector {
	public interface IClickDetectorListener {
		public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent);
	}

	private static final long CLICK_TIME_MAXIMUM = 300;
	private static final float CLICK_DISTANCE_MAXIMUM = 10;

	private final IClickDetectorListener mClickDetectorListener;
	private boolean mDown;
	private long mDownTime;
	private float mDownX, mDownY;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	/** Coordinates are the screen ones of the event's motion event, so a moving camera does not matter. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getMotionEvent().getX();
		final float y = pTouchEvent.getMotionEvent().getY();
		final long time = pTouchEvent.getMotionEvent().getEventTime();
		if (pTouchEvent.isActionDown()) {
			mDown = true;
			mDownTime = time;
			mDownX = x;
			mDownY = y;
			return true;
		}
		if (pTouchEvent.isActionUp() && mDown) {
			mDown = false;
			if (time - mDownTime <= CLICK_TIME_MAXIMUM && Math.abs(x - mDownX) < CLICK_DISTANCE_MAXIMUM && Math.abs(y - mDownY) < CLICK_DISTANCE_MAXIMUM) {
				mClickDetectorListener.onClick(this, pTouchEvent);
				return true;
			}
		} else if (pTouchEvent.isActionCancel()) {
			mDown = false;
		}
		return false;
	}
}
