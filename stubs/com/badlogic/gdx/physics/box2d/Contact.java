/*
 * Stand-in for libGDX's Box2D Contact: the two touching fixtures, as the game's own wrappers.
 */
package com.badlogic.gdx.physics.box2d;

public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact mContact;

	Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		mContact = pContact;
	}

	public Fixture getFixtureA() {
		return (Fixture) mContact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) mContact.getFixtureB().getUserData();
	}
}
