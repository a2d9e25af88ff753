/*
 * Starts the game and checks that the splash scene is shown first and gives way to the menu within
 * 2.5 seconds, with the menu music playing. Reaching the menu also stores false under the
 * first-run preference.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void theSplashGivesWayToTheMenuWithItsMusic() {
		Player player = new Player();
		assertEquals(SceneType.SCENE_SPLASH, player.scene().getSceneType());

		player.waitSeconds(2.5);

		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
		assertTrue(ResourcesManager.getInstance().music_menu.isPlaying());
		// The preference defaults to true when absent, so false here means it was written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(player.activity).getBoolean("isFirstRun", true));
	}
}
