/*
 * Drives the main menu through Player. Back opens an ExitScene as the menu's child scene, and a
 * tap at (557,382) declines it and puts menuChildScene back. A second back shows the very same
 * dialog instance, which is checked with assertSame.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertSame;

import com.talsarex.gotractor.Player;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

	@Test
	public void backOpensTheExitDialogAndDeclineBringsTheMenuBack() {
		Player player = new Player();
		player.waitSeconds(2.5);
		MainMenuScene menu = (MainMenuScene) player.scene();

		player.back();
		Scene dialog = menu.getChildScene();
		assertSame(ExitScene.class, dialog.getClass());

		player.tap(557, 382);
		player.waitSeconds(0.1);
		assertSame(menu.menuChildScene, menu.getChildScene());

		player.back();
		assertSame(dialog, menu.getChildScene());
	}
}
