package com.game.stickman.survival;

import java.util.Random;

import org.anddev.andengine.engine.camera.BoundCamera;

/**
 * A BoundCamera that can shake: for a given time its centre jumps randomly around where it was,
 * then it goes back exactly there.
 */
public class ShakeCamera extends BoundCamera {
	// ===========================================================
	// Fields
	// ===========================================================

	private final Random mRandom = new Random();

	private boolean mShaking = false;
	private float mDuration;
	private float mIntensity;
	private float mElapsed;
	private float mCenterX;
	private float mCenterY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mShaking) {
			this.mElapsed += pSecondsElapsed;
			// A duration of 0 or less ends the shake on the first update.
			if (this.mElapsed < this.mDuration) {
				// The jitter may look past the bounds, else a view that fills them would not shake.
				final boolean boundsEnabled = this.mBoundsEnabled;
				this.mBoundsEnabled = false;
				// Each axis moves by a uniform amount in [-intensity, intensity); intensity 10
				// gives up to 10 px either way.
				this.setCenter(this.mCenterX + (this.mRandom.nextFloat() * 2 - 1) * this.mIntensity,
						this.mCenterY + (this.mRandom.nextFloat() * 2 - 1) * this.mIntensity);
				// Restored at once, so only the jitter ignores the bounds.
				this.mBoundsEnabled = boundsEnabled;
			} else {
				this.mShaking = false;
				this.setCenter(this.mCenterX, this.mCenterY);
			}
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Shakes the centre by up to pIntensity px for pDuration seconds. A shake during a shake
	 * starts over but keeps the centre from before the first one.
	 */
	public void shake(final float pDuration, final float pIntensity) {
		if (!this.mShaking) {
			// The centre is saved only here, so camera moves made during a shake are undone when
			// it ends.
			this.mCenterX = this.getCenterX();
			this.mCenterY = this.getCenterY();
		}
		this.mShaking = true;
		this.mDuration = pDuration;
		this.mIntensity = pIntensity;
		this.mElapsed = 0;
	}
}
