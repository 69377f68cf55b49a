package com.game.stickman.survival;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * A PhysicsWorld that steps exactly the elapsed time it is given, split into slices of at most
 * 1/stepsPerSecond, so a scene that scales its time (slow motion) slows the physics as well.
 */
public class MaxStepPhysicsWorld extends PhysicsWorld {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mMaxStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		// pStepsPerSecond must be above 0; with 0 the maximum step is infinite and no step is ever
		// taken.
		this.mMaxStepLength = 1.0f / pStepsPerSecond;
	}

	// ===========================================================
	// Methods from SuperClass
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Equal slices, as many as needed to keep each one within the maximum step.
		final int steps = (int) Math.ceil(pSecondsElapsed / this.mMaxStepLength);
		for (int i = 0; i < steps; i++) {
			// Example at 60 steps per second: 0.04 s gives ceil(2.4) = 3 slices of about 0.0133 s.
			// Zero elapsed time steps nothing.
			this.mWorld.step(pSecondsElapsed / steps, this.mVelocityIterations, this.mPositionIterations);
		}
		// Connectors are updated once, after all slices, so sprites follow the final body
		// positions.
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
