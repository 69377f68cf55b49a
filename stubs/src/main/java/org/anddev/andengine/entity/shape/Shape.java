// Stand-in for AndEngine (GLES1): Shape, an entity with a size. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * An entity with a width and height that can be hit-tested. Bounds are axis-aligned in scene
 * coordinates: the box around the shape's corners, scaled about its scale centre, turned about its
 * rotation centre and moved by its own and its parents' positions. Visibility does not change them.
 */
public abstract class Shape extends Entity implements Scene.ITouchArea {
	protected float mWidth;
	protected float mHeight;
	protected float mRotationCenterX, mRotationCenterY;
	protected float mScaleCenterX, mScaleCenterY;
	protected boolean mCullingEnabled;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = mScaleCenterX = pWidth * 0.5f;
		mRotationCenterY = mScaleCenterY = pHeight * 0.5f;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(final float pWidth) { mWidth = pWidth; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }

	public void setRotationCenterX(final float pX) { mRotationCenterX = pX; }
	public void setRotationCenter(final float pX, final float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }
	public void setScaleCenterX(final float pX) { mScaleCenterX = pX; }

	/** Nothing is drawn, so the blend function is accepted and ignored. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public void setCullingEnabled(final boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }

	/** Scene position of the unscaled top-left corner: own position plus the parents' positions. */
	private float[] getSceneOrigin() {
		float x = mX, y = mY;
		for (IEntity parent = mParent; parent != null; parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		return new float[] { x, y };
	}

	/** left, top, right, bottom in scene coordinates. */
	public float[] getSceneBounds() {
		final float[] origin = getSceneOrigin();
		final double angle = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			final float dx = mScaleCenterX + ((corner & 1) * mWidth - mScaleCenterX) * mScaleX - mRotationCenterX;
			final float dy = mScaleCenterY + ((corner >> 1) * mHeight - mScaleCenterY) * mScaleY - mRotationCenterY;
			final float x = origin[0] + mRotationCenterX + dx * cos - dy * sin;
			final float y = origin[1] + mRotationCenterY + dx * sin + dy * cos;
			bounds[0] = Math.min(bounds[0], x);
			bounds[1] = Math.min(bounds[1], y);
			bounds[2] = Math.max(bounds[2], x);
			bounds[3] = Math.max(bounds[3], y);
		}
		return bounds;
	}

	/**
	 * Tests the axis-aligned box, so a rotated shape also takes touches in the empty corners of
	 * that box; AndEngine tests the rotated outline itself.
	 */
	public boolean contains(final float pX, final float pY) {
		final float[] b = getSceneBounds();
		return pX >= b[0] && pX <= b[2] && pY >= b[1] && pY <= b[3];
	}

	public boolean collidesWith(final Shape pOtherShape) {
		final float[] a = getSceneBounds();
		final float[] b = pOtherShape.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	/** Unscaled coordinates relative to the shape's top-left corner. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// Unlike AndEngine, this does not undo rotation or the parents' scale and rotation.
		final float[] origin = getSceneOrigin();
		return new float[] {
				(pX - origin[0] - mScaleCenterX) / mScaleX + mScaleCenterX,
				(pY - origin[1] - mScaleCenterY) / mScaleY + mScaleCenterY };
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
