/*
 * A pool that reuses ItemSprite objects instead of building new ones. Each sprite is created on
 * first demand, then registered as a touch area and attached to the parent scene's first child,
 * and it stays there. Recycling only hides it, parks it off-screen and stops its updates. obtainAt
 * takes a sprite through obtainPoolItem, which resets it, then shows it at the given point and
 * restarts its lifetime.
 */
package com.game.stickman.survival;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class ItemPool extends GenericPool<ItemSprite> {
	// ===========================================================
	// Fields
	// ===========================================================

	private TextureRegion mTextureRegion;
	/**
	 * Its mScene must already exist and have a first child before the first allocation.
	 */
	protected final ParticlyActivity mParent;
	// ===========================================================
	// Constructors
	// ===========================================================

	public ItemPool(TextureRegion pTextureRegion, ParticlyActivity pParent) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		}

		this.mTextureRegion = pTextureRegion;
		mParent = pParent;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public synchronized ItemSprite obtainPoolItem() {
		final ItemSprite item = super.obtainPoolItem();

		item.reset();

		return item;
	}

	@Override
	public synchronized void recyclePoolItem(final ItemSprite pItem) {
		// These steps strip running modifiers, hide the sprite above the visible area and freeze
		// updates, then clear the dead flag so a later obtain starts live.
		pItem.clearEntityModifiers();
		pItem.setVisible(false);
		pItem.setPosition(0, -700);
		pItem.setIgnoreUpdate(true);
		pItem.resetDead();
		super.recyclePoolItem(pItem);
	}

	@Override
	protected ItemSprite onAllocatePoolItem() {
		final ItemSprite item = new ItemSprite(0, -580, this.mTextureRegion);
		item.setCullingEnabled(true);

		// Touch registration and attachment happen once per sprite, because recycling leaves both
		// in place.
		mParent.mScene.registerTouchArea(item);
		mParent.mScene.getFirstChild().attachChild(item);

		return item;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public ItemSprite obtainAt(float pX, float pY) {
		final ItemSprite item = obtainPoolItem();

		// These steps come after obtainPoolItem's reset, so they re-enable what recyclePoolItem
		// turned off.
		item.setIgnoreUpdate(false);
		item.setVisible(true);
		item.setPosition(pX, pY);

		item.renewTime();
		return item;
	}

}
