/*
 * Opens the pause window in three ways on the first level: the pause button, the back key and
 * pausing the activity. While it is shown, the music and engine sound are off and the timer and
 * tractor stand still. Each button of the window acts once per showing, so a retry right after
 * resume is ignored; a later retry builds a new level and the menu button leaves to the menu.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;
import com.talsarex.gotractor.objects.PauseWindow;
import com.talsarex.gotractor.scene.GameScene;

import org.andengine.audio.music.Music;
import org.andengine.entity.primitive.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	@Test
	public void theButtonTheBackKeyAndAnActivityPauseOpenThePauseWindowAndItsButtonsWorkOncePerShowing() {
		Player player = new Player().playFirstLevel();
		Music music = ResourcesManager.getInstance().music_gameplay;
		GameScene level = (GameScene) player.scene();
		BaseTractor tractor = player.first(BaseTractor.class);

		// The pause button sits near the top-right corner of the 800x480 screen.
		player.tap(760, 38);
		assertTrue(PauseWindow.isShown);
		// A visible dark rectangle 1400 pixels wide covers the level behind the window.
		assertTrue(player.all(Rectangle.class).stream().anyMatch(dark -> dark.getWidth() == 1400 && dark.isVisible()));
		assertFalse(music.isPlaying() || ResourcesManager.getInstance().cartoon_snd.isPlaying());
		CharSequence time = GameScene.timerText.getText();
		float x = tractor.getX(), y = tractor.getY();
		// One second of waiting must move neither the timer nor the tractor, within a thousandth
		// of a pixel.
		player.waitSeconds(1);
		assertEquals(time, GameScene.timerText.getText());
		assertEquals(y, tractor.getY(), 0.001f);
		assertEquals(x, tractor.getX(), 0.001f);

		// Resume, then a retry in the same showing is not taken.
		player.tap(405, 245);
		player.tap(495, 325);
		player.waitSeconds(1.5);
		assertFalse(PauseWindow.isShown);
		assertSame(level, player.scene());
		assertTrue(music.isPlaying());
		// After resume the timer runs again, so its text has changed.
		assertFalse(time.equals(GameScene.timerText.getText()));

		player.back();
		assertTrue(PauseWindow.isShown);
		// A second back press closes the window and the music is playing again.
		player.back();
		assertFalse(PauseWindow.isShown);
		assertTrue(music.isPlaying());

		player.controller.pause();
		assertTrue(PauseWindow.isShown);
		player.controller.resume();
		// The window opened by the activity pause stays open after resume, so the music stays off
		// until a button is pressed.
		assertFalse(music.isPlaying());

		// In this new showing the retry button is taken and a new game scene replaces the level.
		player.tap(495, 325);
		player.waitSeconds(1.5);
		assertEquals(SceneType.SCENE_GAME, player.scene().getSceneType());
		assertNotSame(level, player.scene());

		player.tap(760, 38);
		// The pause window's button at (299, 325) returns to the menu.
		player.tap(299, 325);
		player.waitSeconds(0.5);
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
	}
}
