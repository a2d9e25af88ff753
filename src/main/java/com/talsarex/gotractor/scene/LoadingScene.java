package com.talsarex.gotractor.scene;

import com.talsarex.gotractor.GameActivity;
import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.manager.SceneManager;

import org.andengine.entity.text.Text;

/**
 * Shown while the menu or a level is being built: a "Loading" text in the middle of the screen.
 */
public class LoadingScene extends BaseScene {

	private Text loadingText;

	public LoadingScene() {
		loadingText = new Text(0, 0, resourcesManager.font_menu, "Loading", vbom);
		// The text's size is known only once it exists, so it is made at 0,0 and then centred on
		// the camera.
		loadingText.setPosition((GameActivity.CAMERA_WIDTH - loadingText.getWidth()) / 2, (GameActivity.CAMERA_HEIGHT - loadingText.getHeight()) / 2);
		attachChild(loadingText);
	}

	/**
	 * Back is ignored while loading.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {
		// Only the text is detached and disposed here; unlike the splash scene, the scene itself
		// is not disposed.
		loadingText.detachSelf();
		loadingText.dispose();
	}

	@Override
	public void pauseMusicAndSounds() {
	}

	@Override
	public void resumeMusicAndSounds() {
	}
}
