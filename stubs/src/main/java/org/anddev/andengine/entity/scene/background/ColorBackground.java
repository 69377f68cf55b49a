// Stand-in for AndEngine (GLES1): ColorBackground. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.background;

/**
 * A background of one colour.
 */
public class ColorBackground implements IBackground {
	private final float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	public void reset() {
	}
}
