/*
 * Pools AnimatedSprite instances cut from one tiled texture region. onAllocatePoolItem creates a
 * sprite parked off-screen. obtainAt hands a sprite out reset, on its first tile, updating,
 * visible and placed. recyclePoolItem stops and hides it again. Sprites stay in the scene between
 * uses, so recycling parks them instead of detaching them.
 */
package com.game.stickman.survival;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Reuses animated sprites (the bomb explosion); each is attached to the scene's last layer once,
 * when allocated.
 */
public class AnimatedSpritePool extends GenericPool<AnimatedSprite> {
	// ===========================================================
	// Fields
	// ===========================================================

	private TiledTextureRegion mTextureRegion;
	/**
	 * Read by onAllocatePoolItem, so its mScene must be set before the first sprite is allocated.
	 */
	protected final ParticlyActivity mParent;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AnimatedSpritePool(final TiledTextureRegion pTextureRegion, final ParticlyActivity pParent) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
	}

	// ===========================================================
	// Methods from SuperClass
	// ===========================================================

	@Override
	public synchronized AnimatedSprite obtainPoolItem() {
		final AnimatedSprite sprite = super.obtainPoolItem();
		// Clears state the sprite kept from its previous use before obtainAt sets it up again.
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(final AnimatedSprite pSprite) {
		// Modifiers and animation are stopped first so a parked sprite no longer moves or changes
		// frames, and ignoring updates keeps the engine from running it while it waits.
		pSprite.clearEntityModifiers();
		pSprite.stopAnimation();
		pSprite.setVisible(false);
		pSprite.setPosition(0, -700); //POSITION IS OFF-SCREEN
		pSprite.setIgnoreUpdate(true);

		super.recyclePoolItem(pSprite);
	}

	@Override
	protected AnimatedSprite onAllocatePoolItem() {
		// Starts at the same off-screen spot recycled sprites are parked at, so it is not seen
		// before obtainAt places it.
		final AnimatedSprite sprite = new AnimatedSprite(0, -700, this.mTextureRegion);
		mParent.mScene.getLastChild().attachChild(sprite);
		return sprite;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public AnimatedSprite obtainAt(final float pX, final float pY) {
		final AnimatedSprite sprite = this.obtainPoolItem();

		// Only the frame is rewound; no animation is started here.
		sprite.setCurrentTileIndex(0);
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(pX, pY);

		return sprite;
	}
}
