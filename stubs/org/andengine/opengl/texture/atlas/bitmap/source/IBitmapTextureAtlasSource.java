/*
 * Stand-in for AndEngine's IBitmapTextureAtlasSource (named as a type argument only).
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
