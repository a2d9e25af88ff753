/*
 * Stand-in for libGDX's Box2D Fixture, wrapping a JBox2D fixture whose user data points back at
 * this wrapper, so contacts hand the game its own fixtures.
 */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	private final Body mBody;
	private final org.jbox2d.dynamics.Fixture mFixture;

	Fixture(final Body pBody, final org.jbox2d.dynamics.Fixture pFixture) {
		mBody = pBody;
		mFixture = pFixture;
		pFixture.setUserData(this);
	}

	public Body getBody() {
		return mBody;
	}

	public boolean isSensor() {
		return mFixture.isSensor();
	}

	public void setFilterData(final Filter pFilter) {
		mFixture.setFilterData(pFilter.toJBox2D());
	}

	/** A copy: changing it changes nothing until it is set again. */
	public Filter getFilterData() {
		return Filter.fromJBox2D(mFixture.getFilterData());
	}
}
