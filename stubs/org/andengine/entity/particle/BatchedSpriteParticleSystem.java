/*
 * Stand-in for AndEngine's BatchedSpriteParticleSystem: while spawning is enabled it makes
 * particles at its rate (a random rate between the bounds, per second) up to its maximum, runs
 * the initializers on each new one and the modifiers on each update, and drops expired ones.
 * Particle positions are in the system's own coordinates.
 */
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
	private final PointParticleEmitter mEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final List<IParticleInitializer<UncoloredSprite>> mInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final List<IParticleModifier<UncoloredSprite>> mModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private final List<Particle<UncoloredSprite>> mParticles = new ArrayList<Particle<UncoloredSprite>>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	public BatchedSpriteParticleSystem(final PointParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mEmitter = pEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pInitializer) {
		mInitializers.add(pInitializer);
	}

	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pModifier) {
		mModifiers.add(pModifier);
	}

	public boolean isParticlesSpawnEnabled() {
		return mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pEnabled) {
		mParticlesSpawnEnabled = pEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (final Particle<UncoloredSprite> particle : new ArrayList<Particle<UncoloredSprite>>(mParticles)) {
			particle.onUpdate(pSecondsElapsed);
			for (final IParticleModifier<UncoloredSprite> modifier : mModifiers) {
				modifier.onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				mParticles.remove(particle);
			}
		}
		if (mParticlesSpawnEnabled) {
			mParticlesDueToSpawn += (mRateMinimum + (float) Math.random() * (mRateMaximum - mRateMinimum)) * pSecondsElapsed;
			for (; mParticlesDueToSpawn >= 1 && mParticles.size() < mParticlesMaximum; mParticlesDueToSpawn--) {
				spawnParticle();
			}
			mParticlesDueToSpawn = Math.min(mParticlesDueToSpawn, 1);
		}
	}

	/**
	 * Each particle gets a new sprite that is never attached or drawn, and expired ones are
	 * dropped; AndEngine draws them in one batch and reuses particles.
	 */
	private void spawnParticle() {
		final Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(mEmitter.getX(), mEmitter.getY(), mTextureRegion, mVertexBufferObjectManager));
		for (final IParticleInitializer<UncoloredSprite> initializer : mInitializers) {
			initializer.onInitializeParticle(particle);
		}
		for (final IParticleModifier<UncoloredSprite> modifier : mModifiers) {
			modifier.onInitializeParticle(particle);
		}
		mParticles.add(particle);
	}
}
