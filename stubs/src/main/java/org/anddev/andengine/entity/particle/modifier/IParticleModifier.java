// Stand-in for AndEngine (GLES1): changes a particle as it ages. Written from the game's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier extends IParticleInitializer {
	public void onUpdateParticle(final Particle pParticle);

	/** @return the particle age (s) at which this modifier ends. */
	public float getToTime();
}
