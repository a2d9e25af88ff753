/*
 * Stand-in for libGDX's Box2D FixtureDef: the fields the game and its loaders set.
 */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float friction = 0.2f;
	public float restitution;
	public float density;
	public boolean isSensor;
	public final Filter filter = new Filter();

	org.jbox2d.dynamics.FixtureDef toJBox2D() {
		final org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();
		def.shape = shape.toJBox2D();
		def.friction = friction;
		def.restitution = restitution;
		def.density = density;
		def.isSensor = isSensor;
		def.filter = filter.toJBox2D();
		return def;
	}
}
