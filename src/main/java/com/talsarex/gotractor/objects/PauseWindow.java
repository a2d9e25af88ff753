/*
 * A pause panel, centered on the HUD, that is attached there and hidden when built; its three
 * buttons get their HUD touch areas at the same time. The setVisible override ties state to
 * visibility: showing sets the static isShown and re-arms canClick, and hiding clears isShown.
 * Resume hides the panel and restarts the current scene's updates, sound, brightness and
 * GameScene.timerText, while retry and exit dispose the current scene and load a game scene or the
 * menu. Each press grows the button to 1.14 over 0.05 s and acts when that step ends.
 */
package com.talsarex.gotractor.objects;

import com.talsarex.gotractor.GameActivity;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.scene.GameScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class PauseWindow extends Sprite {

    /**
     * Public and static, so it is shared by every instance; the constructor, setVisible and
     * resetShowFlag all write it.
     */
    public static boolean isShown = false;

    /**
     * Starts false and is set true only by setVisible(true), so the buttons ignore touches until
     * the panel is first shown, and again after each press.
     */
    private boolean canClick;
    private Sprite resumeButton, retry_button, exitButton;


    public PauseWindow(final HUD hud, VertexBufferObjectManager pVertexBufferObjectManager) {
        // Centers the panel on the camera using the width and height of its texture region.
        super(GameActivity.CAMERA_WIDTH / 2f - ResourcesManager.getInstance().pause_window_region.getWidth() / 2,
                GameActivity.CAMERA_HEIGHT / 2f - ResourcesManager.getInstance().pause_window_region.getHeight() / 2,
                ResourcesManager.getInstance().pause_window_region, pVertexBufferObjectManager);

        isShown = false;

        hud.attachChild(this);
        attachButtons(pVertexBufferObjectManager, hud);
        // The panel is hidden once its buttons are attached. Their touch areas stay registered
        // while it is hidden, so only canClick keeps them from acting.
        setVisible(false);
    }

    private void attachButtons(VertexBufferObjectManager pSpriteVertexBufferObject, final HUD hud) {
        resumeButton = new ResumeButton(180.15f, 120.5f, ResourcesManager.getInstance().pause_resume_region, pSpriteVertexBufferObject);
        // Exit (x 74.15) and retry (x 270.15) share y 200; resume sits between them higher up, at
        // (180.15, 120.5).
        retry_button = new RetryButton(270.15f, 200f, ResourcesManager.getInstance().pause_retry_region, pSpriteVertexBufferObject);
        exitButton = new ExitButton(74.15f, 200, ResourcesManager.getInstance().pause_exit_region, pSpriteVertexBufferObject);

        hud.registerTouchArea(resumeButton);
        hud.registerTouchArea(retry_button);
        hud.registerTouchArea(exitButton);

        attachChild(resumeButton);
        attachChild(retry_button);
        attachChild(exitButton);

    }

    //resume button
    class ResumeButton extends Sprite {
        ResumeButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

            // Only a down action counts here; move events do not start a press.
            if (canClick && pSceneTouchEvent.isActionDown()) {
                canClick = false;
                ScaleModifier modifier = new ScaleModifier(0.05f, 1f, 1.14f);
                modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                        registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1f));
                        PauseWindow.this.setVisible(false);
                        PauseWindow.this.setIgnoreUpdate(true);

                        //resume the game scene
                        SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
                        SceneManager.getInstance().getCurrentScene().resumeMusicAndSounds();
                        SceneManager.getInstance().getCurrentScene().setBright();
                        // The timer text is resumed as well, so the game clock continues from
                        // where the pause stopped it.
                        GameScene.timerText.resume();
                    }
                });
                registerEntityModifier(modifier);
            }

            return true;
        }
    }

    //retry button
    class RetryButton extends Sprite {
        RetryButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

            if (canClick && pSceneTouchEvent.isActionDown()) {
                canClick = false;
                ScaleModifier modifier = new ScaleModifier(0.05f, 1f, 1.14f);
                modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                        registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1f));

                        // The current scene is disposed before a game scene is loaded with the
                        // level id unchanged.
                        SceneManager.getInstance().getCurrentScene().disposeScene();
                        SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine, false);
                    }
                });
                registerEntityModifier(modifier);
            }

            return true;
        }
    }

    //exit button
    class ExitButton extends Sprite {
        ExitButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

            if (canClick && pSceneTouchEvent.isActionDown()) {
                canClick = false;
                ScaleModifier modifier = new ScaleModifier(0.05f, 1f, 1.14f);
                modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                        registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1f));

                        // The current scene is disposed before the menu loads.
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
     * Every show or hide goes through here, which keeps isShown and canClick in step with
     * visibility.
     */
    @Override
    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);

        //if it is visible then it is shown
        if(pVisible) {
            isShown = true;
            // Each show re-arms the buttons, since any earlier press left canClick false.
            canClick = true;
        } else {
            isShown = false;
        }
    }

    /**
     * Clears the shared flag without changing the visibility of any panel.
     */
    public static void resetShowFlag() {
        isShown = false;
    }
}
