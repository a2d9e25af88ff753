/*
 * Stand-in for AndEngine's ITextureRegion: an image's size and asset name.
 */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	/** The asset the region was made from. */
	String getName();
}
