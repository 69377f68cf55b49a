// Stand-in for AndEngine (GLES1): texture filter and wrap options. Written from the game's calls; draws nothing.
package org.anddev.andengine.opengl.texture;

/**
 * How a texture is sampled: nearest or bilinear filtering, clamped or repeating.
 */
public class TextureOptions {
	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions(true, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(false, false);
	public static final TextureOptions REPEATING_BILINEAR_PREMULTIPLYALPHA = new TextureOptions(false, true);

	public final boolean mNearest;
	public final boolean mRepeating;

	public TextureOptions(final boolean pNearest, final boolean pRepeating) {
		this.mNearest = pNearest;
		this.mRepeating = pRepeating;
	}
}
