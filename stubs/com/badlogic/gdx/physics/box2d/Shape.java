/*
 * Stand-in for libGDX's Box2D Shape: holds the JBox2D shape that a fixture copies when it is made.
 */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	abstract org.jbox2d.collision.shapes.Shape toJBox2D();

	/** JBox2D shapes live on the Java heap, so there is nothing to free. */
	public void dispose() {
	}
}
