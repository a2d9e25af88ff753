/*
 * Pauses and resumes the activity through its lifecycle on the menu and then on the world
 * selector, and checks that the menu music stops on pause and plays again on resume on both.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPauseTest {

	@Test
	public void pausingTheActivityPausesTheMenuMusicOnTheMenuAndTheWorldSelector() {
		Player player = new Player();
		player.waitSeconds(2.5);
		Music music = ResourcesManager.getInstance().music_menu;

		// The controller drives the real activity callbacks, so this is the same path as the app
		// going to the background.
		player.controller.pause();
		assertFalse(music.isPlaying());
		player.controller.resume();
		assertTrue(music.isPlaying());

		// The tap at (430, 180) opens the world selector, where the menu music is still the one in
		// use.
		player.tap(430, 180);
		assertEquals(SceneType.SCENE_WORLD, player.scene().getSceneType());
		player.controller.pause();
		assertFalse(music.isPlaying());
		player.controller.resume();
		assertTrue(music.isPlaying());
	}
}
