// Stand-in for AndEngine (GLES1): ColorBackground. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.background;

/**
 * A background of one colour.
 */
public class ColorBackground implements IBackground {
	private float mRed, mGreen, mBlue, mAlpha = 1;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		setColor(pRed, pGreen, pBlue);
	}

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	public void reset() {
	}
}
