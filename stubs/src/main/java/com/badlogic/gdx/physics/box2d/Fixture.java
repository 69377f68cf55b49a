// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

/**
 * A shape attached to a body. The jbox2d fixture holds this wrapper as its user data.
 */
public class Fixture {
	private final Body mBody;

	Fixture(final Body pBody, final org.jbox2d.dynamics.Fixture pFixture) {
		this.mBody = pBody;
		pFixture.setUserData(this);
	}

	public Body getBody() {
		return this.mBody;
	}
}
