/*
 * Builds the main menu: a background that pins the camera, a menu child scene with three scaled
 * buttons and a sound toggle, and an interstitial ad loaded at start. Play shows the ad if one is
 * loaded and opens the world selector once it closes; otherwise it opens the selector at once.
 * Each of these paths requests the next ad. The other buttons open store pages on the UI thread.
 * Back swaps the menu child scene for an ExitScene, whose decline button restores menuChildScene.
 * SceneManager.canMusic is the shared flag that the sound toggle writes and the music methods
 * read.
 */
package com.talsarex.gotractor.scene;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.maxican.tractorhillclimbracing.R;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
	
	private Sprite bgSprite;
	/**
	 * Public so ExitScene can set it back as the child scene.
	 */
	public MenuScene menuChildScene;
	/**
	 * Item IDs matched in onMenuItemClicked.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_MORE = 1;
    private final int MENU_ABOUT  = 2;
    private final int MENU_MATI_GAME  = 3;
	private ExitScene exitScene;
	private InterstitialAd mInterstitialAd;


	public MainMenuScene() {
		createBackground();
		createMenuChildScene();
		instantiateAdmob();
	}
	

	private void createBackground() {
		attachChild(bgSprite = new Sprite(0, 0, resourcesManager.menu_background_region, vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// Every frame the camera is forced back to (400, 240) if it has moved, so the menu
				// always renders from that center.
				if ((camera.getCenterX() != 400) || (camera.getCenterY() != 240))
					camera.setCenterDirect(400, 240);
			}

			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}
	private void openStorePage() {
		// The store scheme is tried first; if no app handles it, the same page opens over the web.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {				
				try {
	                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.maxican.tractorhillclimbracing")));
	            } catch (android.content.ActivityNotFoundException anfe) {
	                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
	                        .parse("https://play.google.com/store/apps/details?id=com.maxican.tractorhillclimbracing")));
	            }
			}
		});
	}
	
	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);
		
		// Each item grows to 1.2 while selected and returns to 1 otherwise.
		ScaleMenuItemDecorator play_btn = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, resourcesManager.play_region, vbom), 1.2f, 1); 
		ScaleMenuItemDecorator more_btn = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_MORE, resourcesManager.more_region, vbom), 1.2f, 1);
        ScaleMenuItemDecorator mati_game_btn = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_MATI_GAME, resourcesManager.mati_game_region, vbom), 1.2f, 1);

		menuChildScene.addMenuItem(play_btn);
		menuChildScene.addMenuItem(more_btn);
        menuChildScene.addMenuItem(mati_game_btn);
		
		// Positions are set after buildAnimations so that they replace its layout.
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		
		play_btn.setPosition(350, 100.5f);
		more_btn.setPosition(28.5f, 365.5f);
        mati_game_btn.setPosition(28.5f, 250f);

		// The play button eases from 1.05 to 1.0 over 0.8 s; resetting the modifier when it
		// finishes restarts it, so the button keeps pulsing.
		final ScaleModifier scaleModifier = new ScaleModifier(0.8f, 1.05f, 1.0f, EaseBackIn.getInstance());
		scaleModifier.addModifierListener(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				scaleModifier.reset();
			}
		});
		
		play_btn.registerEntityModifier(scaleModifier);
		
		menuChildScene.setOnMenuItemClickListener(this);

		// Tile 0 means music on and tile 1 means off. Each press-down flips the tile and canMusic,
		// and plays or pauses the menu music only when it is loaded and in the other state.
		// Returning true consumes every touch on it.
		AnimatedSprite sound = new AnimatedSprite(676.5f, 365.5f, resourcesManager.sound_anim_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					if (this.getCurrentTileIndex() != 0) {
						SceneManager.getInstance().canMusic = true;
						if (resourcesManager.music_menu != null && !resourcesManager.music_menu.isPlaying())
							resourcesManager.music_menu.play();
						this.setCurrentTileIndex(0);
					}
					else {
						SceneManager.getInstance().canMusic = false;
						if (resourcesManager.music_menu != null && resourcesManager.music_menu.isPlaying())
							resourcesManager.music_menu.pause();
						setCurrentTileIndex(1);
					}
				}
				return true;
			}
		};
		menuChildScene.attachChild(sound);
		menuChildScene.registerTouchArea(sound);

		setChildScene(menuChildScene);
	}

	@Override
	public void onBackKeyPressed() {
		// ExitScene is built on the first back press and reused afterwards.
		if (exitScene == null) {
			exitScene = new ExitScene(this);
			setChildScene(exitScene);
		} else {
			setChildScene(exitScene);
		}
	}
	
	@Override
	public void disposeScene() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}
	
	public void instantiateAdmob(){

		// Only the first call creates the ad; the unit ID comes from a string resource, and a load
		// is requested right away.
		if (mInterstitialAd == null) {
			Log.d("tag2", "instantiateAdmob");

            mInterstitialAd = new InterstitialAd(ResourcesManager.getInstance().activity);

            mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.fullscree_ad));
            requestNewInterstitial();
        }else {
			Log.d("tag2", "Not instantiateAdmob");
		}
	}
	private void requestNewInterstitial() {

		// The ad load runs on the UI thread, with the emulator added as a test device.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				mInterstitialAd.loadAd(adRequest);
			}
		});

	}
	
	 private void showInterstitial() {

        activity.runOnUiThread(new Runnable() {
            public void run() {

                // The close listener is set before show, so the next request and the world
                // selector wait until the ad is dismissed. With no loaded ad, both happen at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            requestNewInterstitial();
                            SceneManager.getInstance().createWorldSelectorScene();
                        }
                    });
                    mInterstitialAd.show();
	                    
	            	
                }
                else{
                	requestNewInterstitial();
                    SceneManager.getInstance().createWorldSelectorScene();
                }
            }
        });
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// Returns true for the four known IDs and false for any other.
		boolean processed=false;
		Log.d("Id", "Menu Id : "+pMenuItem.getID() );
		
		switch (pMenuItem.getID()) {
		case MENU_PLAY:
			showInterstitial();
			processed=true;
			break;
		case MENU_MORE:
			
			// Opens a store search in the store app, or in the browser if no app handles that
			// scheme.
			activity.runOnUiThread(new Runnable() {
				   @Override
				   public void run() {
						try{
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
				                    Uri.parse("market://search?q=pub:Example Studio"))); 	        			                    
						}catch(ActivityNotFoundException activityNotFoundException){
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
				                    Uri.parse("https://play.google.com/store/search?q=pub:Example Studio")));
						}
				   }
				});				
			processed=true;
			break;
		case MENU_ABOUT:
			
			openStorePage();
			processed=true;
			break;
        case MENU_MATI_GAME:

            openStorePage();
            processed=true;
            break;
		default:
			break;
		}
		return processed;
	}


	@Override
	public void pauseMusicAndSounds() {
		// Pauses the menu music and rewinds it to the start, only if music is allowed, loaded and
		// playing.
		if (SceneManager.getInstance().canMusic && resourcesManager.music_menu != null && resourcesManager.music_menu.isPlaying()) {
			resourcesManager.music_menu.pause();
			resourcesManager.music_menu.seekTo(0);
		}
	}
	@Override
	public void resumeMusicAndSounds() {
		// Restarts the menu music only when it is allowed, loaded and not already playing.
		if (SceneManager.getInstance().canMusic && resourcesManager.music_menu != null && !resourcesManager.music_menu.isPlaying()) {
			resourcesManager.music_menu.play();
		}
	}
}
