/*
 * Stand-in for AndEngine's TiledTextureRegion: columns x rows tiles of one asset image.
 */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	public TiledTextureRegion(final String pName, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pName, pWidth / pTileColumns, pHeight / pTileRows);
	}
}
