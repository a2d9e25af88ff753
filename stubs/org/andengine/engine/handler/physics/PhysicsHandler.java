/*
 * Stand-in for AndEngine's PhysicsHandler: moves an entity by a velocity that an acceleration
 * changes.
 */
package org.andengine.engine.handler.physics;

import org.andengine.entity.IEntity;

/**
 * Lacks AndEngine's setVelocity and angular velocity.
 */
public class PhysicsHandler {
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;

	public void accelerate(final float pAccelerationX, final float pAccelerationY) {
		mAccelerationX += pAccelerationX;
		mAccelerationY += pAccelerationY;
	}

	public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		mVelocityX += mAccelerationX * pSecondsElapsed;
		mVelocityY += mAccelerationY * pSecondsElapsed;
		pEntity.setPosition(pEntity.getX() + mVelocityX * pSecondsElapsed, pEntity.getY() + mVelocityY * pSecondsElapsed);
	}
}
