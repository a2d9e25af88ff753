/*
 * Stand-in for libGDX's Box2D Joint, wrapping a JBox2D joint whose user data points back at this
 * wrapper.
 */
package com.badlogic.gdx.physics.box2d;

public class Joint {
	final org.jbox2d.dynamics.joints.Joint mJoint;

	Joint(final org.jbox2d.dynamics.joints.Joint pJoint) {
		mJoint = pJoint;
		pJoint.setUserData(this);
	}
}
