// Stand-in for AndEngine (GLES1): CameraScene. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A one-layer scene laid out in screen coordinates: it sits still over the camera, so touches in
 * scene coordinates are moved by the camera's minimum before it handles them.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		super(1);
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public void setCamera(final Camera pCamera) { mCamera = pCamera; }

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Camera camera = mCamera;
		if (camera == null) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		pSceneTouchEvent.set(x - camera.getMinX(), y - camera.getMinY());
		try {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} finally {
			pSceneTouchEvent.set(x, y);
		}
	}
}
