// Stand-in for AndEngine (GLES1): SurfaceScrollDetector. Written from the game's calls; draws nothing.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A scroll detector measuring on the screen (the event's motion event, camera-sized), not in the
 * scene, so panning the camera while dragging does not feed back into the distances.
 */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getMotionEvent().getX(); }

	@Override
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getMotionEvent().getY(); }
}
