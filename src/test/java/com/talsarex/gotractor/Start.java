/*
 * Prints what the running game shows, for looking at the screen without a device. It waits a given
 * number of seconds, default 3, then lists the current scene's entities, those of each child
 * scene, and the HUD's. Entities are listed as a tree with their class, what they draw and their
 * corners in scene coordinates. Entities that are hidden or lie wholly outside the camera view are
 * left out, together with everything under them.
 */
package com.talsarex.gotractor;

import com.talsarex.gotractor.manager.ResourcesManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.TexturedPolygon;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs GameActivity through its own lifecycle, lets the engine run past the splash and
 * prints what is on screen. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Player player = new Player();
		// The wait comes from the system property named seconds, so a run can look at a later
		// moment of the game.
		player.waitSeconds(Double.parseDouble(System.getProperty("seconds", "3")));
		System.out.println(describe(player));
	}

	/** The current scene type, then each visible entity of the scene, its child scenes and the HUD. */
	public static String describe(Player player) {
		StringBuilder out = new StringBuilder("scene " + player.scene().getSceneType() + "\n");
		SmoothCamera camera = ResourcesManager.getInstance().camera;
		// The camera view as a rectangle: left, top, right and bottom in scene coordinates.
		float[] view = { camera.getXMin(), camera.getYMin(), camera.getXMin() + camera.getWidth(), camera.getYMin() + camera.getHeight() };
		describe(player.scene(), view, "", out);
		// Child scenes form a chain, each hanging from the one before, so the loop follows it
		// until a scene has no child.
		for (Scene child = player.scene().getChildScene(); child != null; child = child.getChildScene()) {
			out.append("child scene ").append(child.getClass().getSimpleName()).append("\n");
			describe(child, view, "", out);
		}
		HUD hud = camera.getHUD();
		if (hud != null) {
			out.append("HUD\n");
			// HUD entities are tested against the fixed screen rectangle rather than the camera
			// view.
			describe(hud, new float[] { 0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT }, "", out);
		}
		return out.toString();
	}

	/** Visible entities that lie at least partly in the view (x and y from, x and y to). */
	private static void describe(IEntity parent, float[] view, String indent, StringBuilder out) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity entity = parent.getChild(i);
			float[] topLeft = entity.convertLocalToSceneCoordinates(0, 0);
			// A rotated or flipped entity can give these corners in either order, so the test
			// below takes the minimum and maximum of each pair.
			float[] bottomRight = entity.convertLocalToSceneCoordinates(entity.getWidth(), entity.getHeight());
			// An entity with no width and no height, such as a plain container, is never left out
			// for its position, only when hidden.
			boolean sized = entity.getWidth() > 0 || entity.getHeight() > 0;
			if (!entity.isVisible() || sized && (Math.max(topLeft[0], bottomRight[0]) < view[0] || Math.min(topLeft[0], bottomRight[0]) > view[2]
					|| Math.max(topLeft[1], bottomRight[1]) < view[1] || Math.min(topLeft[1], bottomRight[1]) > view[3])) {
				// Skipping an entity also skips all its children, because the recursion below is
				// not reached.
				continue;
			}
			out.append(String.format("%s%s %s (%.0f,%.0f)-(%.0f,%.0f)%n", indent, name(entity), what(entity),
					topLeft[0], topLeft[1], bottomRight[0], bottomRight[1]));
			describe(entity, view, indent + "  ", out);
		}
	}

	private static String name(IEntity entity) {
		Class<?> type = entity.getClass();
		// Anonymous classes have an empty simple name, so the loop climbs to the first named
		// superclass.
		while (type.getSimpleName().isEmpty()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}

	private static String what(IEntity entity) {
		// The tiled check must come before the plain sprite check, since a tiled sprite is also a
		// sprite and would otherwise lose its tile number.
		if (entity instanceof TiledSprite) {
			return ((Sprite) entity).getTextureRegion().getName() + " tile " + ((TiledSprite) entity).getCurrentTileIndex();
		} else if (entity instanceof Sprite) {
			return ((Sprite) entity).getTextureRegion().getName();
		} else if (entity instanceof Text) {
			return "\"" + ((Text) entity).getText() + "\"";
		} else if (entity instanceof TexturedPolygon) {
			return ((TexturedPolygon) entity).getTextureRegion().getName();
		}
		// Other entities are shown by class and corners only.
		return "";
	}
}
