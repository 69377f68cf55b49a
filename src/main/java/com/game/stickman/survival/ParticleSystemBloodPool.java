package com.game.stickman.survival;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Pool of blood particle systems; every system it allocates gets its own emitter and is attached to
 * the scene's last child when created.
 */
public class ParticleSystemBloodPool extends
		GenericPool<ParticleSystem> {
	
	protected final ParticlyActivity mParent;
	private TextureRegion mTextureRegion;

	public ParticleSystemBloodPool(final TextureRegion pTextureRegion, final ParticlyActivity pParent) {
		if(pTextureRegion == null) {
			throw new IllegalArgumentException("The texture region must not be NULL");
		} else {
			this.mTextureRegion = pTextureRegion;
			this.mParent = pParent;
		}
	}
	
	@Override
	public synchronized ParticleSystem obtainPoolItem() {
		ParticleSystem particleSystem = super.obtainPoolItem();

		particleSystem.reset();

		return particleSystem;
	}

	@Override
	public synchronized void recyclePoolItem(final ParticleSystem pItem) {
		// Spawning stops, the system is hidden, moved off screen and skipped by updates, so a
		// pooled system costs nothing until obtainAt turns it back on.
		pItem.setParticlesSpawnEnabled(false);
		pItem.setVisible(false);
		pItem.setPosition(-10, -10);
		pItem.setIgnoreUpdate(true);
		super.recyclePoolItem(pItem);
	}
	
	@Override
	protected ParticleSystem onAllocatePoolItem() {
			// Each system gets its own emitter, so moving one system's center moves no other.
			IParticleEmitter emitter = new CircleOutlineParticleEmitter(0, 0, .5f);
			ParticleSystem particleSystem = new ParticleSystem(emitter, 15, 20, 50, mTextureRegion);
			// The system is attached to the scene once, at allocation; recycling never detaches
			// it.
			mParent.mScene.getLastChild().attachChild(particleSystem);
			return particleSystem;
	}
	
	
	/**
	 * Turns updates, visibility and spawning back on, which recycling switched off, and centers
	 * its own emitter on the given point.
	 */
	public ParticleSystem obtainAt(final float pX, final float pY) {
		ParticleSystem particleSystem = this.obtainPoolItem();
		particleSystem.setIgnoreUpdate(false);
		particleSystem.setVisible(true);
		// The cast only holds while the emitter is a BaseParticleEmitter, as the
		// CircleOutlineParticleEmitter built in onAllocatePoolItem is.
		BaseParticleEmitter baseEmitter = (BaseParticleEmitter) particleSystem.getParticleEmitter();
		baseEmitter.setCenter(pX, pY);
		particleSystem.setParticlesSpawnEnabled(true);
		
		return particleSystem;
	}
}
