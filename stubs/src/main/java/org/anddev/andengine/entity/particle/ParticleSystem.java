// Stand-in for AndEngine (GLES1): a particle system. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * While spawning is enabled, spawns between min and max particles per second at its emitter (in
 * scene coordinates), up to a maximum alive at once. A new particle is centred on the spawn point,
 * then the initializers and the modifiers' start values are applied in the order they were added.
 * Each update the particles move, age and are modified; a particle is removed once it has outlived
 * the longest modifier.
 */
public class ParticleSystem extends Entity {
	private final IParticleEmitter mParticleEmitter;
	private final float mMinRate;
	private final float mMaxRate;
	private final int mMaxParticles;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private final float[] mSpawnPoint = new float[2];
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pMinRate, final float pMaxRate, final int pMaxParticles, final TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mMinRate = pMinRate;
		this.mMaxRate = pMaxRate;
		this.mMaxParticles = pMaxParticles;
		this.mTextureRegion = pTextureRegion;
	}

	public IParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	/** Accepted; nothing is drawn. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** Drops the live particles. */
	@Override
	public void reset() {
		super.reset();
		this.mParticles.clear();
		this.mParticlesDueToSpawn = 0;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		this.mParticleEmitter.onUpdate(pSecondsElapsed);

		for (final Iterator<Particle> it = this.mParticles.iterator(); it.hasNext();) {
			final Particle particle = it.next();
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				it.remove();
			}
		}

		if (this.mParticlesSpawnEnabled) {
			final float rate = this.mMinRate + (float) Math.random() * (this.mMaxRate - this.mMinRate);
			this.mParticlesDueToSpawn += rate * pSecondsElapsed;
			final int due = (int) this.mParticlesDueToSpawn;
			this.mParticlesDueToSpawn -= due;
			for (int i = 0; i < due && this.mParticles.size() < this.mMaxParticles; i++) {
				this.spawnParticle();
			}
		}
	}

	private void spawnParticle() {
		// A particle here expires once its age passes the longest modifier's to time, or never
		// when there are no modifiers; in AndEngine only an ExpireModifier ends a particle.
		float expiryAge = -1;
		for (final IParticleModifier modifier : this.mParticleModifiers) {
			expiryAge = Math.max(expiryAge, modifier.getToTime());
		}
		this.mParticleEmitter.getPositionOffset(this.mSpawnPoint);
		final Particle particle = new Particle(this.mSpawnPoint[0], this.mSpawnPoint[1], this.mTextureRegion, expiryAge);
		for (final IParticleInitializer initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}
}
