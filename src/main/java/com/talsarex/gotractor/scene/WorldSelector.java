/*
 * Runs the world selection scene: four world boxes sit in a row that the player drags sideways
 * through a SurfaceScrollDetector, and the boxes snap back into the centred slot when the finger
 * lifts. Each box records itself in iItemClicked when touched and returns false, so the scene
 * touch listener also sees the event; on release, a short tap inside the circle over the centred
 * slot opens that world's level selector window. Opening a world slides its box down and hides the
 * star text layer; closing it reverses both. The static currentWorld holds the chosen world and
 * can be read or set without an instance.
 */
package com.talsarex.gotractor.scene;

import com.talsarex.gotractor.base.BaseLevelSecectorWindow;
import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.base.Point;
import com.talsarex.gotractor.manager.LevelSaver;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.menu.AutumnSelectorWindow;
import com.talsarex.gotractor.menu.SpringSelectorWindow;
import com.talsarex.gotractor.menu.SummerSelectorWindow;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.menu.WinterSelectorWindow;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

/*Class for easy switching between the worlds of the game*/
public class WorldSelector extends BaseScene implements ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener {

    /**
     * Largest distance between the down and up points for a touch to count as a tap; down at
     * (400,240) and up at (420,240) gives 20, which is a tap, while a 40-unit move counts as a
     * drag.
     */
    private static final float ACCEPTABLE_FINGER_MOVE = 30;

    //saving and loading instances
    private LevelSaver levelSaver;

    //Worlds
    private WORLD_NAME[] world_names;
    /**
     * Points at the window that is open or was opened last; the back button and back key close
     * this one.
     */
    private BaseLevelSecectorWindow currentLevelSelectorWindow;
    private BaseLevelSecectorWindow springSelectorWindow;
    private BaseLevelSecectorWindow summerSelectorWindow;
    private BaseLevelSecectorWindow autumnSelectorWindow;
    private BaseLevelSecectorWindow winterSelectorWindow;
    /**
     * Static, so the chosen world outlives this scene object; createLevelWindows resets it to
     * SPRING each time the scene is built.
     */
    private static WORLD_NAME currentWorld;

    //Menu items and scrolling stuff
    private ArrayList<Sprite> menuSprites;
    /**
     * One-based index of the last touched box (1 spring to 4 winter), or -1 when the box is
     * locked, a window is open, or the choice was just used.
     */
    private int iItemClicked = -1;
    private Point pointDown = new Point(0, 0);
    private Point pointUp = new Point(0, 0);
    /**
     * PADDING is the resting y of every box and the base of the horizontal gap between boxes.
     */
    protected static int PADDING = 100;
    /**
     * MENUITEMS indexes world_names and menuSprites, so WORLD_NAME must have at least this many
     * values.
     */
    protected static int MENUITEMS = 4;
    protected float cameraWidth = camera.getWidth();
    protected float cameraHeight = camera.getHeight();
    private float spriteStartX, spriteWidth;
    private float initialItemX, scrollBarMaxX, scrollDistance;
    /**
     * Replaced in createMenuBoxes by the centre of the first box, which is the centred slot.
     */
    private Point centerOfClickableCircle = new Point(cameraWidth / 2, cameraHeight / 2);
    protected static float SCROLLBAR_WIDTH = 200.0f, SCROLLBAR_HEIGHT = 15.0f;
    private Rectangle scrollBar;
    private SurfaceScrollDetector mScrollDetector;
    private IEntity textLayer;

