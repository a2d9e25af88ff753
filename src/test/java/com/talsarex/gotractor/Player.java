/*
 * Test driver that all the game tests use to act as a player. It builds the activity once per
 * instance, and every action runs the main looper so the game sees input and time in the order a
 * test calls them. Touches are given in game-screen coordinates and scaled to the view's size.
 */
package com.talsarex.gotractor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.manager.SceneManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a player does: starts GameActivity through its own lifecycle, lets time pass,
 * touches the screen at points of the 800x480 game screen and presses keys.
 */
public final class Player {

	/**
	 * Calling setup runs the activity through create, start and resume, so the game starts as on a
	 * device.
	 */
	public final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
	public final GameActivity activity = controller.get();

	public void waitSeconds(double seconds) {
		// Advances Robolectric's main-looper clock and runs the tasks that come due; the cast
		// drops any fraction of a millisecond, so 0.35 seconds becomes 350.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	public void touch(int action, float x, float y) {
		View view = activity.findViewById(android.R.id.content);
		int[] origin = new int[2];
		view.getLocationInWindow(origin);
		// Game coordinates are scaled to view pixels, so a 1600-pixel-wide view gives a scale of 2
		// and x 725 lands at 1450 past the view's left edge; while the view has no size yet the
		// scale is 1.
		float scaleX = view.getWidth() > 0 ? view.getWidth() / GameActivity.CAMERA_WIDTH : 1;
		float scaleY = view.getHeight() > 0 ? view.getHeight() / GameActivity.CAMERA_HEIGHT : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, origin[0] + x * scaleX, origin[1] + y * scaleY, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		// Idling afterwards runs any work the touch posted before the next step of the test.
		shadowOf(getMainLooper()).idle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		// The move is split into ten equal steps, so a drag from x 460 to 500 passes through 464,
		// 468 and so on up to 500.
		for (int step = 1; step <= 10; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** From the start: past the splash, play, the spring world and its first level. */
	public Player playFirstLevel() {
		waitSeconds(2.5);
		tap(430, 180);
		tap(400, 240);
		waitSeconds(0.35);
		tap(170, 160);
		waitSeconds(1.5);
		return this;
	}

	/** The current scene's children of a type, in attach order. */
	public <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (type.isInstance(scene().getChild(i))) {
				found.add(type.cast(scene().getChild(i)));
			}
		}
		return found;
	}

	public <T> T first(Class<T> type) {
		// Throws when the scene has no child of that type.
		return all(type).get(0);
	}

	public void back() {
		// A back press is a down event followed by an up event, and idling then runs what they
		// posted.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
	}
}
