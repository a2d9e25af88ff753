/*
 * Stand-in for libGDX's Box2D RevoluteJointDef (a pin between two bodies), handing its work on to
 * JBox2D's revolute joint.
 */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;

public class RevoluteJointDef extends JointDef {
	public final Vector2 localAnchorA = new Vector2();
	public final Vector2 localAnchorB = new Vector2();
	public boolean enableLimit;
	public float lowerAngle;
	public float upperAngle;
	public boolean enableMotor;
	public float motorSpeed;
	public float maxMotorTorque;

	@Override
	protected org.jbox2d.dynamics.joints.JointDef toJBox2D() {
		// No reference angle is passed, so JBox2D's stays at zero, where libGDX's RevoluteJointDef
		// has a referenceAngle field.
		final org.jbox2d.dynamics.joints.RevoluteJointDef def = common(new org.jbox2d.dynamics.joints.RevoluteJointDef());
		def.localAnchorA.set(vec(localAnchorA));
		def.localAnchorB.set(vec(localAnchorB));
		def.enableLimit = enableLimit;
		def.lowerAngle = lowerAngle;
		def.upperAngle = upperAngle;
		def.enableMotor = enableMotor;
		def.motorSpeed = motorSpeed;
		def.maxMotorTorque = maxMotorTorque;
		return def;
	}
}
