/*
 * Stand-in for libGDX's Box2D ContactImpulse: only passed to postSolve; the game reads nothing
 * from it.
 */
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
	ContactImpulse() {
	}
}
