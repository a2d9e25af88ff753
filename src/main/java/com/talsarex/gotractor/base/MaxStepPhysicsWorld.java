/*
 * A Box2D physics world that caps how much simulated time one frame may advance. The step length
 * is fixed at construction as one over the steps-per-second value. Each update runs queued
 * runnables, then steps the world by the smaller of the frame time and the step length, then syncs
 * connected entities. When a frame is long, the simulation falls behind real time.
 */
package com.talsarex.gotractor.base;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int STEPSPERSECOND_DEFAULT = 60;

	// ===========================================================
	// Fields
	// ===========================================================

	private final float mStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		// Example: 60 steps per second gives 1/60 ≈ 0.0167 s. A value of 0 gives Infinity, so the
		// cap never applies.
		this.mStepLength = 1 / (float) pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1 / (float) pStepsPerSecond;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getStepLength() {
		return this.mStepLength;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Queued runnables run before the step, so any body changes they make take effect in this
		// frame's simulation.
		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		// the physics step is capped at one step length per frame
		this.mWorld.step(Math.min(pSecondsElapsed, this.mStepLength), this.mVelocityIterations, this.mPositionIterations);
		// Runs after the step so that sprites pick up the positions just computed. With 60 steps
		// per second, a 0.05 s frame advances physics only 0.0167 s.
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

}
