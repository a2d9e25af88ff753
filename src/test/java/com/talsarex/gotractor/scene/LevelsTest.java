/*
 * Plays every level of every world in order, starting from the first level through the menu and
 * level window. For each level it reads the .gdlvl asset and compares the built scene with it: two
 * textured ground polygons, one flag, one tractor, and as many trailers, items and bridges as the
 * file has tags. With a bridge present, it also checks the mass spread of the bridge bodies. The
 * test holds the gas until LevelCompleteWindow shows, then a drag moves it to the next level. The
 * last level's window is checked at the end.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.talsarex.gotractor.Player;
import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.base.BaseTrailer;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.objects.PrzedmiotFactory.Przedmiot;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Scanner;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.TexturedPolygon;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.jbox2d.dynamics.BodyType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	@Test
	public void everyLevelIsBuiltAndDrivingWithTheGasReachesTheFlag() throws Exception {
		SharedPreferences.Editor progress = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (WORLD_NAME world : WORLD_NAME.values()) {
			// Stores an "r" value of 1 for every world before the Player reads the preferences.
			progress.putInt(world + "r", 1);
		}
		progress.commit();
		Player player = new Player();
		// Reads the package-private mBody of the Body stub to reach the JBox2D body, which offers
		// getType and getMass.
		Field jbox2d = Body.class.getDeclaredField("mBody");
		jbox2d.setAccessible(true);
		player.waitSeconds(2.5);
		player.tap(430, 180);
		player.tap(400, 240);
		player.waitSeconds(0.35);
		// Only the first level is started from the window; every later one is reached by the drag
		// at the end of the previous pass.
		player.tap(170, 160);

		for (WORLD_NAME world : WORLD_NAME.values()) {
			for (int level = 1; level <= world.getLevels(); level++) {
				// Gives the loading step time to finish before the level's scene is inspected.
				player.waitSeconds(1.5);
				assertEquals(world, WorldSelector.getCurrentWorld());
				assertEquals(level, SceneManager.getInstance().getLevelId());
				String file = read(player, "levels/" + world + "/lvl" + level + ".gdlvl");
				int ground = 0, flags = 0, tractors = 0, trailers = 0, items = 0, bridges = 0;
				for (int i = 0; i < player.scene().getChildCount(); i++) {
					IEntity entity = player.scene().getChild(i);
					// Non-sprites get an empty name, so the endsWith checks count sprites only.
					String asset = entity instanceof Sprite ? ((Sprite) entity).getTextureRegion().getName() : "";
					ground += entity instanceof TexturedPolygon ? 1 : 0;
					flags += asset.endsWith("choragiew.png") ? 1 : 0;
					bridges += asset.endsWith("most_start.png") ? 1 : 0;
					tractors += entity instanceof BaseTractor ? 1 : 0;
					trailers += entity instanceof BaseTrailer ? 1 : 0;
					items += entity instanceof Przedmiot ? 1 : 0;
				}
				String where = world + " " + level;
				assertEquals(where, 2, ground);
				assertEquals(where, 1, flags);
				assertEquals(where, 1, tractors);
				assertEquals(where, count(file, "<trailer "), trailers);
				assertEquals(where, count(file, "<item "), items);
				assertEquals(where, count(file, "<most "), bridges);
				if (bridges > 0) {
					// One bridge of six segments: densities run from 4 down to 0.2 and up again.
					float lightest = Float.MAX_VALUE, heaviest = 0;
					Iterator<Body> bodies = ((GameScene) player.scene()).getPhysicsWorld().getBodies();
					while (bodies.hasNext()) {
						Body body = bodies.next();
						org.jbox2d.dynamics.Body segment = (org.jbox2d.dynamics.Body) jbox2d.get(body);
						if ("g".equals(body.getUserData()) && segment.getType() == BodyType.DYNAMIC) {
							lightest = Math.min(lightest, segment.getMass());
							heaviest = Math.max(heaviest, segment.getMass());
						}
					}
					// Mass is density times area, so equal segments with densities of 4 and 0.2
					// give 4 / 0.2 = 20 for the heaviest over the lightest dynamic "g" body.
					assertEquals(where, 20, heaviest / lightest, 0.01);
				}
				assertTrue(where, ((Text) ResourcesManager.getInstance().camera.getHUD().getChild(1)).getText().toString().startsWith("best: "));
				// Captured before driving, so the later assertNotEquals proves the timer ran.
				CharSequence time = GameScene.timerText.getText();

				player.touch(MotionEvent.ACTION_DOWN, 725, 390);
				// Holds the gas for at most 60 one-second waits, stopping as soon as the window is
				// shown.
				for (int second = 0; second < 60 && !LevelCompleteWindow.isShown(); second++) {
					player.waitSeconds(1);
				}
				player.touch(MotionEvent.ACTION_UP, 725, 390);
				assertTrue(where, LevelCompleteWindow.isShown());
				assertNotEquals(where, time, GameScene.timerText.getText());
				player.waitSeconds(0.5);
				// A drag across the complete window leads to the next level, or to the next
				// world's first level after a world's last one.
				player.drag(540, 390, 560, 390);
			}
		}
		// The very last level offers no next level: its window holds three stars and two buttons.
		player.waitSeconds(0.5);
		assertEquals(5, ResourcesManager.getInstance().camera.getHUD().getChild(6).getChildCount());
		assertTrue(LevelCompleteWindow.isShown());
	}

	private static String read(Player player, String asset) throws Exception {
		// The "\\A" delimiter makes next() return the whole asset in one token; an empty asset
		// throws NoSuchElementException. Both the stream and the scanner are closed.
		try (InputStream in = player.activity.getAssets().open(asset); Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
			return scanner.next();
		}
	}

	private static int count(String text, String tag) {
		// A limit of -1 keeps trailing empty strings, so a tag at the very end still counts:
		// "a<item b<item " splits into 3 parts, giving 2.
		return text.split(tag, -1).length - 1;
	}
}
