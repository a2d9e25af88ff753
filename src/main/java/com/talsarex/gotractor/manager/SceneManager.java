/*
 * A singleton that decides which scene the engine shows and keeps the current scene and its type
 * in step. The expected order is: createSplashScene, then createMenuScene, which builds the menu
 * and loading scenes and disposes the splash. After that, loadGameScene and loadMenuScene show the
 * loading scene at once and build or restore the target scene inside a one-shot timer. The class
 * also tracks level and world progression and a cycling counter. It owns one interstitial ad,
 * which is requested on the UI thread and requested again after each close or whenever it is not
 * ready.
 */
package com.talsarex.gotractor.manager;

import android.util.Log;

import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.scene.GameScene;
import com.talsarex.gotractor.scene.LoadingScene;
import com.talsarex.gotractor.scene.MainMenuScene;
import com.talsarex.gotractor.scene.SplashScene;
import com.talsarex.gotractor.scene.WorldSelector;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.maxican.tractorhillclimbracing.R;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager {
	// ===========================================================
	// Fields - SINGLETON
	// ===========================================================
	private static final SceneManager INSTANCE = new SceneManager();
	/**
	 * createSplashScene does not call setScene, so this initial value is the type reported while
	 * the splash is up.
	 */
	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	/**
	 * loadMenuScene reads this before it starts the menu music.
	 */
	public boolean canMusic=true;
	
	// ===========================================================
	// Fields
	// ===========================================================	

	private Engine engine = ResourcesManager.getInstance().engine;

	/**
	 * Stays null until instantiateAdmob creates it, and that null check keeps it from being
	 * created twice.
	 */
	private InterstitialAd mInterstitialAd;
	public static enum SceneType 
	{
		SCENE_GAME,
		SCENE_LOADING,
		SCENE_MENU,
		SCENE_SPLASH,
		SCENE_WORLD
	}
	// ===========================================================
	// Scenes 
	// ===========================================================
	private BaseScene loadingScene;
	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene splashScene;
	private BaseScene worldScene;
	private BaseScene currentScene;
	// ===========================================================
	// Game settings variables 
	// ===========================================================
	private int levelId=1;
	private int cameraMove=0;
	private int complete_and_gameover_counter = 0;
	// ===========================================================
	// Constructors
	// ===========================================================
	public SceneManager()
	{
		// Runs when the class first loads, so ResourcesManager must already hold the engine and
		// activity; the engine field is read at that same moment.
		instantiateAdmob();
	}
	private void disposeSplashScene()
	{
		// code responsible for disposing scene; removing all entities and
		// unloading all resources from memory.
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}

	public static SceneManager getInstance()
	{
		return INSTANCE;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void createMenuScene()
	{
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		// The loading scene only exists from here on, so loadGameScene and loadMenuScene depend on
		// this method having run.
		loadingScene = new LoadingScene();
		getInstance().setScene(menuScene);
		menuScene.resumeMusicAndSounds();
		// Runs after the menu is shown, so the engine never displays a disposed splash.
		disposeSplashScene();

	}

	
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
	{
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		// The framework's callback receives the splash rather than engine.setScene.
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
		
	}

	public void createWorldSelectorScene() 
	{
		worldScene=new WorldSelector();
		
		setScene(worldScene);
	}
	
	/** method for TESTING LOOPS**/
	public void gameLoopTest(){
		// Disposes the old game scene only while a game is the displayed scene.
		if (getInstance().getCurrentSceneType() == SceneType.SCENE_GAME ) {//dispose and start new game
			gameScene.disposeScene();
		}
		
		SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine, false);
		
		if (getInstance().getCurrentSceneType() == SceneType.SCENE_GAME ) {
			((GameScene)gameScene).createGameOver();
		}
	}
	public int getCameraMove() {
		return cameraMove;
	}
	public int getComplete_and_gameover_counter() {
		return complete_and_gameover_counter;
	}
	public BaseScene getCurrentScene()
	{
		return currentScene;
	}
	public SceneType getCurrentSceneType()
	{
		return currentSceneType;
	}

	public int getLevelId()
	{
		return levelId;
	}
	public void increaseComplete_and_gameover_counter() {
		complete_and_gameover_counter++;
		// Cycles through 0–3: the fourth increment from 0 takes it to 4, which resets to 0.
		if(complete_and_gameover_counter>3) complete_and_gameover_counter=0;
	}
	public void increaseLevelId()
	{
		WORLD_NAME currentWorld=WorldSelector.getCurrentWorld();
		// Example: a world with 10 levels and levelId 10 moves to the next world at level 1. In
		// the last world, levelId keeps rising past the level count.
		if(levelId==currentWorld.getLevels() && !currentWorld.isLast()){
			WorldSelector.setCurrentWorld(WorldSelector.getNextWorld(currentWorld));
			levelId=1;
		}else{
			levelId++;
		}
	}
	public void loadGameScene(final Engine mEngine, final boolean stopMusic)
	{
		setScene(loadingScene);
		// Clears the old game scene so nothing uses it while the new one loads.
		gameScene = null;

		// When true, menuScene must exist, because its textures are unloaded and its music paused.
		if (stopMusic) 
		{
			ResourcesManager.getInstance().unloadMenuTextures();
			menuScene.pauseMusicAndSounds();
		}
		// Registered on the update thread, which runs the engine's handlers.
		mEngine
		.runOnUpdateThread(new Runnable() 
		{	
			public void run()
			{
				// Registered from the update thread. The 0.9 s timer unregisters itself, so it
				// fires once.
				mEngine.registerUpdateHandler(new TimerHandler(.9f, new ITimerCallback() 
				{
					public void onTimePassed(final TimerHandler pTimerHandler) 
					{
						mEngine.unregisterUpdateHandler(pTimerHandler);
						// Parallax regions are chosen for the current world before textures load,
						// and GameScene is built only after both.
						ResourcesManager.getInstance().setCurrentParallaxRegions(WorldSelector.getCurrentWorld());
						ResourcesManager.getInstance().loadGameTextures();
						gameScene = new GameScene();
						setScene(gameScene);

					}
				}));
			}
		});
	}
	public void loadMenuScene(final Engine mEngine)
	{
		levelId=1;
		setScene(loadingScene);
		
		// The handler removes itself after 0.1 s, then reloads the menu textures and shows the
		// menu.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				ResourcesManager.getInstance().loadMenuTextures();
				setScene(menuScene);
				
				//play music in menu if not playing before
				if(getInstance().canMusic && ResourcesManager.getInstance().music_menu!=null && !ResourcesManager.getInstance().music_menu.isPlaying()) 
				{
					ResourcesManager.getInstance().music_menu.play();
				}
				
			}
		}));
	}
	public void resetComplete_and_gameover_counter() {
		complete_and_gameover_counter=0;
	}
	public void setCameraMove(int cameraMove) {
		this.cameraMove=cameraMove;
	}
	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
		// Stores the scene and displays it straight away.
		setScene(gameScene);
	}
	public void setLevelId(int levelId) {
		this.levelId=levelId;
	}

	public void setScene(BaseScene scene)
	{
		engine.setScene(scene);
		currentScene = scene;
		// All three fields change together, so currentScene and currentSceneType always describe
		// what the engine was last given.
		currentSceneType = scene.getSceneType();
	}
	/**
	 * @param sceneType
	 * SCENE_GAME, SCENE_LOADING, SCENE_MENU, SCENE_SPLASH,  SCENE_WORLD
	 */
	public void setScene(SceneType sceneType)
	{
		switch (sceneType)
		{
		case SCENE_GAME:
			setScene(gameScene);
			break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;	
		case SCENE_MENU:
			setScene(menuScene);
			break;	
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		// SCENE_WORLD and any other value leave the display unchanged.
		default:
			break;
		}
	}
	
	/** Sets up the Admob AD */
	public void instantiateAdmob() 
	{
		if(mInterstitialAd==null)
		{
			Log.d("tag2", "instantiateAdmob");
			mInterstitialAd=new InterstitialAd(ResourcesManager.getInstance().activity);
			mInterstitialAd.setAdUnitId(ResourcesManager.getInstance().activity.getResources().getString(R.string.fullscree_ad));
			requestNewInterstitial();
		}
		else
		{
			Log.d("tag2", "Not instantiateAdmob");
		}

	}

	/** Requests a new interstitial AD */
	private void requestNewInterstitial() 
	{
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			public void run() 
			{
				// Marks the emulator as a test device for this request.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				mInterstitialAd.loadAd(adRequest);
			}
		});//END run on ui thread method
	}
	
	/** Shows the interstitial if it is loaded, otherwise requests a new one */
	public void showInterstitial() 
	{
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
					if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
						// The listener is attached just before showing, so closing the ad starts
						// loading the next one.
						mInterstitialAd.setAdListener(new AdListener() {
			
							@Override
							public void onAdClosed() 
							{
								requestNewInterstitial();
							}
						});
						mInterstitialAd.show();
						
						
					} else {
						// When no ad is loaded, nothing is shown this time; only a new request is
						// made.
						requestNewInterstitial();
					}
				}
		});//END run on ui thread method
	}

}
