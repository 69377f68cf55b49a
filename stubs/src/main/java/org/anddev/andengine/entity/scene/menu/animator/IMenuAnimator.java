// Stand-in for AndEngine (GLES1): IMenuAnimator. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu.animator;

import org.anddev.andengine.entity.scene.menu.MenuScene;

/**
 * Lays out (prepareAnimations) and animates in (buildAnimations) the items of a menu.
 */
public interface IMenuAnimator {
	public void buildAnimations(MenuScene pMenuScene, float pCameraWidth, float pCameraHeight);

	public void prepareAnimations(MenuScene pMenuScene, float pCameraWidth, float pCameraHeight);
}
