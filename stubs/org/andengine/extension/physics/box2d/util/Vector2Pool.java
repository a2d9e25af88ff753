/*
 * Stand-in for AndEngine's Vector2Pool: hands out scratch vectors and takes them back for reuse.
 */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Vector2Pool {
	private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain() {
		return POOL.isEmpty() ? new Vector2() : POOL.remove(POOL.size() - 1);
	}

	public static synchronized void recycle(final Vector2 pVector) {
		POOL.add(pVector);
	}
}
