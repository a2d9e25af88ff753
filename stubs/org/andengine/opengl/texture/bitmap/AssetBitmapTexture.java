/*
 * Stand-in for AndEngine's AssetBitmapTexture: a whole asset image as one texture; it opens the
 * asset at once and takes its size from the PNG.
 */
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class AssetBitmapTexture extends BitmapTextureAtlas {
	private final String mAssetPath;
	private final int[] mSize;

	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) throws IOException {
		super(pTextureManager, 0, 0, pTextureOptions);
		mAssetPath = pAssetPath;
		mSize = BitmapTextureAtlasTextureRegionFactory.readPngSize(pAssetManager, pAssetPath);
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public int getWidth() {
		return mSize[0];
	}

	public int getHeight() {
		return mSize[1];
	}
}
