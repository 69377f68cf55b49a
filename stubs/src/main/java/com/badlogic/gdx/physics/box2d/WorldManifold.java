// Stand-in for the libgdx Box2D wrapper (old call shapes) over jbox2d.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * A contact's points in world coordinates (metres).
 */
public class WorldManifold {
	private final Vector2[] mPoints;

	/**
	 * Sized to the point count here; libgdx always keeps two points.
	 */
	WorldManifold(final org.jbox2d.collision.WorldManifold pWorldManifold, final int pPointCount) {
		this.mPoints = new Vector2[pPointCount];
		for (int i = 0; i < pPointCount; i++) {
			this.mPoints[i] = new Vector2(pWorldManifold.points[i].x, pWorldManifold.points[i].y);
		}
	}

	public Vector2[] getPoints() {
		return this.mPoints;
	}
}
