/*
 * Builds a slower, longer-lived smoke emitter for a tractor. Particles appear at the tractor's
 * particle point and get gravity plus a random drift. They fade from 0.3 alpha and grow after half
 * a second. A per-frame modifier steers them against the tractor body's velocity on both axes.
 */
package com.talsarex.gotractor.math_calc;

import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.manager.ResourcesManager;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSmokeSlow extends BatchedSpriteParticleSystem {

	public ParticleSmokeSlow(BaseTractor traktor,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// Emits 3 to 10 particles per second, with at most 20 alive at once; unlike the fast
		// smoke, this system is not rotated.
		super(new PointParticleEmitter(traktor.particlePoint.getX(),traktor.particlePoint.getY()), 3, 10, 20, ResourcesManager.getInstance().particle_region, vertexBufferObjectManager);
		addModifiers(traktor);
	}

	private void addModifiers(final BaseTractor traktor) {
		addParticleInitializer(new GravityParticleInitializer<UncoloredSprite>());	
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(-13, 2, -38, -20));
        addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(2.3f,2.2f));
        addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 2.3f, 0.3f, 0f));
        // Growth only runs from 0.5 s to 2.3 s of a particle's life, going from 0.028 to 0.8
        // scale.
        addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0.5f, 2.3f, 0.028f, 0.8f));
        addParticleModifier(new IParticleModifier<UncoloredSprite>() {

			// The y push is never weaker than 0.1: a body y speed of 2 gives -0.5, while any speed
			// of 0.4 or below, falling included, gives -0.1.
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> particle) {
				particle.getPhysicsHandler().accelerate(-traktor.getBody().getLinearVelocity().x/4, -Math.max(traktor.getBody().getLinearVelocity().y/4,0.1f));			
			}

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {}
		});
	}
}
