// Stand-in for AndEngine's Box2D extension (GLES1). Written from the game's calls.
package org.anddev.andengine.extension.physics.box2d.util;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

/**
 * A small pool of scratch vectors.
 */
public class Vector2Pool {
	private static final ArrayList<Vector2> sPool = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain() {
		return sPool.isEmpty() ? new Vector2() : sPool.remove(sPool.size() - 1);
	}

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		return obtain().set(pX, pY);
	}

	public static synchronized void recycle(final Vector2 pVector2) {
		sPool.add(pVector2);
	}
}
