// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

/**
 * Collision filtering: bodies collide when each one's mask holds the other's category.
 */
public class Filter {
	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex;
}
