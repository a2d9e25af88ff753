/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: every factory opens its asset
 * (under the asset base path) at once, and a region's size is the PNG's own width and height; a
 * missing asset fails at once.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		return createFromAsset(pAtlas, pContext, pAssetPath, 0, 0);
	}

	/**
	 * The atlas and pX, pY are ignored; AndEngine places the image there within the atlas.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = size(pContext.getAssets(), path);
		return new TextureRegion(path, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		return createTiledFromAsset(pAtlas, pContext.getAssets(), pAssetPath, pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = size(pAssetManager, path);
		return new TiledTextureRegion(path, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] size(final AssetManager pAssetManager, final String pPath) {
		try {
			return readPngSize(pAssetManager, pPath);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot open the asset " + pPath, e);
		}
	}

	/** Width and height from the PNG header (the IHDR chunk right after the signature). */
	public static int[] readPngSize(final AssetManager pAssetManager, final String pPath) throws IOException {
		try (InputStream in = pAssetManager.open(pPath)) {
			final DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			return new int[] { data.readInt(), data.readInt() };
		}
	}
}
