// Stand-in for AndEngine (GLES1): AnimatedSpriteMenuItem. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A menu item shown as an animated sprite (its tile index picks what it shows).
 */
public class AnimatedSpriteMenuItem extends AnimatedSprite implements IMenuItem {
	private final int mID;

	public AnimatedSpriteMenuItem(final int pID, final TiledTextureRegion pTiledTextureRegion) {
		super(0, 0, pTiledTextureRegion);
		mID = pID;
	}

	public int getID() { return mID; }
	public void onSelected() { }
	public void onUnselected() { }
}
