/*
 * Stand-in for libGDX's Box2D ChainShape, handing its work on to JBox2D: an open chain of edges
 * through the given points (metres).
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class ChainShape extends Shape {
	private final org.jbox2d.collision.shapes.ChainShape mShape = new org.jbox2d.collision.shapes.ChainShape();

	public void createChain(final Vector2[] pVertices) {
		final Vec2[] vertices = new Vec2[pVertices.length];
		for (int i = 0; i < pVertices.length; i++) {
			vertices[i] = new Vec2(pVertices[i].x, pVertices[i].y);
		}
		mShape.createChain(vertices, vertices.length);
	}

	@Override
	org.jbox2d.collision.shapes.Shape toJBox2D() {
		return mShape;
	}
}
