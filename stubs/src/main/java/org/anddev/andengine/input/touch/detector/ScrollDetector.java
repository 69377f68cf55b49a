// Stand-in for AndEngine (GLES1): ScrollDetector. Written from the game's calls; draws nothing.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Reports drags: on each move, the distance moved since the last down or move.
 */
public class ScrollDetector {
	public interface IScrollDetectorListener {
		public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}

	private final IScrollDetectorListener mScrollDetectorListener;
	private float mLastX, mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = getX(pTouchEvent);
		final float y = getY(pTouchEvent);
		if (pTouchEvent.isActionMove()) {
			final float distanceX = x - mLastX;
			final float distanceY = y - mLastY;
			mLastX = x;
			mLastY = y;
			mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
			return true;
		}
		if (pTouchEvent.isActionDown()) {
			mLastX = x;
			mLastY = y;
			return true;
		}
		return false;
	}

	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }
}
