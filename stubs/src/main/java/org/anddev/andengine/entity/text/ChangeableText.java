// Stand-in for AndEngine (GLES1): ChangeableText. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/**
 * A text whose string can change; its size follows the font (widest line by the number of lines).
 */
public class ChangeableText extends Shape {
	private final Font mFont;
	private volatile String mText;

	/**
	 * pCharactersMaximum is unused here, so text of any length is kept whole.
	 */
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
		mRotationCenterX = mScaleCenterX = mWidth * 0.5f;
		mRotationCenterY = mScaleCenterY = mHeight * 0.5f;
	}

	public String getText() { return mText; }

	public void setText(final String pText) {
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		mText = pText;
		mWidth = width;
		mHeight = lines.length * mFont.getLineHeight();
	}
}
