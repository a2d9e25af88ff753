package com.talsarex.gotractor.scene;

import com.talsarex.gotractor.GameActivity;
import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * First scene, shown while the game starts: the splash image in the middle of the screen.
 */
public class SplashScene extends BaseScene {

	private Sprite splash;

	public SplashScene() {
		splash = new Sprite(0, 0, resourcesManager.splash_region, vbom);
		// The sprite's size is known only once it exists, so it is made at 0,0 and then centred on
		// the camera.
		splash.setPosition((GameActivity.CAMERA_WIDTH - splash.getWidth()) / 2, (GameActivity.CAMERA_HEIGHT - splash.getHeight()) / 2);
		attachChild(splash);
	}

	/**
	 * Back is ignored until the menu is shown.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		// The sprite goes first, then the scene detaches and disposes itself. After this the scene
		// must not be shown again.
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}

	@Override
	public void pauseMusicAndSounds() {
	}

	@Override
	public void resumeMusicAndSounds() {
	}
}
