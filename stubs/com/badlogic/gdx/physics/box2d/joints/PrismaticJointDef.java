/*
 * Stand-in for libGDX's Box2D PrismaticJointDef (a slide along one axis), handing its work on to
 * JBox2D's prismatic joint.
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class PrismaticJointDef extends JointDef {
	public final Vector2 localAnchorA = new Vector2();
	public final Vector2 localAnchorB = new Vector2();
	public final Vector2 localAxisA = new Vector2(1, 0);
	public float referenceAngle;
	public boolean enableLimit;
	public float lowerTranslation;
	public float upperTranslation;
	public boolean enableMotor;
	public float maxMotorForce;
	public float motorSpeed;

	/** Anchor and axis in world coordinates, turned into each body's frame as the bodies stand now. */
	public void initialize(final Body pBodyA, final Body pBodyB, final Vector2 pAnchor, final Vector2 pAxis) {
		final org.jbox2d.dynamics.joints.PrismaticJointDef def = new org.jbox2d.dynamics.joints.PrismaticJointDef();
		def.initialize(box2d(pBodyA), box2d(pBodyB), vec(pAnchor), vec(pAxis));
		bodyA = pBodyA;
		bodyB = pBodyB;
		localAnchorA.set(def.localAnchorA.x, def.localAnchorA.y);
		localAnchorB.set(def.localAnchorB.x, def.localAnchorB.y);
		localAxisA.set(def.localAxisA.x, def.localAxisA.y);
		referenceAngle = def.referenceAngle;
	}

	@Override
	protected org.jbox2d.dynamics.joints.JointDef toJBox2D() {
		final org.jbox2d.dynamics.joints.PrismaticJointDef def = common(new org.jbox2d.dynamics.joints.PrismaticJointDef());
		def.localAnchorA.set(vec(localAnchorA));
		def.localAnchorB.set(vec(localAnchorB));
		def.localAxisA.set(vec(localAxisA));
		def.referenceAngle = referenceAngle;
		def.enableLimit = enableLimit;
		def.lowerTranslation = lowerTranslation;
		def.upperTranslation = upperTranslation;
		def.enableMotor = enableMotor;
		def.maxMotorForce = maxMotorForce;
		def.motorSpeed = motorSpeed;
		return def;
	}
}
