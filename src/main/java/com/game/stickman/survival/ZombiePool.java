/*
 * Keeps Zombie sprites in an AndEngine GenericPool so that spawns reuse objects. Each new zombie
 * gets its own clone of the texture region, so flipping one does not flip the others. It is
 * attached to the last child of the parent activity's scene, which must exist before the first
 * allocation. Recycled zombies are hidden, parked off-screen and skipped by updates, and obtainAt
 * re-enables one and puts it into the moving state.
 */
package com.game.stickman.survival;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class ZombiePool extends GenericPool<Zombie> {
	// ===========================================================
	// Fields
	// ===========================================================

	private TiledTextureRegion mTextureRegion;

	/**
	 * The parent's scene receives each newly allocated zombie.
	 */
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
		final Zombie zombie = super.obtainPoolItem();
		// Entity reset clears the reused zombie's entity state before it is handed out.
		zombie.reset();
		return zombie;
	}

	@Override
	public synchronized void recyclePoolItem(final Zombie pZombie) {
		pZombie.clearEntityModifiers();
		pZombie.setVisible(false);
		pZombie.setPosition(0,-700); //POSITION IS OFF-SCREEN
		pZombie.setIgnoreUpdate(true);
		// This clears only the dead flag. The movement flags stay as they were until obtainAt sets
		// them.
		pZombie.setDead(false);
		
		super.recyclePoolItem(pZombie);
	}

	@Override
	protected Zombie onAllocatePoolItem() {
		// A new zombie starts off-screen at y -580 and stays there until it is placed.
		final Zombie zombie = new Zombie(0, -580, this.mTextureRegion.clone());
		zombie.setCullingEnabled(true);
		
		mParent.mScene.getLastChild().attachChild(zombie);
		return zombie;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public Zombie obtainAt(final float pX, final float pY) {
		final Zombie zombie = this.obtainPoolItem();

		zombie.setIgnoreUpdate(false);
		zombie.setVisible(true);
		zombie.setPosition(pX, pY);
		// moving is set first so the zombie walks. setEating(false) then just clears the eating
		// flag.
		zombie.setMoving(true);
		zombie.setEating(false);

		return zombie;
	}
}
