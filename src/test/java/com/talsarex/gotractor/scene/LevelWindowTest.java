/*
 * Opens the centred SPRING world's level window and closes it with back. It checks the positions
 * the slide reaches and when the star layer hides and returns. Children 2, 6 and 10 of
 * WorldSelector are the spring box, the level window and the star layer.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsarex.gotractor.Player;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelWindowTest {

	@Test
	public void aTapOnTheCentredWorldOpensItsLevelWindowAndBackClosesIt() {
		Player player = new Player();
		player.waitSeconds(2.5);
		player.tap(430, 180);
		WorldSelector selector = (WorldSelector) player.scene();
		IEntity spring = selector.getChild(2), window = selector.getChild(6), starLayer = selector.getChild(10);

		player.tap(400, 240);
		player.waitSeconds(0.35);
		// Open: the window slides down to y 10 and the spring box drops to 490, below the window.
		assertEquals(10f, window.getY(), 0.01f);
		assertEquals(490f, spring.getY(), 0.01f);
		assertFalse(starLayer.isVisible());

		player.back();
		player.waitSeconds(0.1);
		// 0.1 s after back, the slide is still running and the star layer stays hidden.
		assertFalse(starLayer.isVisible());
		player.waitSeconds(0.2);
		// By 0.3 s the window is back at -470, 480 px up, and spring at 100, 390 px up; only then
		// is the star layer shown again.
		assertEquals(-470f, window.getY(), 0.01f);
		assertEquals(100f, spring.getY(), 0.01f);
		assertTrue(starLayer.isVisible());
	}
}
