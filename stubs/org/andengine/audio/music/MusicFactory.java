/*
 * Stand-in for AndEngine's MusicFactory: opens the music asset at once and makes its Music.
 */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		// Opened only so a missing asset throws; AndEngine loads it into a MediaPlayer.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			return new Music();
		}
	}
}
