/*
 * Builds the end-of-level panel: a sprite holding three star tiles and three buttons, which
 * display later drops onto the camera HUD. The constructor adds the stars and creates the buttons,
 * then starts a thread that asks for an interstitial ad about 800 ms later on the UI thread.
 * display picks star tiles from a StarsType, attaches and registers the buttons, and bounces the
 * panel in from 500 px above center. On the first press each button scales up, then disposes the
 * current scene and loads the menu or a game scene. The static showFlag, read through isShown, is
 * true only between a display call and the next construction or reset.
 */
package com.talsarex.gotractor.objects;

import com.talsarex.gotractor.GameActivity;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.scene.WorldSelector;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class LevelCompleteWindow extends Sprite {

    /**
     * The ids of StarsType below, as LevelSaver stores and reads them.
     */
    public static final int TAG_FINISH = 10;
    public static final int TAG_FINISH_AND_TIME = 20;
    public static final int TAG_FINISH_AND_BAGGAGE = 21;
    public static final int TAG_ALL = 30;

    private Sprite go_to_menu_btn;
    private Sprite play_again_btn;
    private Sprite next_level_btn;

    private TiledSprite star1;
    private TiledSprite star2;
    private TiledSprite star3;

    private Sprite worldUnlockedSprite;
    private ResourcesManager resourcesManager;
    private WORLD_NAME currentWorld;
    /**
     * Static, so it is shared by every instance: the constructor clears it and display sets it, so
     * it tracks the window built most recently.
     */
    private static boolean showFlag;
    private VertexBufferObjectManager vbom;
    /**
     * Lets only the first press of any button through, as one press already leaves the scene.
     */
    private boolean canClick = true;


    /**
     * Star outcome passed to display, and each constant carries one of the tag ids above; FINISH
     * leaves star2 and star3 on tile 1, and the other three constants turn one or both of them to
     * tile 0.
     */
    public enum StarsType {
        FINISH(TAG_FINISH),
        FINISH_AND_TIME(TAG_FINISH_AND_TIME),
        FINISH_AND_BAGGAGE(TAG_FINISH_AND_BAGGAGE),
        ALL(TAG_ALL);

        private int id;

        StarsType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public LevelCompleteWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
        super(0, 0, ResourcesManager.getInstance().complete_window_region,
                pSpriteVertexBufferObject);

        resourcesManager = ResourcesManager.getInstance();
        // A new window reports not shown until display runs.
        showFlag = false;
        currentWorld = WorldSelector.getCurrentWorld();

        vbom = pSpriteVertexBufferObject;

        // Bumps the counter that SceneManager keeps, once for each window built.
        SceneManager.getInstance().increaseComplete_and_gameover_counter();

        setZIndex(4);

        attachStars();
        attachButtons();
    }

    private void attachStars() {
        // All three stars share y = 200 and are spaced 127.04 apart in x (109.72, 236.76, 363.80);
        // their tiles are chosen later in display.
        star1 = new TiledSprite(109.72f, 200, resourcesManager.complete_stars_region, vbom);
        star2 = new TiledSprite(236.76f, 200, resourcesManager.complete_stars_region, vbom);
        star3 = new TiledSprite(363.80f, 200, resourcesManager.complete_stars_region, vbom);

        attachChild(star1);
        attachChild(star2);
        attachChild(star3);
    }

    private void attachButtons() {
        // The buttons are only created here; display attaches them and registers their touch
        // areas, and it may never do so for next_level_btn.
        go_to_menu_btn = new GoToMenuButton(100.21f, 330.75f, resourcesManager.go_to_menu_region, vbom);
        play_again_btn = new PlayAgainButton(240.71f, 330.75f, resourcesManager.play_again_region, vbom);
        next_level_btn = new NextLevelButton(380.21f, 330.75f, resourcesManager.next_lvl_region, vbom);

        //show interstitial ad
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait needs the monitor of the object it is called on, here the Runnable
                    // itself, or it throws IllegalMonitorStateException; it only serves as an 800
                    // ms delay off the calling thread.
                    synchronized (this) {
                        wait(800);
                    }

                    // The ad call is posted to the Android UI thread, not run on this worker
                    // thread.
                    ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            SceneManager.getInstance().showInterstitial();
                        }
                    });
                } catch (InterruptedException e) {
                    // If the thread is interrupted during the wait, the ad is skipped.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //displays level complete window
    public void display(StarsType star_type, final boolean worldUnlocked) {
        showFlag = true;

        // Defaults are star1 on tile 0 and the others on tile 1; FINISH has no case and keeps
        // them, while for example FINISH_AND_BAGGAGE gives 0, 1, 0 and ALL gives 0, 0, 0.
        star1.setCurrentTileIndex(0);
        star2.setCurrentTileIndex(1);
        star3.setCurrentTileIndex(1);
        switch (star_type) {
            case FINISH_AND_TIME:
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(1);
                break;
            case FINISH_AND_BAGGAGE:
                star2.setCurrentTileIndex(1);
                star3.setCurrentTileIndex(0);
                break;
            case ALL:
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(0);
                break;
        }

        final HUD hud = ResourcesManager.getInstance().camera.getHUD();

        // The panel lives on the HUD, so touch areas go on the HUD and not on the game scene.
        hud.registerTouchArea(go_to_menu_btn);
        hud.registerTouchArea(play_again_btn);

        attachChild(go_to_menu_btn);
        attachChild(play_again_btn);

        // The next-level button is left out only when this is the last world and the level id
        // equals currentWorld.getLevels(); in any other world it always appears.
        if (!currentWorld.isLast() || SceneManager.getInstance().getLevelId() != currentWorld.getLevels()) {
            hud.registerTouchArea(next_level_btn);
            attachChild(next_level_btn);
        }

        // Centers the panel horizontally and starts it 500 px above its centered Y, off toward the
        // top.
        setPosition(GameActivity.CAMERA_WIDTH / 2f - getWidth() / 2, GameActivity.CAMERA_HEIGHT / 2f - getHeight() / 2 - 500);
        hud.attachChild(this);

        // A 0.4 s bounce-eased move from that start down to the centered Y.
        MoveYModifier moveYModifier = new MoveYModifier(0.4f, getY(), GameActivity.CAMERA_HEIGHT / 2f - getHeight() / 2, EaseBounceOut.getInstance());
        moveYModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) { }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {

                // The unlock sprite appears only after the drop has finished, and only if the
                // caller passed worldUnlocked.
                if(worldUnlocked)
                    showWorldUnlockedSprite(hud);
            }
        });

        registerEntityModifier(moveYModifier);
    }

    private void showWorldUnlockedSprite(HUD hud) {
        // Attached to the HUD rather than to this window, so (1, 185) is in HUD coordinates.
        worldUnlockedSprite = new Sprite(1f, 185, resourcesManager.world_unlocked_region, vbom);

        hud.attachChild(worldUnlockedSprite);

        // The sound plays only if it was loaded.
        if(ResourcesManager.getInstance().beep_sound != null)
            ResourcesManager.getInstance().beep_sound.play();
    }

    //go to menu button
    class GoToMenuButton extends Sprite {
        GoToMenuButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

            // Down and move both start the press animation, but only the first press counts.
            if (canClick && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
                canClick = false;
                // The press grows the button to 1.14 in 0.05 s; the scene switch runs when this
                // step ends, right after the shrink back is queued.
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

            // Every touch is consumed, even once canClick is false.
            return true;
        }
    }

    //play again button
    class PlayAgainButton extends Sprite {

        PlayAgainButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

            if (canClick && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
                canClick = false;
                ScaleModifier modifier = new ScaleModifier(0.05f, 1f, 1.14f);
                modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                        registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1f));

                        SceneManager.getInstance().getCurrentScene().disposeScene();
                        // Loads a game scene with the level id unchanged, so the same level is
                        // played again.
                        SceneManager.getInstance().loadGameScene(resourcesManager.engine, false);
                    }
                });
                registerEntityModifier(modifier);
            }

            return true;
        }
    }

    //next level button
    class NextLevelButton extends Sprite {

        NextLevelButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        }

        @Override
        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

            if (canClick && (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())) {
                canClick = false;
                ScaleModifier modifier = new ScaleModifier(0.05f, 1f, 1.14f);
                modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity pItem) {
                        registerEntityModifier(new ScaleModifier(0.05f, 1.14f, 1f));

                        SceneManager.getInstance().getCurrentScene().disposeScene();
                        // The level id is raised before loadGameScene so the new scene is built
                        // for the next level.
                        SceneManager.getInstance().increaseLevelId();
                        SceneManager.getInstance().loadGameScene(resourcesManager.engine, false);
                    }
                });
                registerEntityModifier(modifier);
            }

            return true;
        }
    }

    //check if level complete window is shown
    public static boolean isShown() {
        // Reads the static flag, so it answers for the window built most recently.
        return showFlag;
    }

    public static void resetShowFlag() {
        showFlag = false;
    }
}
