/*
 * Stand-in for AndEngine's GravityParticleInitializer: the earth's gravity pulls the particle down.
 */
package org.andengine.entity.particle.initializer;

import android.hardware.SensorManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class GravityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getPhysicsHandler().accelerate(0, SensorManager.GRAVITY_EARTH);
	}
}
