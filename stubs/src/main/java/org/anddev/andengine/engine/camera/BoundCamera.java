// Stand-in for AndEngine (GLES1): BoundCamera. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.camera;

/**
 * A camera whose centre is kept so the view stays inside the bounds while they are enabled
 * (centred on them when the view is larger than the bounds).
 */
public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	protected float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		mBoundsMinX = pBoundMinX;
		mBoundsMaxX = pBoundMaxX;
		mBoundsMinY = pBoundMinY;
		mBoundsMaxY = pBoundMaxY;
		setCenter(getCenterX(), getCenterY());
	}


	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		setCenter(getCenterX(), getCenterY());
	}

	public float getBoundsWidth() { return mBoundsMaxX - mBoundsMinX; }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (!mBoundsEnabled) {
			super.setCenter(pCenterX, pCenterY);
			return;
		}
		super.setCenter(clamp(pCenterX, mBoundsMinX, mBoundsMaxX, getWidth()), clamp(pCenterY, mBoundsMinY, mBoundsMaxY, getHeight()));
	}

	private static float clamp(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if (pMax - pMin <= pSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
