/*
 * Stand-in for AndEngine's TiledTextureRegion: columns x rows tiles of one asset image.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final ITexture pTexture, final String pName, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pName, pWidth / pTileColumns, pHeight / pTileRows);
		mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}
}
