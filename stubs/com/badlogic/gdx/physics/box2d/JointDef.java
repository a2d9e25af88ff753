/*
 * Stand-in for libGDX's Box2D JointDef: the two bodies and whether they collide; each subclass
 * builds the matching JBox2D definition when the world creates the joint.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public abstract class JointDef {
	public Body bodyA;
	public Body bodyB;
	public boolean collideConnected;

	protected abstract org.jbox2d.dynamics.joints.JointDef toJBox2D();

	/** Fills in the fields every joint definition shares. */
	protected <T extends org.jbox2d.dynamics.joints.JointDef> T common(final T pDef) {
		pDef.bodyA = bodyA.mBody;
		pDef.bodyB = bodyB.mBody;
		pDef.collideConnected = collideConnected;
		return pDef;
	}

	protected static org.jbox2d.dynamics.Body box2d(final Body pBody) {
		return pBody.mBody;
	}

	protected static Vec2 vec(final Vector2 pVector) {
		return new Vec2(pVector.x, pVector.y);
	}
}
