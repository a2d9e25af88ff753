/*
 * Play acts on release. After ACTION_DOWN at (430,180) the scene is still the menu, and the
 * matching ACTION_UP switches to the world selector at once, with no wait.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;

import com.talsarex.gotractor.Player;
import com.talsarex.gotractor.manager.SceneManager.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPlayTest {

	@Test
	public void playOpensTheWorldSelectorOnReleaseOverTheButton() {
		Player player = new Player();
		player.waitSeconds(2.5);

		player.touch(android.view.MotionEvent.ACTION_DOWN, 430, 180);
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
		player.touch(android.view.MotionEvent.ACTION_UP, 430, 180);

		assertEquals(SceneType.SCENE_WORLD, player.scene().getSceneType());
	}
}
