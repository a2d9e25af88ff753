/*
 * Stand-in for AndEngine's TextureRegion: an asset image's size within a texture.
 */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final String mName;
	private final float mWidth, mHeight;

	public TextureRegion(final String pName, final float pWidth, final float pHeight) {
		mName = pName;
		mWidth = pWidth;
		mHeight = pHeight;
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
