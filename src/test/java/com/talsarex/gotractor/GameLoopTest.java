/*
 * Checks that the scene manager's loop test swaps the running level for the loading scene at once
 * and, after 1.5 seconds, for a new game scene.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLoopTest {

	@Test
	public void theLoopTestReloadsTheLevel() {
		Player player = new Player().playFirstLevel();
		BaseScene level = player.scene();

		SceneManager.getInstance().gameLoopTest();
		assertEquals(SceneType.SCENE_LOADING, player.scene().getSceneType());
		// One and a half seconds are enough for the level to be rebuilt.
		player.waitSeconds(1.5);
		assertEquals(SceneType.SCENE_GAME, player.scene().getSceneType());
		assertNotSame(level, player.scene());
	}
}
