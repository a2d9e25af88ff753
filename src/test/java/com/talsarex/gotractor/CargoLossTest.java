/*
 * Plays the first level and pushes cargo items off the trailer by moving their physics bodies by
 * hand, then checks what the loss changes. Losing one item leaves the item unable to collide and
 * takes the baggage star from the rating, but the game goes on. Losing a second item shows the
 * game-over window, whose retry button builds a new game scene and whose other button returns to
 * the menu.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;
import com.talsarex.gotractor.objects.GameOverWindow;
import com.talsarex.gotractor.objects.LevelCompleteWindow.StarsType;
import com.talsarex.gotractor.objects.PrzedmiotFactory.Przedmiot;
import com.talsarex.gotractor.scene.GameScene;

import java.util.Iterator;
import java.util.List;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CargoLossTest {

	/** Puts the item just behind the trailer, over its rear sensor, from where it falls to the ground. */
	private static Body pushOff(Player player, Przedmiot item) {
		Iterator<Body> bodies = ((GameScene) player.scene()).getPhysicsWorld().getBodies();
		Body body = bodies.next();
		// Bodies are matched by identity of their user data, so this finds the body that belongs
		// to that very item object; the loop assumes such a body exists.
		while (body.getUserData() != item) {
			body = bodies.next();
		}
		// Box2D positions are in metres, so the pixel point (40, 170) is divided by 32 pixels per
		// metre, giving (1.25, 5.3125).
		body.setTransform(40 / 32f, 170 / 32f, 0);
		return body;
	}

	private static void loseTheCargo(Player player) {
		List<Przedmiot> items = player.all(Przedmiot.class);
		pushOff(player, items.get(0));
		player.waitSeconds(1.5);
		assertFalse(GameOverWindow.isShown());
		pushOff(player, items.get(1));
		player.waitSeconds(1.5);
		assertTrue(GameOverWindow.isShown());
	}

	@Test
	public void cargoOnTheGroundBelowTheMinimumEndsTheGameAndItsWindowReplaysOrLeaves() {
		Player player = new Player().playFirstLevel();
		GameScene level = (GameScene) player.scene();
		Przedmiot item = player.first(Przedmiot.class);

		Body body = pushOff(player, item);
		// One short wait lets the world step once, while the item is still in flight and has not
		// yet landed.
		player.waitSeconds(0.05);
		assertEquals(16, body.getFixtureList().get(0).getFilterData().categoryBits);
		assertTrue(item.canCollide());
		player.waitSeconds(1.5);
		// After a second and a half on the ground the item no longer collides.
		assertFalse(item.canCollide());
		// With one item lost the baggage star is gone: a time of 1000 still earns the time star,
		// while 20000 earns only the finish.
		assertEquals(StarsType.FINISH_AND_TIME, level.calculateStarsType(1000));
		assertEquals(StarsType.FINISH, level.calculateStarsType(20000));
		assertFalse(GameOverWindow.isShown());

		pushOff(player, player.all(Przedmiot.class).get(1));
		player.waitSeconds(1.5);
		assertTrue(GameOverWindow.isShown());
		BaseTractor tractor = player.first(BaseTractor.class);
		float x = tractor.getX();
		// Gas is held while the game-over window is up; the gas button stays on tile 0 and the
		// tractor does not move.
		player.touch(MotionEvent.ACTION_DOWN, 725, 390);
		player.waitSeconds(1);
		assertEquals(0, ((AnimatedSprite) ResourcesManager.getInstance().camera.getHUD().getChildByTag(4)).getCurrentTileIndex());
		assertEquals(x, tractor.getX(), 0.01f);
		player.touch(MotionEvent.ACTION_UP, 725, 390);

		// The retry control is dragged across rather than tapped, from x 460 to 500 on the same
		// row.
		player.drag(460, 304, 500, 304);
		player.waitSeconds(0.1);
		// The loading scene keeps its dark layer and its "Loading" text.
		assertEquals(2, player.scene().getChildCount());
		// After 1.5 seconds in all, a new game scene has replaced the loading scene.
		player.waitSeconds(1.4);
		assertEquals(SceneType.SCENE_GAME, player.scene().getSceneType());
		assertNotSame(level, player.scene());
		assertFalse(GameOverWindow.isShown());

		// On the new level, losing two items again brings the window back, and the tap at (320,
		// 304) leaves to the menu.
		loseTheCargo(player);
		player.tap(320, 304);
		player.waitSeconds(0.5);
		assertEquals(SceneType.SCENE_MENU, player.scene().getSceneType());
	}
}
