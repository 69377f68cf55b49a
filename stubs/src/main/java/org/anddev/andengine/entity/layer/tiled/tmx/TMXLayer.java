// Stand-in for AndEngine (GLES1): a TMX tile layer. Written from the game's calls; keeps the tile ids, draws nothing.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.entity.Entity;

/**
 * A tile layer as an entity; its size is the layer's size in pixels.
 */
public class TMXLayer extends Entity {
	private final String mName;
	private final int mTileColumns;
	private final int mTileRows;
	private final float mWidth;
	private final float mHeight;
	private final int[] mGlobalTileIDs;

	public TMXLayer(final String pName, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight, final int[] pGlobalTileIDs) {
		this.mName = pName;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mWidth = pTileColumns * pTileWidth;
		this.mHeight = pTileRows * pTileHeight;
		this.mGlobalTileIDs = pGlobalTileIDs;
	}

	public String getName() {
		return this.mName;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

}
