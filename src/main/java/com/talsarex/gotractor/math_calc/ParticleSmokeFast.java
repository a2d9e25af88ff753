/*
 * Builds a fast smoke emitter for a tractor. Particles start at the tractor's particle point, fade
 * out and grow over about two seconds, and get pushed against the tractor's horizontal speed on
 * every frame. The constructor sets up the base system and registers all initializers and
 * modifiers, so the system is complete once it is constructed.
 */
package com.talsarex.gotractor.math_calc;

import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.manager.ResourcesManager;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleSmokeFast extends BatchedSpriteParticleSystem {

	public ParticleSmokeFast(BaseTractor traktor,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// Emits 3 to 18 particles per second, with at most 30 alive at once; the emitter position
		// is copied from particlePoint once, here.
		super(new PointParticleEmitter(traktor.particlePoint.getX(),traktor.particlePoint.getY()), 3, 18, 30, ResourcesManager.getInstance().particle_region, vertexBufferObjectManager);
		addModifiers(traktor);
		// Turns the whole system by -90 degrees, so the accelerations set below act in that
		// rotated frame.
		this.setRotation(-90);
	}

	private void addModifiers(final BaseTractor traktor) {
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0, 0, -50, -30));
		addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1.4f,2.2f));
		addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 2.2f, 0.4f, 0));
		addParticleModifier(new ScaleParticleModifier<UncoloredSprite>(0, 2.2f, 0.028f, 1.31f));
		addParticleModifier(new IParticleModifier<UncoloredSprite>() {

			// PhysicsHandler.accelerate adds to the particle's current acceleration, and this runs
			// on every update, so the push builds up; a body x speed of 8 adds -2 each time.
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> particle) {
				// this particle goes along with a traktor
				particle.getPhysicsHandler().accelerate(-traktor.getBody().getLinearVelocity().x/4, 0);			
			}

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {}
		});
	}
}
