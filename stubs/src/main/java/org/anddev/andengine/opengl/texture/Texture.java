// Stand-in for AndEngine (GLES1): a texture atlas. Written from the game's calls; holds no pixels and draws nothing.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * An atlas of a given size; it keeps its options and the regions placed on it.
 */
public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private final ArrayList<TextureRegion> mTextureRegions = new ArrayList<TextureRegion>();
	private boolean mLoaded;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	public synchronized void addTextureRegion(final TextureRegion pTextureRegion) {
		this.mTextureRegions.add(pTextureRegion);
	}

	public synchronized ArrayList<TextureRegion> getTextureRegions() {
		return new ArrayList<TextureRegion>(this.mTextureRegions);
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void setLoaded(final boolean pLoaded) {
		this.mLoaded = pLoaded;
	}
}
