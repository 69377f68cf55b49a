package com.game.stickman.survival;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A colour background with layers that scroll in x and y: setParallaxValue(x, y) puts each layer's
 * shape at its start position plus its factors times (x, y). The shapes belong to the background
 * and are updated with it, in the order they were added.
 */
public class ParallaxBackground2d extends ColorBackground {
	// ===========================================================
	// Fields
	// ===========================================================

	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public ParallaxBackground2d(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (final ParallaxBackground2dEntity entity : this.mParallaxEntities) {
			// Each layer's shape gets the same elapsed time as the background itself, in the order
			// added.
			entity.mShape.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void addParallaxEntity(final ParallaxBackground2dEntity pParallaxEntity) {
		// No duplicate check: an entity added twice has its shape updated twice per frame.
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public void setParallaxValue(final float pParallaxValueX, final float pParallaxValueY) {
		for (final ParallaxBackground2dEntity entity : this.mParallaxEntities) {
			// Only x has an offset. Example: start x 100, offset 20, factor 0.5 and value 400 give
			// x 320. A move of the shape by other code is overwritten by the next call.
			entity.mShape.setPosition(entity.mStartX + entity.mOffsetX + entity.mParallaxFactorX * pParallaxValueX,
					entity.mStartY + entity.mParallaxFactorY * pParallaxValueY);
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	/**
	 * One layer: its shape, how strongly it follows the parallax value in x and y, and an extra x
	 * offset.
	 */
	public static class ParallaxBackground2dEntity {
		final float mParallaxFactorX;
		final float mParallaxFactorY;
		final Shape mShape;
		final float mStartX;
		final float mStartY;
		final float mOffsetX;

		public ParallaxBackground2dEntity(final float pParallaxFactorX, final float pParallaxFactorY, final Shape pShape, final float pOffsetX) {
			this.mParallaxFactorX = pParallaxFactorX;
			this.mParallaxFactorY = pParallaxFactorY;
			this.mShape = pShape;
			// The start is the shape's position when the entity is built, so place the shape
			// first.
			this.mStartX = pShape.getX();
			this.mStartY = pShape.getY();
			this.mOffsetX = pOffsetX;
		}
	}
}
