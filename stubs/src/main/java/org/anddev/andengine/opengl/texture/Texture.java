// Stand-in for AndEngine (GLES1): a texture atlas. Written from the game's calls; holds no pixels and draws nothing.
package org.anddev.andengine.opengl.texture;

/**
 * An atlas of a given size; it keeps its options.
 */
public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}
}