    /*-------------------------CONSTRUCTOR-------------------------*/
    public WorldSelector() {
        /*+++++Getting singletons initialized++++++*/
        world_names = WORLD_NAME.values();
        levelSaver = LevelSaver.getInstance();

        /*+++++Bg and settings+++++*/
        // Scene background
        Sprite background = new Sprite(0, 0, resourcesManager.world_bg_region, vbom);
        attachChild(background);
        // scrolling settings
        mScrollDetector = new SurfaceScrollDetector(this);
        setOnSceneTouchListener(this);
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        // create and attach sprites
        createMenuBoxes();
        //attach level selector windows
        createLevelWindows();
        /*+++++Textlayer with star symbol+++++*/
        int starNumber = 0;
        // Adds up the stars from the first MENUITEMS worlds to show the total next to the star
        // icon.
        for(int i = 0; i < MENUITEMS; i++) {
            starNumber += levelSaver.getStarsCollected(world_names[i]);
        }
        textLayer = new Entity(0, 0);
        Sprite selectWorldSprite = new Sprite(-554, 0, resourcesManager.select_world_icon, vbom);
        // Slides the label in from x -554 to x 123 over 0.3 seconds, with a slight overshoot.
        selectWorldSprite.registerEntityModifier(new MoveXModifier(0.3f, -554, 123.0f, EaseBackOut.getInstance()));
        textLayer.attachChild(selectWorldSprite);
        Text starText = new Text(345, 443, resourcesManager.font_menu, String.valueOf(starNumber), vbom);
        // Centres the total on x 373, whatever its digit count.
        starText.setPosition(373 - (starText.getWidth() / 2), 443);
        textLayer.attachChild(starText);
         Sprite starSprite = new Sprite(0, 0, resourcesManager.world_star_region, vbom);
         starSprite.setScale(0.9f);
        starSprite.setPosition(400, 440);
        textLayer.attachChild(starSprite);
        attachChild(textLayer);
        /*+++++EXIT BUTTON+++++*/
        Sprite backSprite = new Sprite(3, 3, resourcesManager.back_btn_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    // While a world window is open, back closes it and does not leave the scene.
                    if (currentLevelSelectorWindow.isShown() == true) {
                        moveWindowToStart();
                    } else {
                        // disposeScene only resets the camera before the menu scene is set.
                        WorldSelector.this.disposeScene();
                        SceneManager.getInstance().setScene(
                                SceneManager.SceneType.SCENE_MENU);
                    }
                }
                return true;
            }
        };
        attachChild(backSprite);
        registerTouchArea(backSprite);
    }

    //creates menu boxes for choosing the world
    private void createMenuBoxes() {
        // Every box is spaced and scaled by the spring region's width, so all box regions are
        // assumed to be this wide.
        spriteWidth = resourcesManager.world_item_spring.getWidth();
        // the field keeps the first box position, the local advances per box
        float spriteStartX = cameraWidth / 2 - spriteWidth / 2;
        this.spriteStartX = spriteStartX;
        float spriteStartY = PADDING;
        // The circle's vertical centre also uses spriteWidth, so the tap circle fits a square box.
        centerOfClickableCircle = new Point(spriteStartX + spriteWidth / 2, spriteStartY + spriteWidth / 2);
        ITextureRegion region = null;
        menuSprites = new ArrayList<Sprite>(MENUITEMS);
        for (int i = 0; i < MENUITEMS; i++) {
            // One-based copy of i, captured by the touch handler below.
            final int finalLevelSelect = i + 1;

            switch (i) {
                case 0:
                    region = resourcesManager.world_item_spring;
                    break;
                case 1:
                    region = resourcesManager.world_item_summer;
                    break;
                case 2:
                    region = resourcesManager.world_item_autumn;
                    break;
                case 3:
                    region = resourcesManager.world_item_winter ;
                    break;
                default:
                    region = resourcesManager.world_item_spring;
            }
            // Read once when the scene is built, so unlocking a world needs a new scene before its
            // box responds.
            final boolean unlocked = levelSaver.isUnlocked(world_names[i]);
            Sprite menuSprite = new Sprite(spriteStartX, spriteStartY, region, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                             float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        // Runs on any touch action, so the value left here when the finger lifts
                        // decides the tap.
                        if(unlocked && currentLevelSelectorWindow != null && !currentLevelSelectorWindow.isShown()) {
                            iItemClicked = finalLevelSelect;
                        } else {
                            iItemClicked = -1;
                        }
                    // Returning false passes the touch on so the scene listener and scroll
                    // detector still get it.
                    return false;
                }

                @Override
                protected void onManagedUpdate(float pSecondsElapsed) {
                    // Only a box overlapping the centred slot is rescaled; with width 200 and
                    // offset 50, overlap 150 gives scale 0.65+0.35*0.75=0.9125 and alpha 0.875.
                    if(getX() < (WorldSelector.this.spriteStartX + spriteWidth) &&
                            (getX() + spriteWidth) > WorldSelector.this.spriteStartX) {
                        float intersection = (spriteWidth - Math.abs(getX() - WorldSelector.this.spriteStartX));
                        setScale(0.65f + 0.35f * intersection/spriteWidth);
                        setAlpha(0.5f * intersection/spriteWidth + 0.5f);
                    }
                    super.onManagedUpdate(pSecondsElapsed);
                }
            };
            // Boxes that start outside the slot get the no-overlap values at once.
            if(i != 0) {
                menuSprite.setScale(0.65f);
                menuSprite.setAlpha(0.5f);
            }
            menuSprites.add(menuSprite);
            attachChild(menuSprite);
            registerTouchArea(menuSprite);
            if(!unlocked) {
                Sprite locked_sprite = new Sprite(0, 0, resourcesManager.locked_item_region, vbom);
                menuSprite.attachChild(locked_sprite);
                Text starsNeeded = new Text(0, 0, resourcesManager.font_menu, String.valueOf(world_names[i].getStarsNeeded()), vbom);
                // Centres the stars-needed number on x 143.5 of the box.
                starsNeeded.setPosition(143.5f - (starsNeeded.getWidth()/2), 172);
                starsNeeded.setAlpha(0.2f);
                menuSprite.attachChild(starsNeeded);
                Sprite starSprite = new Sprite(0, 0, resourcesManager.world_star_region, vbom);
                starSprite.setScale(0.8f);
                starSprite.setPosition(124, 135.5f);
                starSprite.setAlpha(0.9f);
                menuSprite.attachChild(starSprite);
            }
            // Moves the next box one step right; with width 200 the step is 100+20+200 = 320.
            spriteStartX += PADDING + 20 + spriteWidth;
        }
        scrollBarMaxX = cameraWidth - SCROLLBAR_WIDTH;
        initialItemX = menuSprites.get(0).getX();
        // Span from the first box to the last, three steps when MENUITEMS is 4.
        scrollDistance = menuSprites.get(MENUITEMS - 1).getX() - initialItemX;

    }


    //create level selection windows
    private void createLevelWindows() {
        currentWorld = WORLD_NAME.SPRING;
        springSelectorWindow = new SpringSelectorWindow(vbom, camera, this, activity);
        summerSelectorWindow = new SummerSelectorWindow(vbom, camera, this, activity);
        autumnSelectorWindow = new AutumnSelectorWindow(vbom, camera, this, activity);
        winterSelectorWindow = new WinterSelectorWindow(vbom, camera, this, activity);
        this.attachChild(springSelectorWindow);
        this.attachChild(summerSelectorWindow);
        this.attachChild(autumnSelectorWindow);
        this.attachChild(winterSelectorWindow);
        // Defaults to spring so the back handlers have a window to check before any world is
        // opened.
        currentLevelSelectorWindow = springSelectorWindow;
    }


