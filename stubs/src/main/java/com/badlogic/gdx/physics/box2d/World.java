// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;
import org.jbox2d.collision.Manifold;
import org.jbox2d.callbacks.ContactImpulse;

import com.badlogic.gdx.math.Vector2;

/**
 * The physics world; jbox2d does the simulation.
 */
public class World {
	final org.jbox2d.dynamics.World mWorld;

	public World(final Vector2 pGravity, final boolean pDoSleep) {
		this.mWorld = new org.jbox2d.dynamics.World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pDoSleep);
	}

	public void step(final float pTimeStep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld.step(pTimeStep, pVelocityIterations, pPositionIterations);
	}

	public Body createBody(final BodyDef pBodyDef) {
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = org.jbox2d.dynamics.BodyType.values()[pBodyDef.type.ordinal()];
		bodyDef.position.set(pBodyDef.position.x, pBodyDef.position.y);
		bodyDef.angle = pBodyDef.angle;
		return new Body(this.mWorld.createBody(bodyDef));
	}

	public void destroyBody(final Body pBody) {
		this.mWorld.destroyBody(pBody.mBody);
	}

	/** Wraps each jbox2d contact so the listener sees the old Contact type. */
	public void setContactListener(final ContactListener pListener) {
		this.mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				// A new Contact is built for every callback here, whereas libgdx passes one reused
				// Contact object.
				pListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final Manifold pOldManifold) {
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final ContactImpulse pImpulse) {
			}
		});
	}

	/** A snapshot of the bodies, so callers may destroy bodies while iterating. */
	public Iterable<Body> getBodies() {
		final ArrayList<Body> bodies = new ArrayList<Body>();
		for (org.jbox2d.dynamics.Body b = this.mWorld.getBodyList(); b != null; b = b.getNext()) {
			bodies.add((Body) b.getUserData());
		}
		return bodies;
	}

	/** jbox2d lives on the Java heap: nothing native to free. */
	public void dispose() {
	}
}
