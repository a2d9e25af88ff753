/*
 * Stand-in for AndEngine's TextureOptions: the filtering choices the game names.
 */
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR, BILINEAR_PREMULTIPLYALPHA, REPEATING_BILINEAR_PREMULTIPLYALPHA
}
