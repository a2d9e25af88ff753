/*
 * Android entry activity that configures an AndEngine engine with a smoothly moving 800x480
 * landscape camera. AndEngine then calls back in its own order: resources are loaded through
 * ResourcesManager, SceneManager shows a splash scene, and two seconds later it switches to the
 * menu. The back key is routed to whichever scene SceneManager reports as current. Pause and
 * resume of the activity are turned into showing the in-game pause window or pausing and resuming
 * scene audio. The static window flags (PauseWindow, GameOverWindow, LevelCompleteWindow) decide
 * which of these happens.
 */
package com.talsarex.gotractor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.objects.GameOverWindow;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.objects.PauseWindow;
import com.talsarex.gotractor.scene.GameScene;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity
{
    
    // ===========================================================
    // Constants
    // ===========================================================
	
    public static final int GAME_RESETS_UNTIL_AD = 3;
    /**
     * These start at 0 but are set to 800 by 480 in the static block below. Static initialization
     * finishes before any method of the class runs, so onCreateEngineOptions always sees the final
     * size.
     */
    public static float CAMERA_WIDTH  = 0f;
	public static float CAMERA_HEIGHT = 0f;

    // ===========================================================
    // Fields
    // ===========================================================
	
    private SmoothCamera camera;
    
    @Override
    protected void onCreate(Bundle pSavedInstanceState) 
    {
    	super.onCreate(pSavedInstanceState);
    	
    	// Runs on every activity creation, so the game-over window's show counter starts from its
    	// reset state after each recreation.
    	GameOverWindow.resetShowCounter();    	
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) 
    {   
        return new Engine(pEngineOptions);
    }

    static
    {
        CAMERA_WIDTH = 800f;
        CAMERA_HEIGHT = 480f;
    }

    @Override
    public EngineOptions onCreateEngineOptions() 
    {
        // The last three arguments are the camera's maximum x and y velocity (1000) and its
        // maximum zoom-factor change (0.05f). These govern how fast the camera eases toward a new
        // center or zoom.
        camera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 1000, 0.05f);
        camera.setBoundsEnabled(true);
        // Bounds are xMin, yMin, xMax, yMax, so the view can pan from x -350 to 50000 and y -2000
        // to 1000. BaseScene.setDark positions its overlay from getXMin()/getYMin().
        camera.setBounds(-350f, -2000f, 50000f, 1000f);

        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT),camera);
        
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);  
        // Caps the sound pool at one stream, so a new sound effect can cut off the one playing.
        engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(1);
        
        engineOptions.getRenderOptions().setMultiSampling(true);
        engineOptions.getRenderOptions().setDithering(true);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        
        return engineOptions;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
            boolean handled = false;
            
            // Back is handed to the current scene only when one exists. Before the first scene is
            // set, the key falls through to the default activity handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && SceneManager.getInstance().getCurrentScene() != null)
            {
            	SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
                handled = true;
            }
            
            if (!handled)
            {
                    handled = super.onKeyDown(keyCode, event);
            }
            
            return handled;
    }

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException     
	{
		// ResourcesManager must be prepared here before any BaseScene is constructed, because the
		// BaseScene constructor copies engine, activity, vbom and camera from it.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		ResourcesManager.getInstance().loadGameResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException    
	{
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException     
	{
		// The splash scene created in onCreateScene stays on screen for this 2-second timer. The
		// callback then builds the menu scene.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() 
        {
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
                // Removing the handler inside its own callback makes the menu switch happen once.
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
                showCookiesInfo();
            }
        }));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * The timer callback runs on the engine's update thread, so the preference work is posted to
	 * the UI thread. The code only reads "isFirstRun" (default true) and stores false on the first
	 * run; nothing is displayed.
	 */
	private void showCookiesInfo(){
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				boolean isfirstRun = settings.getBoolean("isFirstRun", true);
				if(isfirstRun){
					settings.edit().putBoolean("isFirstRun", false).apply();		
				}
				
			}
		});

		
	
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();

		// In the game scene, the pause window is shown only when no pause, game-over or
		// level-complete window is already up, so two overlays never stack. Menu and world scenes
		// just pause their audio.
		if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_GAME &&
		    !PauseWindow.isShown &&
		    !GameOverWindow.isShown() &&
		    !LevelCompleteWindow.isShown()) {

			((GameScene) SceneManager.getInstance().getCurrentScene())
			.showPauseWindow();
		} else if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_MENU ||
		           SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_WORLD) {
			SceneManager.getInstance().getCurrentScene().pauseMusicAndSounds();
		}

		// When a game-over or level-complete window is up, the first branch was skipped. Audio is
		// paused here instead.
		if (GameOverWindow.isShown() || LevelCompleteWindow.isShown())
		{
			SceneManager.getInstance().getCurrentScene().pauseMusicAndSounds();
		}
		
	}
	
	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		
		// Audio stays paused while the pause window is visible, so the game remains silent until
		// the player leaves that window.
		if (!PauseWindow.isShown && SceneManager.getInstance().getCurrentScene() != null)
				SceneManager.getInstance().getCurrentScene().resumeMusicAndSounds();	
		
	}

	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	    // Ends the process after the activity is destroyed, so every static field and singleton
	    // starts from its initializer on the next launch.
	    System.exit(0);
	}

}
