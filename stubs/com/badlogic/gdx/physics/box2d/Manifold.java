/*
 * Stand-in for libGDX's Box2D Manifold: only passed to preSolve; the game reads nothing from it.
 */
package com.badlogic.gdx.physics.box2d;

/**
 * Has no points, normal or type, unlike libGDX's Manifold.
 */
public class Manifold {
	Manifold() {
	}
}
