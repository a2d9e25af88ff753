/*
 * Provides a game-over panel sprite with a go-to-menu button and a play-again button attached as
 * children. display() drops the panel in from 500 px above the screen centre with a bouncing move,
 * attaches it to the camera HUD and registers both buttons there as touch areas. If there is no
 * HUD, it returns to the menu instead. On the first press of either button, the button plays a
 * short scale-up, then the current scene is disposed and the menu or a new game scene is loaded.
 * Static fields record whether a window is shown and count displays for the SceneManager, and
 * static methods reset both.
 */
package com.talsarex.gotractor.objects;

import com.talsarex.gotractor.GameActivity;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class GameOverWindow extends Sprite {

	/**
	 * Static, so one flag serves every instance. display sets it, while the constructor and
	 * resetShowFlag clear it, and isShown reads it.
	 */
	private static boolean showFlag;

	private Sprite play_again_btn, go_to_menu_btn;

	// counts displays of the window; every second one is reported to the SceneManager
	private static int SHOW_COUNTER = 0;

	// Lets only the first press of either button through, as one press already leaves the scene.
	private boolean canClick = true;

	public GameOverWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 0, ResourcesManager.getInstance().gameover_window_region, pSpriteVertexBufferObject);
		this.showFlag = false;

		setZIndex(4);

		attachButtons(pSpriteVertexBufferObject);
	}

	private void attachButtons(VertexBufferObjectManager pSpriteVertexBufferObject) {
		// Button positions are relative to the window, because both buttons are attached as its
		// children.
		go_to_menu_btn = new GoToMenuButton(60.5f, 154.0f, ResourcesManager.getInstance().go_to_menu_region,
				pSpriteVertexBufferObject);
		play_again_btn = new PlayAgainButton(220.5f, 154.0f, ResourcesManager.getInstance().play_again_region,
				pSpriteVertexBufferObject);

		attachChild(go_to_menu_btn);
		attachChild(play_again_btn);
	}

	public void display() {
		showFlag = true;
		SHOW_COUNTER++; 
		// The count is static, so it carries across game-over windows and scenes until
		// resetShowCounter clears it.
		if(SHOW_COUNTER==2){
			SceneManager.getInstance().increaseComplete_and_gameover_counter();
			SHOW_COUNTER = 0;
		}
		
		// The window starts horizontally centred and 500 px above the vertical centre. The
		// modifier then moves Y to the centre over 0.4 s, ending with a bounce.
		setPosition(GameActivity.CAMERA_WIDTH / 2.0f - this.getWidth() / 2, GameActivity.CAMERA_HEIGHT / 2.0f
				- this.getHeight() / 2 - 500.0f);
		registerEntityModifier(new MoveYModifier(0.4f, this.getY(), GameActivity.CAMERA_HEIGHT / 2.0f - this.getHeight()
				/ 2, EaseBounceOut.getInstance()));

		// sprawdzamy czy hud istnieje jeśli nie istnieje to znaczy ze cos poszlo nie tak, trzeba wrocic do menu
		// glownego
		HUD hud = ResourcesManager.getInstance().camera.getHUD();
		// Touch areas are registered on the HUD, the same parent the window is attached to.
		if (hud != null) {
			hud.attachChild(this);
			hud.registerTouchArea(go_to_menu_btn);
			hud.registerTouchArea(play_again_btn);
		} else {
			SceneManager.getInstance().getCurrentScene().disposeScene();
			SceneManager.getInstance().loadMenuScene(ResourcesManager.getInstance().engine);
		}
	}

	public static boolean isShown() {
		return showFlag;
	}

	// internal classes
	class PlayAgainButton extends Sprite {

		PlayAgainButton(final float pX, final float pY, final ITextureRegion pTextureRegion,
				final VertexBufferObjectManager pVertexBufferObject) {
			super(pX, pY, pTextureRegion, pVertexBufferObject);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

			// Down and move both start the press animation, but only the first press counts. The
			// scene change runs only after the scale-up ends.
			if (canClick && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
				canClick = false;
				ScaleModifier modifier = new ScaleModifier(0.05f, 1.0f, 1.14f);
				modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Scales back to normal size, then replaces the current scene with a new
						// game scene. canClick stays false, so this window accepts no further
						// presses.
						PlayAgainButton.this.registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1.0f));
						SceneManager.getInstance().getCurrentScene().disposeScene();
						SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine, false);
					}
				});
				registerEntityModifier(modifier);
			}
			// Always reports the touch as handled, even after the first press.
			return true;
		}
	}

	/**
	 * Handles a press the same way as PlayAgainButton and shares the window's canClick flag, but
	 * loads the menu scene instead.
	 */
	class GoToMenuButton extends Sprite {

		GoToMenuButton(final float pX, final float pY, final ITextureRegion pTextureRegion,
				final VertexBufferObjectManager pVertexBufferObject) {
			super(pX, pY, pTextureRegion, pVertexBufferObject);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

			if (canClick && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
				canClick = false;
				ScaleModifier modifier = new ScaleModifier(0.05f, 1.0f, 1.14f);
				modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						GoToMenuButton.this.registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1.0f));
						SceneManager.getInstance().getCurrentScene().disposeScene();
						SceneManager.getInstance().loadMenuScene(ResourcesManager.getInstance().engine);
					}
				});
				registerEntityModifier(modifier);
			}
			return true;
		}
	}
	
	/**
	 * These static resets need no instance. After resetShowFlag, isShown returns false until the
	 * next display.
	 */
	public static void resetShowFlag(){
		showFlag = false;
	}
	
	public static void resetShowCounter(){
		SHOW_COUNTER = 0;
	}

}
