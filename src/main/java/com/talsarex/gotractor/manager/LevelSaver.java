package com.talsarex.gotractor.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.scene.WorldSelector;

/**
 * Singleton that stores level results, per-world progress and star sums in the default shared
 * preferences.
 */
public class LevelSaver {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG_STARS_SUM = "sum";
	/**
	 * Keys are the world name plus a suffix: "sum" for the star total, "r" for progress, or the
	 * level number for a "time:starsId" record.
	 */
	private static final String TAG_REACHED = "r";//highest playable level of a world (0 means the world is locked)

	// ===========================================================
	// Fields
	// ===========================================================	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	public static LevelSaver INSTANCE = null;
	private WORLD_NAME[] world_names;
	
	static 
	{
		INSTANCE=new LevelSaver();
	} 

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Binds the preferences to the given activity and makes sure the first world is unlocked.
	 * 
	 * @param activity
	 */
	public static synchronized void initializeEditor(Activity activity) {
		// Must run before any other method; until then prefs, editor and world_names are null.
		getInstance().prefs =PreferenceManager.getDefaultSharedPreferences(activity);
		getInstance().editor = getInstance().prefs.edit();
		if(!getInstance().isUnlocked(WORLD_NAME.SPRING)){
			getInstance().unlockWorld(WORLD_NAME.SPRING);
		}
		getInstance().world_names=WORLD_NAME.values();
	}
	
	//returns true when any world got unlocked by the collected stars
	public synchronized boolean saveLevelData(int time, LevelCompleteWindow.StarsType starsType, WORLD_NAME thisWorld, int levelReached)
	{
		
		int saved_starsSum=prefs.getInt(thisWorld.toString() + TAG_STARS_SUM, 0);
		// Star ids keep the star count in the tens digit, e.g. 21 gives 2 and 30 gives 3.
		int saved_starsCount=(getLevelStarsType(thisWorld, levelReached).getId()/10);
		int actual_starsCount=(starsType.getId()/10);
		
		
		//1. if level wasnt completed before - ACCEPT only if this level is the most far completed!
		if(levelReached>= getlevelReached(thisWorld)){
			editor.putString(thisWorld.toString() + levelReached, time + ":" + starsType.getId());
			editor.putInt(thisWorld.toString() + TAG_REACHED, levelReached + 1);
			editor.putInt(thisWorld.toString() + TAG_STARS_SUM, saved_starsSum + actual_starsCount);
			editor.apply();
			// Finishing the last level of a world unlocks the next one, whatever the star total.
			if(levelReached==thisWorld.getLevels() && !thisWorld.isLast() && !isUnlocked(WorldSelector.getNextWorld(thisWorld))){
				unlockWorld( WorldSelector.getNextWorld(thisWorld) );
			}

		}
		//2. if level was completed before BUT got more stars now - accept
		else if(actual_starsCount>saved_starsCount)
		{

			// The stored time keeps the better of the old and new times.
			editor.putString(thisWorld.toString() + levelReached, Math.min(time, getBestLevelTime(thisWorld, levelReached) )+ ":" + starsType.getId());
			// Only the gained stars are added, e.g. stored 1, now 3: sum grows by 2.
			editor.putInt(thisWorld.toString() + TAG_STARS_SUM, saved_starsSum + actual_starsCount - saved_starsCount);
			editor.apply();
		}
		//3. if level was completed before with same stars number BUT time is better - accept
		else if(actual_starsCount<=saved_starsCount && time<getBestLevelTime(thisWorld, levelReached))
		{
			// Fewer stars than stored keep the stored stars, so the star sum keeps matching them.
			LevelCompleteWindow.StarsType keptStars = actual_starsCount<saved_starsCount ? getLevelStarsType(thisWorld, levelReached) : starsType;
			editor.putString(thisWorld.toString() + levelReached, time + ":" + keptStars.getId());
			editor.apply();
		}
		//if level was completed already with same stars number and worse time - dont change anything
		
		
		return checkWorldUnlockForStars();
	}
	
	/**
	 * Unlocks every world after the first whose star threshold the summed stars across all worlds
	 * now meet.
	 */
	private boolean checkWorldUnlockForStars(){
		int starsSum=getStarsSum();
		boolean unlockedAny=false;
		for (int i = 1; i < world_names.length; i++) {//for each world except spring
			//if theres a world with not purhased and starsNeeded <=collected stars
			if(starsSum>=world_names[i].getStarsNeeded() && !isUnlocked(world_names[i]))
			{
				unlockWorld(world_names[i]);
				unlockedAny=true;
			}
		}
		
		return unlockedAny;
	}

	private synchronized void unlockWorld(WORLD_NAME worldName) {
		// Progress 1 means the first level is playable; 0 or no value means locked.
		editor.putInt(worldName.toString() + TAG_REACHED, 1);
		editor.apply();
	}

	public synchronized boolean isUnlocked(WORLD_NAME worldName){
		if(prefs.getInt(worldName.toString() + TAG_REACHED, 0)>0) return true;
		else return false;
	}
	
	public synchronized int getBestLevelTime(WORLD_NAME thisWorld, int levelReached){
		// A level never saved reads as "0:0", so its time is 0.
		String[] stats=prefs.getString(thisWorld.toString() + levelReached, "0:0").split(":");
		return Integer.parseInt(stats[0]);
	}
	
	public synchronized LevelCompleteWindow.StarsType getLevelStarsType(WORLD_NAME thisWorld, int levelReached){
		String[] stats=prefs.getString(thisWorld.toString() + levelReached, "0:0").split(":");
		int starsTypeSaved=Integer.parseInt(stats[1]);
		LevelCompleteWindow.StarsType starsType;
		
		switch (starsTypeSaved) {
		case LevelCompleteWindow.TAG_FINISH:
			starsType=LevelCompleteWindow.StarsType.FINISH;
			break;
		case LevelCompleteWindow.TAG_FINISH_AND_TIME:
			starsType=LevelCompleteWindow.StarsType.FINISH_AND_TIME;
			break;
		case LevelCompleteWindow.TAG_FINISH_AND_BAGGAGE:
			starsType=LevelCompleteWindow.StarsType.FINISH_AND_BAGGAGE;
			break;
		case LevelCompleteWindow.TAG_ALL:
			starsType=LevelCompleteWindow.StarsType.ALL;
			break;

		// Unknown ids, including the 0 of an unsaved level, map to FINISH.
		default:
			starsType=LevelCompleteWindow.StarsType.FINISH;
			break;
		}
		
		return starsType;
		
	}
	public synchronized int getlevelReached(WORLD_NAME thisWorld){
		return prefs.getInt(thisWorld.toString() + TAG_REACHED, 0);
	}
	public synchronized int getStarsCollected(WORLD_NAME thisWorld){
		return prefs.getInt(thisWorld.toString() + TAG_STARS_SUM, 0);
	}
	public int getStarsSum() 
	{
		int sum=0;
		for (WORLD_NAME world_NAME : world_names) 
		{
			sum+=getStarsCollected(world_NAME);
		}
		
		return sum;
	}

	public static LevelSaver getInstance() {
		return INSTANCE;
	}
}
