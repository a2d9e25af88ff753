/*
 * Checks the level saver against Android preferences in isolation: what a completed level stores,
 * how reached levels and star sums grow, and when a world unlocks. Each save is made with a time,
 * a star rating, a world and a level. The tests read the stored record back from preferences or
 * through the saver's getters. A save returns true only when it unlocks a world, as the last test
 * shows.
 */
package com.talsarex.gotractor.manager;

import static com.talsarex.gotractor.menu.WORLD_NAME.AUTUMN;
import static com.talsarex.gotractor.menu.WORLD_NAME.SPRING;
import static com.talsarex.gotractor.menu.WORLD_NAME.SUMMER;
import static com.talsarex.gotractor.objects.LevelCompleteWindow.StarsType.ALL;
import static com.talsarex.gotractor.objects.LevelCompleteWindow.StarsType.FINISH;
import static com.talsarex.gotractor.objects.LevelCompleteWindow.StarsType.FINISH_AND_BAGGAGE;
import static com.talsarex.gotractor.objects.LevelCompleteWindow.StarsType.FINISH_AND_TIME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSaverTest {

	private Activity activity;
	private LevelSaver saver;

	@Before
	public void bind() {
		// The activity is only built, not started, because it serves only as the context for the
		// preferences.
		activity = Robolectric.buildActivity(Activity.class).get();
		LevelSaver.initializeEditor(activity);
		saver = LevelSaver.getInstance();
	}

	private String record(int level) {
		// A record holds the best time, a colon and a two-digit star value, as in 50000:20.
		return PreferenceManager.getDefaultSharedPreferences(activity).getString("SPRING" + level, null);
	}

	@Test
	public void aFirstCompletionStoresTheResultAndOpensTheNextLevelAndAfterTheLastTheNextWorld() {
		// False here because no world is unlocked by this save.
		assertFalse(saver.saveLevelData(50000, FINISH_AND_TIME, SPRING, 1));
		assertEquals("50000:20", record(1));
		assertEquals(2, saver.getlevelReached(SPRING));
		assertEquals(2, saver.getStarsSum());

		// Setting the reached level to 15 directly lets level 15 be completed without playing the
		// others; saving it raises the reached level to 16 and unlocks summer but not autumn.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("SPRINGr", 15).commit();
		saver.saveLevelData(90000, FINISH, SPRING, 15);
		assertEquals(16, saver.getlevelReached(SPRING));
		assertTrue(saver.isUnlocked(SUMMER));
		assertFalse(saver.isUnlocked(AUTUMN));
	}

	@Test
	public void aReplayWithMoreStarsKeepsTheBetterTimeAndAddsOnlyTheStarsGained() {
		saver.saveLevelData(50000, FINISH, SPRING, 1);
		// The slower replay with all stars keeps the 50000 time, and the star count grows from 1
		// to 3, the 2 gained.
		saver.saveLevelData(60000, ALL, SPRING, 1);
		assertEquals("50000:30", record(1));
		assertEquals(3, saver.getStarsCollected(SPRING));
		assertEquals(2, saver.getlevelReached(SPRING));
	}

	@Test
	public void aReplayWithNoMoreStarsCountsOnlyABetterTimeAndKeepsTheStarCount() {
		saver.saveLevelData(50000, FINISH_AND_TIME, SPRING, 1);
		// The faster replay with a different two-star rating sets the time to 40000 and the value
		// to 21, while the count stays at 2.
		saver.saveLevelData(40000, FINISH_AND_BAGGAGE, SPRING, 1);
		assertEquals("40000:21", record(1));
		saver.saveLevelData(45000, FINISH_AND_TIME, SPRING, 1);
		assertEquals("40000:21", record(1));
		assertEquals(2, saver.getStarsCollected(SPRING));
		// A faster finish with fewer stars updates only the time, so the record becomes 30000:21.
		saver.saveLevelData(30000, FINISH, SPRING, 1);
		assertEquals("30000:21", record(1));
		// Only the one star gained on top of the best rating is added, giving 3.
		saver.saveLevelData(35000, ALL, SPRING, 1);
		assertEquals(3, saver.getStarsCollected(SPRING));
	}

	@Test
	public void starsUnlockEveryWorldWhoseThresholdTheSumReaches() {
		// A sum of 27 plus 3 stars reaches 30, enough for summer but not autumn, so the first save
		// returns true and the second, which unlocks nothing new, returns false.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("SPRINGsum", 27).commit();
		assertTrue(saver.saveLevelData(50000, ALL, SPRING, 1));
		assertTrue(saver.isUnlocked(SUMMER));
		assertFalse(saver.isUnlocked(AUTUMN));
		assertFalse(saver.saveLevelData(50000, ALL, SPRING, 2));
	}
}
