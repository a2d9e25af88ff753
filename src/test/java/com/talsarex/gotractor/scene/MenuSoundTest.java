/*
 * Taps the menu's sound sprite at (726,415) twice. The first tap clears SceneManager.canMusic,
 * stops the menu music and shows tile 1. The second tap restores all three, with tile 0, and each
 * state is checked right after its tap.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsarex.gotractor.Player;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuSoundTest {

	@Test
	public void theSoundSpriteTurnsTheMusicOffAndOnAgain() {
		Player player = new Player();
		player.waitSeconds(2.5);
		// The sprite is child 3 of menuChildScene, fetched once, so both taps are checked against
		// the same instance.
		AnimatedSprite sound = (AnimatedSprite) ((MainMenuScene) player.scene()).menuChildScene.getChild(3);

		player.tap(726, 415);
		assertFalse(SceneManager.getInstance().canMusic);
		assertFalse(ResourcesManager.getInstance().music_menu.isPlaying());
		assertEquals(1, sound.getCurrentTileIndex());

		player.tap(726, 415);
		assertTrue(SceneManager.getInstance().canMusic);
		assertTrue(ResourcesManager.getInstance().music_menu.isPlaying());
		assertEquals(0, sound.getCurrentTileIndex());
	}
}
