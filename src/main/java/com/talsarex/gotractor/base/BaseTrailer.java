/*
 * Base for trailer sprites that hook onto a tractor, expose one physics body and respond to a
 * brake flag; subclasses supply all three behaviours.
 */
package com.talsarex.gotractor.base;

import com.badlogic.gdx.physics.box2d.Body;
import com.talsarex.gotractor.Filters;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseTrailer extends Sprite implements Filters {
	/**
	 * Holds the last value passed to setBrake by subclasses.
	 */
	protected boolean isBrakePressed;
	
	public BaseTrailer(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
	public abstract void attachToTractor(BaseTractor baseTractor);
	public abstract Body getBody();
	public abstract void setBrake(boolean isBrakePressed);

}
