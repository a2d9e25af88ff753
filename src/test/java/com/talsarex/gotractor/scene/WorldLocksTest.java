/*
 * Seeds progress for SPRING and SUMMER, then checks the world boxes and the star total in the
 * world selector. Children 3, 4 and 10 are the summer box, the autumn box and the star layer. The
 * test then checks that the back tap at (40,40) and the back key both return to the menu.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import com.talsarex.gotractor.Player;
import com.talsarex.gotractor.manager.SceneManager.SceneType;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorldLocksTest {

	@Test
	public void worldsWithoutProgressShowTheirLockAndTheStarsTheyNeed() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("SUMMERr", 1).putInt("SPRINGsum", 30).putInt("SUMMERsum", 2).commit();
		Player player = new Player();
		player.waitSeconds(2.5);
		player.tap(430, 180);
		WorldSelector selector = (WorldSelector) player.scene();

		// Summer has an "r" value, so its box holds no lock children.
		assertEquals(0, selector.getChild(3).getChildCount());
		IEntity autumn = selector.getChild(4);
		assertEquals(3, autumn.getChildCount());
		// The autumn lock has three children, and the stars it needs are shown as text in child 1.
		assertEquals("65", ((Text) autumn.getChild(1)).getText());
		IEntity starLayer = selector.getChild(10);
		// The two stored sums add up, 30 + 2 = 32.
		assertEquals("32", ((Text) starLayer.getChild(1)).getText());

		// The tap leaves for the menu at once; after re-entering, the back key does the same, and
		// the menu scene is not a WorldSelector.
		player.tap(40, 40);
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
		player.tap(430, 180);
		assertNotNull(player.scene());
		player.back();
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
		assertFalse(player.scene() instanceof WorldSelector);
	}
}
