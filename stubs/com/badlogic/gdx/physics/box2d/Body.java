/*
 * Stand-in for libGDX's Box2D Body, wrapping a JBox2D body whose user data points back at this
 * wrapper; the game's own user data (a sprite, the ground's "g") is kept here.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	Body(final org.jbox2d.dynamics.Body pBody) {
		mBody = pBody;
		pBody.setUserData(this);
	}

	public Fixture createFixture(final FixtureDef pFixtureDef) {
		return new Fixture(this, mBody.createFixture(pFixtureDef.toJBox2D()));
	}

	/**
	 * libGDX returns the body's own Array of fixtures; this stub builds a new List on each call.
	 */
	public List<Fixture> getFixtureList() {
		final List<Fixture> fixtures = new ArrayList<Fixture>();
		for (org.jbox2d.dynamics.Fixture f = mBody.getFixtureList(); f != null; f = f.getNext()) {
			fixtures.add((Fixture) f.getUserData());
		}
		return fixtures;
	}

	/** Body origin in metres. */
	public Vector2 getPosition() {
		// This stub returns a new Vector2 on each call, whereas libGDX reuses one vector per body
		// and overwrites it on the next call.
		return new Vector2(mBody.getPosition().x, mBody.getPosition().y);
	}

	/** Radians. */
	public float getAngle() {
		return mBody.getAngle();
	}

	/** Centre of mass in metres. */
	public Vector2 getWorldCenter() {
		return new Vector2(mBody.getWorldCenter().x, mBody.getWorldCenter().y);
	}

	public Vector2 getLocalVector(final Vector2 pWorldVector) {
		final Vec2 local = mBody.getLocalVector(new Vec2(pWorldVector.x, pWorldVector.y));
		return new Vector2(local.x, local.y);
	}

	public void setTransform(final float pX, final float pY, final float pAngle) {
		mBody.setTransform(new Vec2(pX, pY), pAngle);
	}

	public Vector2 getLinearVelocity() {
		return new Vector2(mBody.getLinearVelocity().x, mBody.getLinearVelocity().y);
	}

	public float getAngularVelocity() {
		return mBody.getAngularVelocity();
	}

	public void setAngularVelocity(final float pOmega) {
		mBody.setAngularVelocity(pOmega);
	}

	public void setAngularDamping(final float pDamping) {
		mBody.setAngularDamping(pDamping);
	}

	public void applyTorque(final float pTorque) {
		mBody.applyTorque(pTorque);
	}

	public void setActive(final boolean pActive) {
		mBody.setActive(pActive);
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(final Object pUserData) {
		mUserData = pUserData;
	}
}
