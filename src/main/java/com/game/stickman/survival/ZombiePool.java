package com.game.stickman.survival;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class ZombiePool extends GenericPool<Zombie> {
	// ===========================================================
	// Fields
	// ===========================================================

	private TiledTextureRegion mTextureRegion;

	protected final ParticlyActivity mParent;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ZombiePool(final TiledTextureRegion pTextureRegion,
			final ParticlyActivity pParent) {
		if (pTextureRegion == null) {
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		}
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;

	}

	// ===========================================================
	// Methods from SuperClass
	// ===========================================================

	@Override
	public synchronized Zombie obtainPoolItem() {
		final Zombie bullet = super.obtainPoolItem();
		bullet.reset();
		return bullet;
	}

	@Override
	public synchronized void recyclePoolItem(final Zombie bullet) {
		// Recycled zombies are hidden, parked off-screen and excluded from updates; setDead(false)
		// clears the dead flag so a reused zombie starts alive.
		bullet.clearEntityModifiers();
		bullet.setVisible(false);
		bullet.setPosition(0,-700); //POSITION IS OFF-SCREEN
		bullet.setIgnoreUpdate(true);
		bullet.setDead(false);
		
		super.recyclePoolItem(bullet);
	}

	@Override
	protected Zombie onAllocatePoolItem() {
		// Each zombie gets its own cloned region, because direction changes flip the texture
		// region per instance.
		final Zombie bullet = new Zombie(0, -580, this.mTextureRegion.clone());
		bullet.setCullingEnabled(true);
		
		// New zombies are attached to the scene's last child layer, so the parent scene must
		// already have its layers built before the first allocation.
		mParent.mScene.getLastChild().attachChild(bullet);
		return bullet;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public Zombie obtainNinjaSprite(final float pX, final float pY) {
		final Zombie bs = this.obtainPoolItem();

		// Undoes the recycle state; setMoving then setEating(false) leaves the zombie walking.
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		bs.setMoving(true);
		bs.setEating(false);

		return bs;
	}
}
