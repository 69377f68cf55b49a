// Stand-in for AndEngine (GLES1): a font. Written from the game's calls; measures text with android.graphics.Paint, draws nothing.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface at a size and colour; measures strings.
 */
public class Font {
	protected final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	/** @return the width of the text in pixels. */
	public synchronized float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	public synchronized float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	/** Nothing is drawn, so there is nothing to prepare; every letter works. */
	public void prepareLettes(final char[] pCharacters) {
	}
}
