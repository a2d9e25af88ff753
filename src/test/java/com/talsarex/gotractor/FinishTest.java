/*
 * Drives the first level to the finish flag and checks the frozen timer, the stars, the saved
 * result and the buttons of the level-complete window. The spring star total is set to 25 first,
 * so the three stars from this run lift it to 28 and a world-unlocked banner appears. The run then
 * replays the level, leaves with the back key, checks the world selector, and leaves again through
 * the window's menu button.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.talsarex.gotractor.manager.LevelSaver;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.scene.GameScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinishTest {

	private static void driveToTheFlag(Player player) {
		player.touch(MotionEvent.ACTION_DOWN, 725, 390);
		// Gas is held for at most 20 seconds and checked once per second, stopping as soon as the
		// window appears.
		for (int second = 0; second < 20 && !LevelCompleteWindow.isShown(); second++) {
			player.waitSeconds(1);
		}
		player.touch(MotionEvent.ACTION_UP, 725, 390);
		assertTrue(LevelCompleteWindow.isShown());
		// Half a second more lets the window finish appearing before its children are read.
		player.waitSeconds(0.5);
	}

	@Test
	public void passingTheFlagSavesTheResultShowsItsStarsAndTheWindowMovesOn() {
		// A stored spring star sum of 25 plus the 3 stars for this run gives the 28 checked below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("SPRINGsum", 25).commit();
		Player player = new Player().playFirstLevel();
		GameScene level = (GameScene) player.scene();
		driveToTheFlag(player);

		CharSequence time = GameScene.timerText.getText();
		player.waitSeconds(0.5);
		// Half a second after the finish the timer text has not changed, so the timer stopped at
		// the flag.
		assertEquals(time, GameScene.timerText.getText());
		HUD hud = ResourcesManager.getInstance().camera.getHUD();
		LevelCompleteWindow window = null;
		boolean unlockedBanner = false;
		for (int i = 0; i < hud.getChildCount(); i++) {
			IEntity entity = hud.getChild(i);
			// The scan keeps the last level-complete window found on the HUD and notes any sprite
			// whose texture name ends in the unlocked-world image.
			window = entity instanceof LevelCompleteWindow ? (LevelCompleteWindow) entity : window;
			unlockedBanner |= entity instanceof Sprite && ((Sprite) entity).getTextureRegion().getName().endsWith("worldUnlocked.png");
		}
		for (int star = 0; star < 3; star++) {
			assertEquals(0, ((TiledSprite) window.getChild(star)).getCurrentTileIndex());
		}
		assertTrue(unlockedBanner);
		LevelSaver saver = LevelSaver.getInstance();
		// For example, 41 seconds and 250 thousandths would give 41 * 1000 + 250 = 41250
		// milliseconds, which must equal the timer's own total and the saved best time.
		int milliseconds = GameScene.timerText.getSecondsSum() * 1000 + GameScene.timerText.getTysieczneSekundy();
		assertEquals(GameScene.timerText.getMilliSecondsAll(), milliseconds);
		assertEquals(milliseconds, saver.getBestLevelTime(WORLD_NAME.SPRING, 1));
		assertEquals(LevelCompleteWindow.StarsType.ALL, saver.getLevelStarsType(WORLD_NAME.SPRING, 1));
		assertEquals(2, saver.getlevelReached(WORLD_NAME.SPRING));
		assertEquals(28, saver.getStarsCollected(WORLD_NAME.SPRING));
		assertTrue(saver.isUnlocked(WORLD_NAME.SUMMER));
		// For a time of 60000 with no item lost, the level rates the run as finish and baggage,
		// without the time star.
		assertEquals(LevelCompleteWindow.StarsType.FINISH_AND_BAGGAGE, level.calculateStarsType(60000));

		// The button at (411, 390) loads a different game scene, which is then driven to the flag
		// as well.
		player.tap(411, 390);
		player.waitSeconds(1.5);
		assertNotSame(level, player.scene());
		driveToTheFlag(player);
		player.back();
		player.waitSeconds(0.5);
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());

		// Opens the world selector, where child 10 shows the star total and the spring window's
		// two sprites show tiles 0 and 2.
		player.tap(430, 180);
		assertEquals("28", ((Text) player.scene().getChild(10).getChild(1)).getText());
		assertEquals(0, player.scene().getChild(3).getChildCount());
		IEntity springWindow = player.scene().getChild(6);
		assertEquals(0, ((AnimatedSprite) springWindow.getChild(0)).getCurrentTileIndex());
		assertEquals(2, ((AnimatedSprite) springWindow.getChild(1)).getCurrentTileIndex());

		player.tap(400, 240);
		player.waitSeconds(0.35);
		// The spring world and its first level are picked again as in the player's start-up route,
		// and this time the button at (270, 390) leads to the menu.
		player.tap(170, 160);
		player.waitSeconds(1.5);
		driveToTheFlag(player);
		player.tap(270, 390);
		player.waitSeconds(0.5);
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
	}
}
