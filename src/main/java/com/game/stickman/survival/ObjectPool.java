package com.game.stickman.survival;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Reuses Shell sprites (shells, flying bullets, bombs, body parts); each is attached to the
 * scene's last layer once, when allocated.
 */
public class ObjectPool extends GenericPool<Shell> {
	// ===========================================================
	// Fields
	// ===========================================================

	private TextureRegion mTextureRegion;
	protected final ParticlyActivity mParent;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ObjectPool(final TextureRegion pTextureRegion, final ParticlyActivity pParent) {
		this.mTextureRegion = pTextureRegion;
		this.mParent = pParent;
	}

	// ===========================================================
	// Methods from SuperClass
	// ===========================================================

	@Override
	public synchronized Shell obtainPoolItem() {
		final Shell shell = super.obtainPoolItem();
		// A reused shell is returned to its initial entity state first.
		shell.reset();
		return shell;
	}

	@Override
	public synchronized void recyclePoolItem(final Shell pShell) {
		// Cleared so a running modifier neither moves the parked shell nor carries over into its
		// next use.
		pShell.clearEntityModifiers();
		pShell.setVisible(false);
		pShell.setPosition(0, -700); //POSITION IS OFF-SCREEN
		// Parked shells stay attached; they skip updates until obtainAt turns them back on.
		pShell.setIgnoreUpdate(true);

		super.recyclePoolItem(pShell);
	}

	@Override
	protected Shell onAllocatePoolItem() {
		final Shell shell = new Shell(0, -700, this.mTextureRegion);
		// Attached here once and never detached; mScene needs a child layer before the first
		// allocation.
		mParent.mScene.getLastChild().attachChild(shell);
		return shell;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public Shell obtainAt(final float pX, final float pY) {
		final Shell shell = this.obtainPoolItem();

		// A reused shell is still marked dead and carries its old creation time.
		shell.resetDead();
		shell.renewTime();
		shell.setIgnoreUpdate(false);
		shell.setVisible(true);
		shell.setPosition(pX, pY);

		return shell;
	}
}
