// Stand-in for AndEngine (GLES1): a particle modifier over a span of particle age. Written from the game's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Sets the "from" values on a new particle, then interpolates linearly by the particle's age
 * between the from and to times; after the to time the "to" values stay.
 */
public abstract class BaseParticleModifier implements IParticleModifier {
	private final float mFromTime;
	private final float mToTime;

	public BaseParticleModifier(final float pFromTime, final float pToTime) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	@Override
	public float getToTime() {
		return this.mToTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.onSetValues(pParticle, 0);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float age = pParticle.getAge();
		if (age >= this.mToTime) {
			this.onSetValues(pParticle, 1);
		} else if (age >= this.mFromTime) {
			this.onSetValues(pParticle, (age - this.mFromTime) / (this.mToTime - this.mFromTime));
		}
	}

	/** @param pProgress 0 at the from time, 1 at the to time. */
	protected abstract void onSetValues(final Particle pParticle, final float pProgress);

	protected static float interpolate(final float pFrom, final float pTo, final float pProgress) {
		return pFrom + (pTo - pFrom) * pProgress;
	}
}
