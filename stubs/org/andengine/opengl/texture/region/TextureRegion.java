/*
 * Stand-in for AndEngine's TextureRegion: an asset image's size within a texture.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final String mName;
	private final float mWidth, mHeight;

	public TextureRegion(final ITexture pTexture, final String pName, final float pWidth, final float pHeight) {
		mTexture = pTexture;
		mName = pName;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}
}
