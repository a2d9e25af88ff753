/*
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: regions are packed when it is built;
 * here building only keeps state.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	/**
	 * Never fails; AndEngine throws if regions overflow.
	 */
	public BuildableBitmapTextureAtlas build(final BlackPawnTextureAtlasBuilder<?, ?> pTextureAtlasBuilder) {
		return this;
	}
}
