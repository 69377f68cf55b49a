// Stand-in for AndEngine (GLES1): HUD. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

/**
 * The screen-fixed scene of a camera; it gets touches before the engine's scene.
 */
public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}
