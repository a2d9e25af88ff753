/*
 * Stand-in for libGDX's Box2D PolygonShape, handing its work on to JBox2D: a convex polygon of at
 * most 8 vertices, in metres in the body's frame.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	private final org.jbox2d.collision.shapes.PolygonShape mShape = new org.jbox2d.collision.shapes.PolygonShape();

	public void set(final Vector2[] pVertices) {
		final Vec2[] vertices = new Vec2[pVertices.length];
		for (int i = 0; i < pVertices.length; i++) {
			vertices[i] = new Vec2(pVertices[i].x, pVertices[i].y);
		}
		mShape.set(vertices, vertices.length);
	}

	public void setAsBox(final float pHalfWidth, final float pHalfHeight) {
		mShape.setAsBox(pHalfWidth, pHalfHeight);
	}

	@Override
	org.jbox2d.collision.shapes.Shape toJBox2D() {
		return mShape;
	}
}
