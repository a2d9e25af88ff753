/*
 * Stand-in for AndEngine's SoundFactory: opens the sound asset at once and makes its Sound.
 */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		// Opened only so a missing asset throws; AndEngine loads it into a SoundPool.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			return new Sound();
		}
	}
}
