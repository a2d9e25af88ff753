/*
 * Stand-in for libGDX's Box2D CircleShape, handing its work on to JBox2D: radius and centre in
 * metres in the body's frame.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class CircleShape extends Shape {
	private final org.jbox2d.collision.shapes.CircleShape mShape = new org.jbox2d.collision.shapes.CircleShape();

	public void setRadius(final float pRadius) {
		mShape.setRadius(pRadius);
	}

	public void setPosition(final Vector2 pPosition) {
		mShape.m_p.set(pPosition.x, pPosition.y);
	}

	@Override
	org.jbox2d.collision.shapes.Shape toJBox2D() {
		return mShape;
	}
}