/*-----------------HELPER FUNCTIONS------------------------*/
    public static WORLD_NAME getCurrentWorld() {
        return currentWorld;
    }
    /*Receives a currently selected world, returns the next one*/
    public static WORLD_NAME getNextWorld(WORLD_NAME currentWorld) {
        // Winter and null both give null, so there is no world after the last.
        if(currentWorld == WORLD_NAME.SPRING)
            return WORLD_NAME.SUMMER;
        if(currentWorld == WORLD_NAME.SUMMER)
            return WORLD_NAME.AUTUMN;
        if(currentWorld == WORLD_NAME.AUTUMN)
            return WORLD_NAME.WINTER;
        return null;
    }

    private boolean isInTouchableCircle(Point pointDown) {
        // Tests the down point, not the up point, against a radius of half the box width, with the
        // edge itself excluded.
        if(pointDown.distanceFrom(centerOfClickableCircle) < spriteWidth / 2) {
            return true;
        } else {
            return false;
        }
    }

    //loads the levels window for proper world
    private void loadLevelsTable(int levelSelect) {
        // -1 means no box was chosen; clearing iItemClicked stops a later tap on empty space from
        // opening the same world again.
        if(levelSelect != -1) {
            iItemClicked = -1;
            switch (levelSelect) {
                case 1:
                    currentLevelSelectorWindow = springSelectorWindow;
                    currentWorld = WORLD_NAME.SPRING;
                    break;
                case 2:
                    currentLevelSelectorWindow = summerSelectorWindow;
                    currentWorld = WORLD_NAME.SUMMER;
                    break;
                case 3:
                    currentLevelSelectorWindow = autumnSelectorWindow;
                    currentWorld = WORLD_NAME.AUTUMN;
                    break;
                case 4:
                    currentLevelSelectorWindow = winterSelectorWindow;
                    currentWorld = WORLD_NAME.WINTER;
                    break;
                default:
                    break;
            }
            currentLevelSelectorWindow.show();
            // levelSelect - 1 turns the one-based choice back into a list index; the box slides to
            // y 490 over 0.3 seconds.
            menuSprites.get(levelSelect - 1).registerEntityModifier(
                    new MoveYModifier(0.3f, menuSprites.get(levelSelect - 1).getY(), 490f));
            textLayer.setVisible(false);

        }
    }

    //move all menu sprites at once
    private void moveItems(float distanceX, boolean animate) {
        for(int i = 0; i < MENUITEMS; i++) {
            // Animated moves are used when snapping, immediate moves when following the finger.
            if(animate) {
                menuSprites.get(i).registerEntityModifier(
                        new MoveXModifier(0.2f, menuSprites.get(i).getX(), menuSprites.get(i).getX() + distanceX));
            } else {
                menuSprites.get(i).setX(menuSprites.get(i).getX() + distanceX);
            }
        }
    }

    //moves the level selection menu to upper position
    private void moveWindowToStart() {
        currentLevelSelectorWindow.hide();
        // The box is animated back to PADDING from wherever it is now, so a close that starts
        // mid-slide still ends at the row.
        MoveYModifier modifier = new MoveYModifier(0.25f, menuSprites.get(currentLevelSelectorWindow.getMenuIndex()).getY(), PADDING);
        modifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // The star text returns only after the slide ends, not while the box is still
                // moving.
                textLayer.setVisible(true);
            }

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }
        });
        menuSprites.get(currentLevelSelectorWindow.getMenuIndex()).registerEntityModifier(modifier);
    }

    //pulls all of the menu items to the closest proper start
    private void pullToProperBox() {
        // Moves every box by the same amount, so the spacing between boxes never changes.
        float distance = shortestItemDistanceFromStart(menuSprites.get(0).getWidth() / 2);
        moveItems(distance, true);
    }

    public static void setCurrentWorld(WORLD_NAME currentWorld) {
        WorldSelector.currentWorld = currentWorld;
    }

    private float shortestItemDistanceFromStart(float width) {
        // Finds the box whose x is closest to initialItemX and returns the negated offset; with
        // initialItemX 250 and boxes at 180 and 500, -70 wins and 70 moves the row right; ties
        // keep the lower index.
        float min = Math.abs(menuSprites.get(0).getX() - (initialItemX));
        float finalvalue = menuSprites.get(0).getX() - (initialItemX);
        for(int i = 1; i < MENUITEMS; i++) {
            if(Math.abs(menuSprites.get(i).getX() - (initialItemX)) < min) {
                min = Math.abs(menuSprites.get(i).getX() - (initialItemX));
                finalvalue = menuSprites.get(i).getX() - (initialItemX);
            }
        }
        return -finalvalue;
    }

    @Override
    public void disposeScene() {
        camera.setHUD(null);
        camera.setChaseEntity(null);
        // Puts the camera back at a fixed centre so the next scene does not inherit a chase
        // position.
        camera.setCenterDirect(400, 240);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_WORLD;
    }

    @Override
    public void onBackKeyPressed() {
        // Same choice as the on-screen back button, with an extra null check.
        if(currentLevelSelectorWindow != null && currentLevelSelectorWindow.isShown()) {
            moveWindowToStart();
        } else {
            disposeScene();
            SceneManager.getInstance().setScene(SceneManager.SceneType.SCENE_MENU);
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // The two checks are separate ifs, so a single event is tested for both down and up.
        if(pSceneTouchEvent.isActionDown()) {
            pointDown.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        } if(pSceneTouchEvent.isActionUp()) {
            pointUp.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            // A tap needs little finger movement and a down point inside the centre circle; a drag
            // skips the window.
            if(pointDown.distanceFrom(pointUp) < ACCEPTABLE_FINGER_MOVE) {
                if(isInTouchableCircle(pointDown)) {
                    loadLevelsTable(iItemClicked);
                }
            }
            // Snapping runs on every release, taps included, so the row always ends aligned.
            pullToProperBox();
        }
        // The scroll detector sees every event, including those that opened a window.
        mScrollDetector.onTouchEvent(pSceneTouchEvent);
        return true;
    }

    @Override
    public void onScroll(ScrollDetector pScollDetector, int pPointerID,
                         float pDistanceX, float pDistanceY) {
        // Dragging is ignored while a window is open, but the bounds check below still runs.
        if(currentLevelSelectorWindow != null && !currentLevelSelectorWindow.isShown()) {
            moveItems(pDistanceX, false);
        }
        // Keeps the row inside its bounds: the first box can't pass right of the slot and the last
        // can't pass left of it; first box at slot+40 shifts the row by -40.
        if(menuSprites.get(0).getX() > spriteStartX) {
            moveItems(spriteStartX - menuSprites.get(0).getX(), false);
        } else if(menuSprites.get(MENUITEMS - 1).getX() < spriteStartX) {
            moveItems(spriteStartX - menuSprites.get(MENUITEMS - 1).getX(), false);
        }
    }

    @Override
    public void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX,
                                float pDistanceY) {

    }

    @Override
    public void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX,
                                 float pDistanceY) {
    }

    @Override
    public void pauseMusicAndSounds() {
        // Pausing also rewinds the track, so resuming plays it from the start.
        if(SceneManager.getInstance().canMusic) {
            if(resourcesManager.music_menu != null && resourcesManager.music_menu.isPlaying()) {
                resourcesManager.music_menu.pause();
                resourcesManager.music_menu.seekTo(0);
            }
        }
    }

    @Override
    public void resumeMusicAndSounds() {
        // Only starts the menu track if it is not already playing, so repeated resumes don't
        // restart it.
        if(SceneManager.getInstance().canMusic && resourcesManager.music_menu != null) {
            if(!resourcesManager.music_menu.isPlaying())
                resourcesManager.music_menu.play();
        }
    }
}
