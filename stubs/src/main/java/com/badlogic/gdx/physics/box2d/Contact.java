// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

/**
 * A contact between two fixtures, as handed to the ContactListener.
 */
public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact mContact;

	Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		this.mContact = pContact;
	}

	public Fixture getFixtureA() {
		return (Fixture) this.mContact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) this.mContact.getFixtureB().getUserData();
	}

	public boolean isTouching() {
		return this.mContact.isTouching();
	}

	public WorldManifold GetWorldManifold() {
		final org.jbox2d.collision.WorldManifold worldManifold = new org.jbox2d.collision.WorldManifold();
		this.mContact.getWorldManifold(worldManifold);
		return new WorldManifold(worldManifold, this.mContact.getManifold().pointCount);
	}
}
