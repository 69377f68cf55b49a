// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

/**
 * Told when two fixtures start and stop touching.
 */
public interface ContactListener {
	public void beginContact(Contact pContact);

	public void endContact(Contact pContact);
}
