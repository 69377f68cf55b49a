// Stand-in for AndEngine (GLES1): a loaded TMX map. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Map size in tiles, tile size in pixels, and the map's tilesets, tile layers and object groups.
 */
public class TMXTiledMap {
	private final int mTileColumns;
	private final int mTileRows;
	private final int mTileWidth;
	private final int mTileHeight;
	private final ArrayList<TMXTileSet> mTMXTileSets = new ArrayList<TMXTileSet>();
	private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	public TMXTiledMap(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	public ArrayList<TMXTileSet> getTMXTileSets() {
		return this.mTMXTileSets;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}

	/** @return the tile of the tileset with the highest first id not above the given id. */
	public TextureRegion getTextureRegionFromGlobalTileID(final int pGlobalTileID) {
		// Each call makes a new region here, unlike AndEngine, which caches one region per tile
		// id.
		TMXTileSet found = null;
		for (final TMXTileSet tileSet : this.mTMXTileSets) {
			if (tileSet.getFirstGlobalTileID() <= pGlobalTileID && (found == null || tileSet.getFirstGlobalTileID() > found.getFirstGlobalTileID())) {
				found = tileSet;
			}
		}
		return found.getTextureRegionFromGlobalTileID(pGlobalTileID);
	}
}
