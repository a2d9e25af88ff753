/*
 * Stand-in for the textured polygon the game fills its ground with: an outline (in the entity's
 * own coordinates) and the repeating texture it would be filled with.
 */
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TexturedPolygon extends Entity {
	private final float[] mVertexX, mVertexY;
	private final ITextureRegion mTextureRegion;

	public TexturedPolygon(final float pX, final float pY, final float[] pVertexX, final float[] pVertexY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mVertexX = pVertexX;
		mVertexY = pVertexY;
		mTextureRegion = pTextureRegion;
	}

	public float[] getVertexX() {
		return mVertexX;
	}

	public float[] getVertexY() {
		return mVertexY;
	}

	public ITextureRegion getTextureRegion() {
		return mTextureRegion;
	}
}
