// Stand-in for AndEngine (GLES1): one particle of a particle system. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite that moves by its PhysicsHandler, counts its age, and expires at its expiry age
 * (never, when negative).
 */
public class Particle extends Sprite {
	private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
	private float mAge;
	private final float mExpiryAge;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion, final float pExpiryAge) {
		super(pX, pY, pTextureRegion);
		this.mExpiryAge = pExpiryAge;
		this.registerUpdateHandler(this.mPhysicsHandler);
	}

	public PhysicsHandler getPhysicsHandler() {
		return this.mPhysicsHandler;
	}

	public float getAge() {
		return this.mAge;
	}

	public boolean isExpired() {
		return this.mExpiryAge >= 0 && this.mAge >= this.mExpiryAge;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mAge += pSecondsElapsed;
		super.onManagedUpdate(pSecondsElapsed);
	}
}
