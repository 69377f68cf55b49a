// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * What World.createBody builds a body from.
 */
public class BodyDef {
	/** Same order as jbox2d's BodyType. */
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	/** In radians. */
	public float angle;
}
