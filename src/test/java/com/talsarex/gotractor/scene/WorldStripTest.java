package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;

import com.talsarex.gotractor.Player;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldStripTest {

	@Test
	public void aSwipeMovesTheBoxesSnapsTheNearestToTheCentreAndStopsAtTheEnds() {
		Player player = new Player();
		player.waitSeconds(2.5);
		player.tap(430, 180);
		WorldSelector selector = (WorldSelector) player.scene();
		Sprite spring = (Sprite) selector.getChild(2), summer = (Sprite) selector.getChild(3);
		// Spring starts in the centre slot, so its x marks the slot.
		float centreSlot = spring.getX();

		// 260 px to the left leaves summer 147 px right of the slot: the release pulls it in.
		player.drag(600, 250, 340, 250);
		player.waitSeconds(0.3);
		assertEquals(centreSlot, summer.getX(), 0.5f);
		assertEquals(1f, summer.getScaleX(), 0.01f);
		assertEquals(1f, summer.getAlpha(), 0.01f);
		// Boxes out of the slot shrink to about two thirds.
		assertEquals(0.67f, spring.getScaleX(), 0.02f);

		// Past the first box the strip stops with spring in the slot.
		player.drag(100, 250, 700, 250);
		player.waitSeconds(0.3);
		assertEquals(centreSlot, spring.getX(), 0.5f);
	}
}
