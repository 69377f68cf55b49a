// Stand-in for AndEngine (GLES1): the engine's texture manager. Written from the game's calls; uploads nothing.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/**
 * Keeps the textures loaded into one engine.
 */
public class TextureManager {
	private final HashSet<Texture> mTextures = new HashSet<Texture>();

	/** @return true if the texture was not yet loaded here. */
	public synchronized boolean loadTexture(final Texture pTexture) {
		return this.mTextures.add(pTexture);
	}

	public synchronized void loadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}
}
