// Stand-in for AndEngine (GLES1): a TMX <tileset>. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Tiles of one image, numbered row by row from the first global tile id.
 */
public class TMXTileSet {
	private final int mFirstGlobalTileID;
	private final String mName;
	private final int mTileWidth;
	private final int mTileHeight;
	private TextureRegion mImageRegion;

	public TMXTileSet(final int pFirstGlobalTileID, final String pName, final int pTileWidth, final int pTileHeight) {
		this.mFirstGlobalTileID = pFirstGlobalTileID;
		this.mName = pName;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getFirstGlobalTileID() {
		return this.mFirstGlobalTileID;
	}

	public String getName() {
		return this.mName;
	}

	/** The region of the whole tileset image. */
	public void setImageRegion(final TextureRegion pImageRegion) {
		this.mImageRegion = pImageRegion;
	}

	/** @return a new region for that tile of the image. */
	public TextureRegion getTextureRegionFromGlobalTileID(final int pGlobalTileID) {
		final int index = pGlobalTileID - this.mFirstGlobalTileID;
		final int columns = this.mImageRegion.getWidth() / this.mTileWidth;
		final int x = this.mImageRegion.getTexturePositionX() + (index % columns) * this.mTileWidth;
		final int y = this.mImageRegion.getTexturePositionY() + (index / columns) * this.mTileHeight;
		return new TextureRegion(this.mImageRegion.getTexture(), x, y, this.mTileWidth, this.mTileHeight);
	}
}
