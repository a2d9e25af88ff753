/*
 * Seeds SPRING progress in the default shared preferences, opens the SPRING level window and
 * checks the tile each level box shows. It then starts level 2 from that window. The sequence of
 * taps is menu Play at (430,180), the centred world at (400,240), and a level at (300,160).
 * Between these, a tap at (175,280) must leave the world selector showing.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.talsarex.gotractor.Player;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;
import com.talsarex.gotractor.menu.WORLD_NAME;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelChoiceTest {

	@Test
	public void levelBoxesShowTheirStarsAndAnUnlockedOneStartsThatLevel() {
		// commit() writes synchronously, so the Player created next already reads these values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("SPRINGr", 5).putString("SPRING1", "30000:30").putString("SPRING2", "40000:20")
				.putString("SPRING3", "50000:21").putString("SPRING4", "60000:10").commit();
		Player player = new Player();
		player.waitSeconds(2.5);
		player.tap(430, 180);
		// Child 6 of the world selector is the level window, and its first six children are the
		// level boxes, in level order.
		IEntity window = player.scene().getChild(6);
		// Expected tile per box: the four boxes with stored entries show 0, 1, 3 and 4, the fifth
		// shows 2 and the sixth shows 5.
		int[] tiles = { 0, 1, 3, 4, 2, 5 };
		for (int level = 0; level < tiles.length; level++) {
			assertEquals(tiles[level], ((AnimatedSprite) window.getChild(level)).getCurrentTileIndex());
		}
		player.tap(400, 240);
		// Lets the level window finish sliding in before the next tap.
		player.waitSeconds(0.35);

		player.tap(175, 280);
		player.waitSeconds(0.5);
		assertEquals(SceneType.SCENE_WORLD, player.scene().getSceneType());

		player.tap(300, 160);
		player.waitSeconds(0.1);
		// Checked 0.1 s after the tap, the loading scene is up, and a second later it has given
		// way to the game at SPRING level 2.
		assertEquals(SceneType.SCENE_LOADING, player.scene().getSceneType());
		player.waitSeconds(1);
		assertEquals(SceneType.SCENE_GAME, player.scene().getSceneType());
		assertEquals(WORLD_NAME.SPRING, WorldSelector.getCurrentWorld());
		assertEquals(2, SceneManager.getInstance().getLevelId());
	}
}
