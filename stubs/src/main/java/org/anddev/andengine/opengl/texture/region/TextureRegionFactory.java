// Stand-in for AndEngine (GLES1): builds regions from PNG assets. Written from the game's calls; reads only the PNG size.
package org.anddev.andengine.opengl.texture.region;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.anddev.andengine.opengl.texture.Texture;

import android.content.Context;

/**
 * Places PNG assets on a texture; a region's size is the image size from the PNG header.
 */
public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Nothing is placed on pTexture here, unlike AndEngine, which adds the image to the texture at
	 * this position.
	 */
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** Width and height: the big-endian ints at bytes 16..23 of the PNG (in its IHDR chunk). */
	private static int[] readSize(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			data.readFully(new byte[16]);
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
