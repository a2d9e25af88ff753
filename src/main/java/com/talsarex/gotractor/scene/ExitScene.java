/*
 * Shows a confirmation dialog over the main menu as a child scene. Releasing accept ends the
 * process. Releasing decline puts the MainMenuScene's menuChildScene back as the child of the
 * current scene. Both buttons are children of the dialog sprite, so their positions are relative
 * to it, and both touch handlers return false.
 */
package com.talsarex.gotractor.scene;

import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class ExitScene extends BaseScene {
	
	private Sprite dialog, accept_btn, decline_btn;
	private MainMenuScene mainMenuScene;
	
	public ExitScene(MainMenuScene pMainMenuScene) {
		mainMenuScene = pMainMenuScene;
		dialog = new Sprite(107.5f, 47.5f, resourcesManager.exit_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		setBackgroundEnabled(false);
		accept_btn = new Sprite(150, 300f, resourcesManager.accept_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					System.exit(0);
				}
				return false;
			}
		};
		decline_btn = new Sprite(375f, 300f, resourcesManager.decline_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionUp()) {
					// The child scene swap runs on the engine's update thread instead of inside
					// the touch callback.
					resourcesManager.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							SceneManager.getInstance().getCurrentScene().setChildScene(mainMenuScene.menuChildScene);
						}
					});
				}
				return false;
			}
		};
		registerTouchArea(accept_btn);
		registerTouchArea(decline_btn);
		dialog.attachChild(accept_btn);
		dialog.attachChild(decline_btn);
		attachChild(dialog);
	}

	/**
	 * The back key does nothing in this scene.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void pauseMusicAndSounds() {

	}

	@Override
	public void resumeMusicAndSounds() {

	}
}
