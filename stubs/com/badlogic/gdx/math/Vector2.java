/*
 * Stand-in for libGDX's Vector2 in the old form the game calls: mutable, chainable, with the
 * shared scratch vectors tmp and tmp2 and angle() in degrees (0 to 360).
 */
package com.badlogic.gdx.math;

public class Vector2 {
	public static final Vector2 tmp = new Vector2();
	public static final Vector2 tmp2 = new Vector2();

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(final float pX, final float pY) {
		x = pX;
		y = pY;
	}

	public Vector2(final Vector2 pOther) {
		this(pOther.x, pOther.y);
	}

	public Vector2 set(final float pX, final float pY) {
		x = pX;
		y = pY;
		return this;
	}

	public Vector2 set(final Vector2 pOther) {
		return set(pOther.x, pOther.y);
	}

	public Vector2 add(final Vector2 pOther) {
		return set(x + pOther.x, y + pOther.y);
	}

	public Vector2 sub(final Vector2 pOther) {
		return set(x - pOther.x, y - pOther.y);
	}

	public Vector2 mul(final float pScalar) {
		return set(x * pScalar, y * pScalar);
	}

	/** Scales to length 1; a zero vector stays zero. */
	public Vector2 nor() {
		final float length = (float) Math.sqrt(x * x + y * y);
		return length == 0 ? this : mul(1 / length);
	}

	public float dst(final Vector2 pOther) {
		final float dx = pOther.x - x, dy = pOther.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Angle from the x axis in degrees, from 0 up to 360. */
	public float angle() {
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}
}
