// Stand-in for AndEngine (GLES1): a font. Written from the game's calls; measures text with android.graphics.Paint, draws nothing.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface at a size and colour; measures strings.
 */
public class Font {
	protected final Texture mTexture;
	protected final Paint mPaint = new Paint();
	private final HashSet<Character> mPreparedLetters = new HashSet<Character>();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	/** @return the width of the text in pixels. */
	public synchronized float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	public synchronized float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	/** Records the letters as prepared; nothing is drawn, and other letters work as well. */
	public synchronized void prepareLettes(final char[] pCharacters) {
		for (final char character : pCharacters) {
			this.mPreparedLetters.add(character);
		}
	}
}
