/*
 * Stand-in for AndEngine's TextureRegionFactory: a region spanning a whole texture.
 */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(final ITexture pTexture) {
		// AndEngine accepts any texture.
		final AssetBitmapTexture texture = (AssetBitmapTexture) pTexture;
		return new TextureRegion(texture.getAssetPath(), texture.getWidth(), texture.getHeight());
	}
}
