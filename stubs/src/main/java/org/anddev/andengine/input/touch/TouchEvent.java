// Stand-in for AndEngine (GLES1): TouchEvent. Written from the game's calls; draws nothing.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

/**
 * One pointer's touch. getX/getY are in the coordinates of the scene it is handed to; the motion
 * event holds the same pointer in screen (camera-sized, 800x480 here) coordinates.
 */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction;
	private final int mPointerID;
	private final MotionEvent mMotionEvent;
	private float mX;
	private float mY;

	public TouchEvent(final int pAction, final float pX, final float pY, final int pPointerID, final MotionEvent pMotionEvent) {
		mAction = pAction;
		mX = pX;
		mY = pY;
		mPointerID = pPointerID;
		mMotionEvent = pMotionEvent;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }

	/** Moves the event into other coordinates (scene, camera scene). */
	public void set(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public int getAction() { return mAction; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }

	public boolean isActionDown() { return mAction == ACTION_DOWN; }
	public boolean isActionUp() { return mAction == ACTION_UP; }
	public boolean isActionMove() { return mAction == ACTION_MOVE; }
	public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
}
