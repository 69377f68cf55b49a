// Stand-in for AndEngine (GLES1): gives each particle a random acceleration. Written from the game's calls.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Sets each new particle's acceleration to random x and y within the given ranges.
 */
public class AccelerationInitializer implements IParticleInitializer {
	private final float mMinX;
	private final float mMaxX;
	private final float mMinY;
	private final float mMaxY;

	public AccelerationInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		this.mMinX = pMinX;
		this.mMaxX = pMaxX;
		this.mMinY = pMinY;
		this.mMaxY = pMaxY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.getPhysicsHandler().setAcceleration(this.mMinX + (float) Math.random() * (this.mMaxX - this.mMinX), this.mMinY + (float) Math.random() * (this.mMaxY - this.mMinY));
	}
}
