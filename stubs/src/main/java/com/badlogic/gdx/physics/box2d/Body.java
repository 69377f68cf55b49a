// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * A rigid body. The jbox2d body holds this wrapper as its user data; the game's user data is kept here.
 */
public class Body {
	final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	public Fixture createFixture(final FixtureDef pFixtureDef) {
		final org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = pFixtureDef.shape.mShape;
		fixtureDef.density = pFixtureDef.density;
		fixtureDef.friction = pFixtureDef.friction;
		fixtureDef.restitution = pFixtureDef.restitution;
		fixtureDef.isSensor = pFixtureDef.isSensor;
		// Category and mask are 16 unsigned bits; the group is signed.
		fixtureDef.filter.categoryBits = pFixtureDef.filter.categoryBits & 0xFFFF;
		fixtureDef.filter.maskBits = pFixtureDef.filter.maskBits & 0xFFFF;
		fixtureDef.filter.groupIndex = pFixtureDef.filter.groupIndex;
		return new Fixture(this, this.mBody.createFixture(fixtureDef));
	}

	/**
	 * Returns a new Vector2 on each call in this stub, unlike libgdx, whose Body returns one
	 * reused Vector2 that the next call overwrites.
	 */
	public Vector2 getPosition() {
		final Vec2 position = this.mBody.getPosition();
		return new Vector2(position.x, position.y);
	}

	/** In radians. */
	public float getAngle() {
		return this.mBody.getAngle();
	}

	public void setLinearVelocity(final Vector2 pVelocity) {
		this.mBody.setLinearVelocity(new Vec2(pVelocity.x, pVelocity.y));
	}

	public Vector2 getLinearVelocityFromWorldPoint(final Vector2 pWorldPoint) {
		final Vec2 velocity = this.mBody.getLinearVelocityFromWorldPoint(new Vec2(pWorldPoint.x, pWorldPoint.y));
		return new Vector2(velocity.x, velocity.y);
	}

	public void setAngularVelocity(final float pOmega) {
		this.mBody.setAngularVelocity(pOmega);
	}

	public void setAngularDamping(final float pAngularDamping) {
		this.mBody.setAngularDamping(pAngularDamping);
	}

	public void applyLinearImpulse(final Vector2 pImpulse, final Vector2 pPoint) {
		this.mBody.applyLinearImpulse(new Vec2(pImpulse.x, pImpulse.y), new Vec2(pPoint.x, pPoint.y));
	}

	public void applyAngularImpulse(final float pImpulse) {
		this.mBody.applyAngularImpulse(pImpulse);
	}

	public void setActive(final boolean pActive) {
		this.mBody.setActive(pActive);
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public Object getUserData() {
		return this.mUserData;
	}
}
