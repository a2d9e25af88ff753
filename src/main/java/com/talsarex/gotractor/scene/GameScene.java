/*
 * Runs one level of the tractor game. It builds a Box2D physics world, a parallax background and a
 * HUD with a timer, a pause button and gas and brake pedals, then reads the level's XML asset to
 * create the ground, tractor, trailers, bridges and Przedmiot items. During play the contact
 * listener lowers itemsCount the first time each item touches the ground, and flags shouldGameOver
 * once fewer than the level's minimum remain. calculateStarsType rates a finish from the time and
 * the items left. Every entity created is recorded through saveEntity, so disposeScene can destroy
 * the physics objects on the update thread and then detach and dispose those entities. The pedal
 * flags and timerText are static, so they are shared through the class rather than the instance.
 */
package com.talsarex.gotractor.scene;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.talsarex.gotractor.Filters;
import com.talsarex.gotractor.base.BaseScene;
import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.base.MaxStepPhysicsWorld;
import com.talsarex.gotractor.manager.LevelSaver;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.manager.SceneManager.SceneType;
import com.talsarex.gotractor.math_calc.ParticleSmokeFast;
import com.talsarex.gotractor.math_calc.ParticleSmokeSlow;
import com.talsarex.gotractor.math_calc.Smooth;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.objects.BridgeCreator;
import com.talsarex.gotractor.objects.GameOverWindow;
import com.talsarex.gotractor.objects.Klatka;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.objects.LevelCompleteWindow.StarsType;
import com.talsarex.gotractor.objects.PauseWindow;
import com.talsarex.gotractor.objects.PrzedmiotFactory;
import com.talsarex.gotractor.objects.PrzedmiotFactory.Przedmiot;
import com.talsarex.gotractor.objects.PrzyczepaBig;
import com.talsarex.gotractor.objects.TimerText;
import com.talsarex.gotractor.objects.TraktorBlue;
import com.talsarex.gotractor.objects.TraktorEs;
import com.talsarex.gotractor.objects.TraktorGreen;
import com.talsarex.gotractor.objects.TraktorRedNoblotnik;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.maxican.tractorhillclimbracing.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.primitive.TexturedPolygon;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

/**
 * Implementing Filters lets the scene use its constants, such as the item filter bits, without
 * qualification.
 */
public class GameScene extends BaseScene implements Filters {

    /**
     * Attribute and element names read from the .gdlvl level XML. The VALUE_ constants are the
     * accepted values of the type attribute on tractor, trailer and item elements.
     */
    private static final String TAG_ATTRIBUTE_ANGLE = "angle";
    private static final String TAG_ATTRIBUTE_BAGGAGE = "bag";
    private static final String TAG_ATTRIBUTE_CAMERA = "cameraMove";
    private static final String TAG_ATTRIBUTE_MIN_BAGGAGE = "minBag";
    private static final String TAG_ATTRIBUTE_POINTS = "points";
    private static final String TAG_ATTRIBUTE_TIME = "time";
    private static final String TAG_ATTRIBUTE_TYPE = "type";
    private static final String TAG_ATTRIBUTE_X = "x";
    private static final String TAG_ATTRIBUTE_Y = "y";
    private static final String TAG_BRIDGE = "most";
    private static final String TAG_GROUND = "ground";
    private static final String TAG_ITEM = "item";
    private static final String TAG_TRACTOR = "tractor";
    private static final String TAG_TRAILER = "trailer";
    private static final String VALUE_ARBUZ = "arbuz";
    private static final String VALUE_BAG = "bag";
    private static final String VALUE_BANKA = "banka";
    private static final String VALUE_BECZKA_DREWNO = "beczkaDrew";
    private static final String VALUE_BECZKA_GRAY = "beczkaGray";
    private static final String VALUE_BECZKA_GREEN = "beczkaGreen";
    private static final String VALUE_BOX = "box";
    private static final String VALUE_CZACHA = "czacha";
    private static final String VALUE_DRZEWO_CIEMNE = "drzewoC";
    private static final String VALUE_DRZEWO_JASNE = "drzewoJ";
    private static final String VALUE_ICE = "ice";
    private static final String VALUE_ICE_SMALL = "iceSmall";
    private static final String VALUE_KAMIEN = "kamien";
    private static final String VALUE_KAMIEN_BIG = "kamienBig";
    private static final String VALUE_KAMIEN_SMALL = "kamienSmall";
    private static final String VALUE_KLATKA_1 = "klatka1";
    private static final String VALUE_KLATKA_2 = "klatka2";
    private static final String VALUE_KLATKA_3 = "klatka3";
    private static final String VALUE_KRAG = "krag";
    private static final String VALUE_PUSTAK = "pustak";
    private static final String VALUE_SNOP = "snop";
    private static final String VALUE_SNOP_RECT = "snopRect";
    private static final String VALUE_TRACTOR_BLUE = "blue";
    private static final String VALUE_TRACTOR_GREEN = "green";
    private static final String VALUE_TRACTOR_RED = "red";
    private static final String VALUE_TRAILER_1 = "1";
    private static final String VALUE_TRAILER_2 = "2";
    private static final String VALUE_TRAILER_3 = "3";

    private static String levelsPath;

    /**
     * Pedal state shared statically with any code that reads GameScene directly. The HUD pedal
     * handlers set these flags. The constructor resets only gas_pressed and brake_pressed, so
     * is_down and stop keep their last value until a pedal is touched.
     */
    public static boolean is_down, gas_pressed, brake_pressed, stop;

    /**
     * Set by checkForGameOver once the items left drop below the level minimum. Nothing in this
     * class clears it again.
     */
    public boolean shouldGameOver;

    /**
     * Assigned when the level's tractor element is loaded. onAfterLoadLevel, clearEntities and
     * resumeMusicAndSounds all dereference it without a null check.
     */
    BaseTractor tractor;

    private HUD gameHUD;

    private boolean sceneDisposed = false;

    /**
     * itemsCount starts as the number of item elements loaded and drops by one for each item that
     * first touches the ground. The other three come from the level element; maxTimeForStar is in
     * milliseconds.
     */
    private int itemsCount = 0, itemsCountForPassLevel, maxTimeForStar, minItemsForStar;
    private ArrayList<Vector2> groundPointList;

    /**
     * Static, so it refers to the timer of the most recently constructed scene. That is the one
     * created in createHUD.
     */
    public static TimerText timerText;
    private PhysicsWorld mPhysicsWorld;
    private ParallaxBackground background;

    /**
     * Static. It holds the finish flag x from the most recent ground load and is read through
     * getFlagPositionX.
     */
    private static float flagPositionX;

    private int pomKlatka = 0, pomPrzyczepa = 0;
    private Klatka klatka, klatka_rear;
    private PrzyczepaBig przyczepaBig, przyczepaBig2, przyczepaBig3;
    private Sprite startObject, endObject;
    /**
     * Last positions of the draggable bridge start and end sprites, written by their touch
     * handlers and passed to BridgeCreator in makeBridgePom.
     */
    private float mostStartPom, mostEndPom, mostYPom;
    private int licz = 2;
    private BatchedSpriteParticleSystem particleSystemSlow, particleSystemFast;

    private Vector2[] myCoordinates;
    private PointParticleEmitter particleEmitter;

    /**
     * Registry of every entity passed to saveEntity, detached and disposed in clearEntities. The
     * list is set to null there, so saveEntity must not be called after the scene is cleared.
     */
    private ArrayList<Entity> allEntitiesArray = new ArrayList<Entity>(45);
    /**
     * Kept so that clearEntities can detach each layer from the background.
     */
    private ArrayList<ParallaxEntity> parallaxEntities = new ArrayList<ParallaxEntity>(4);

    private int pomMost = 1;
    private boolean mostCreatedPom = false;

    /**
     * Filter that an item's fixtures switch to when the item hits a sensor or the ground.
     */
    private Filter FILTER_PRZEDMIOT = new Filter();

    private PauseWindow pauseWindow;

    public GameScene() {
        super();

        // Starts the first ad request at construction. showInterstitial shows the ad only if
        // loading has finished by then.
        instantiateAdmob();

        // These flags are static, so without this reset a pedal held in the previous scene would
        // still read as pressed.
        brake_pressed = false;
        gas_pressed = false;

        FILTER_PRZEDMIOT.categoryBits = PrzedmiotSpadniety_category;
        FILTER_PRZEDMIOT.maskBits = PrzedmiotSpadniety_mask;


        // The order matters. createHUD must run before the PauseWindow, which needs gameHUD, and
        // before the level load.
        createPhysicsWorld();
        createBackground();
        createHUD();
        pauseWindow = new PauseWindow(gameHUD, vbom);
        // Runs last because the element loaders create bodies in mPhysicsWorld, and
        // onAfterLoadLevel starts timerText, which createHUD creates.
        loadLevelFromAssets(SceneManager.getInstance().getLevelId());

        // Starts the gameplay music from the beginning, but only when music is enabled and it is
        // not already playing.
        if (SceneManager.getInstance().canMusic) playBackgroundMusic(true);
    }

    /**
     * Compares the finish time with maxTimeForStar and the items left with minItemsForStar. For
     * example, with maxTimeForStar 60000 and minItemsForStar 5, a time of 55000 with 4 items left
     * passes only the time test and gives FINISH_AND_TIME. A time of 70000 with 5 items left gives
     * FINISH_AND_BAGGAGE.
     */
    public StarsType calculateStarsType(int timeAchieved) {
        if (timeAchieved <= maxTimeForStar && itemsCount >= minItemsForStar) return StarsType.ALL;
        else if (timeAchieved <= maxTimeForStar) return StarsType.FINISH_AND_TIME;
        else if (itemsCount >= minItemsForStar) return StarsType.FINISH_AND_BAGGAGE;
        else return StarsType.FINISH;
    }

    @Override
    public void onBackKeyPressed() {
        // Back acts in three states. With no window shown, it pauses and darkens the scene. With
        // the pause window shown, it resumes play. With the game over or level complete window
        // shown, it disposes the scene and opens the menu.
        if (!pauseWindow.isVisible() && !GameOverWindow.isShown() && !LevelCompleteWindow.isShown()) {
            showPauseWindow();
            setDark(this);
        } else {
            if (pauseWindow.isVisible()) {
                pauseWindow.setVisible(false);
                pauseWindow.setIgnoreUpdate(true);
                // Reverses showPauseWindow step by step. The scene updates again, which restarts
                // the physics world, since that world is one of the scene's update handlers.
                setIgnoreUpdate(false);
                resumeMusicAndSounds();
                setBright();
                timerText.resume();
            } else {
                // disposeScene runs before the menu loads, so the camera and HUD are already reset
                // and the physics teardown is queued on the update thread.
                disposeScene();
                SceneManager.getInstance().loadMenuScene(engine);
            }
        }
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.SCENE_GAME;
    }

    /**
     * Freezing the scene's updates also stops physics stepping, because the physics world is
     * registered as a scene update handler. The pause window is set to update instead. Callers
     * darken the scene with setDark themselves.
     */
    public void showPauseWindow() {
        timerText.stop();
        pauseMusicAndSounds();
        pauseWindow.setVisible(true);
        pauseWindow.setIgnoreUpdate(false);
        setIgnoreUpdate(true);
    }

    /**
     * Registers one loader per XML element name and then parses the level file. Each loader runs
     * as its element is read, so the file's element order decides what exists when each loader
     * runs.
     */
    private void loadLevelFromAssets(final int lvl_id) {
        // The capacity of 900 is only a starting size. The two seed points form a steep left edge
        // from y 800 up to y 240, placed before the level's own points.
        groundPointList = new ArrayList<Vector2>(900);
        groundPointList.add(new Vector2(-360, 800));
        groundPointList.add(new Vector2(-350, 240));

        final LevelLoader levelLoader = new LevelLoader() {
            @Override
            protected void onAfterLoadLevel() {
                super.onAfterLoadLevel();

                // Both smoke systems need tractor, so the level must contain a tractor element.
                // They are attached to the tractor as children, so they move with it.
                particleSystemSlow = new ParticleSmokeSlow(tractor, vbom);
                particleSystemFast = new ParticleSmokeFast(tractor, vbom);
                particleSystemFast.setZIndex(5);

                saveEntity(particleSystemSlow);
                saveEntity(particleSystemFast);

                tractor.attachChild(particleSystemSlow);
                tractor.attachChild(particleSystemFast);

                // Play begins with slow smoke only. The gas pedal handler swaps which of the two
                // systems spawns particles.
                particleSystemFast.setParticlesSpawnEnabled(false);

                // Applies the z indices assigned while loading, such as 5 for the fast smoke, in
                // one sort.
                GameScene.this.sortChildren();

                // The level timer starts only after the whole file has been parsed.
                timerText.start();
            }
        };



        levelLoader.registerEntityLoader("level", new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                // time is given in seconds and stored in milliseconds, so time="45" gives
                // maxTimeForStar 45000. bag becomes the star threshold and minBag the pass
                // threshold. A missing attribute makes getIntAttributeOrThrow throw.
                SceneManager.getInstance().setCameraMove(SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_CAMERA));
                maxTimeForStar = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_TIME) * 1000;
                minItemsForStar = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_BAGGAGE);
                itemsCountForPassLevel = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_MIN_BAGGAGE);
                return GameScene.this;
            }
        });


        levelLoader.registerEntityLoader(TAG_GROUND, new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

                // points is a flat comma list of x,y pairs. For example, "0,240,100,250" adds
                // (0,240) and (100,250). An odd count of numbers makes array[i + 1] throw.
                final String[] array = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_POINTS).split(",");
                for (int i = 0; i < array.length; i = i + 2) {
                    groundPointList.add(new Vector2(Float.valueOf(array[i]), Float.valueOf(array[i + 1])));
                }
                // Closes the right end 200 pixels past the last point at y 800. For the example
                // above this appends (300,800).
                groundPointList.add(new Vector2(
                        (groundPointList.get(groundPointList.size() - 1).x + 200),
                        800));
                // Smoothing rewrites the list in place before myGround builds both the collision
                // chain and the textured polygons from it, so the drawn ground follows the same
                // points as the physics ground.
                Smooth.preparePointsForChainShape(groundPointList, 2);
                Smooth.smoothShape(groundPointList, 15);
                myGround();

                // Both are created after smoothing, because createFlag reads the final ground
                // list.
                createStartBlock();
                createFlag();
                return null;
            }
        });

        levelLoader.registerEntityLoader(TAG_BRIDGE, new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

                // BridgeCreator receives x1, x2, y1, the segment count, this scene and
                // mPhysicsWorld.
                int most_segments = SAXUtils.getIntAttributeOrThrow(pAttributes, "segments");
                float
                        x1 = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x1"),
                        y1 = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y1"),
                        x2 = SAXUtils.getFloatAttributeOrThrow(pAttributes, "x2"),
                        y2 = SAXUtils.getFloatAttributeOrThrow(pAttributes, "y2");

                BridgeCreator.createBridge(x1, x2, y1, most_segments, vbom, GameScene.this, mPhysicsWorld, activity);
                return null;
            }
        });

        levelLoader.registerEntityLoader(TAG_TRACTOR, new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                String type = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_TYPE);

                // red, green and blue select types 1 to 3 in createTraktorBody. Any other value
                // falls through to type 4.
                if (type.equals(VALUE_TRACTOR_RED)) createTraktorBody(1);
                else if (type.equals(VALUE_TRACTOR_GREEN)) createTraktorBody(2);
                else if (type.equals(VALUE_TRACTOR_BLUE)) createTraktorBody(3);
                else createTraktorBody(4);

                return null;
            }
        });

        levelLoader.registerEntityLoader(TAG_TRAILER, new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                String typ = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_TYPE);


                // The trailer elements depend on each other's order. Type 2 hooks onto
                // przyczepaBig from type 1, type 3 onto przyczepaBig2 from type 2, klatka2 onto
                // przyczepaBig, and klatka3 hooks klatka_rear onto klatka. Out of order, one of
                // these fields is still null. Unknown types are ignored.
                if (typ.equals(VALUE_TRAILER_1)) {
                    createPrzyczepaBig();
                    przyczepaBig.attachToTractor(tractor);
                } else if (typ.equals(VALUE_TRAILER_2)) {
                    createPrzyczepaBig2();
                    przyczepaBig.attachAnother(przyczepaBig2);
                } else if (typ.equals(VALUE_TRAILER_3)) {
                    createPrzyczepaBig3();
                    przyczepaBig2.attachAnother(przyczepaBig3);
                } else if (typ.equals(VALUE_KLATKA_1)) {
                    createKlatka(1);
                    klatka.attachToTractor(tractor);
                } else if (typ.equals(VALUE_KLATKA_2)) {
                    createKlatka(2);
                    przyczepaBig.attachKlatka(klatka);
                } else if (typ.equals(VALUE_KLATKA_3)) {
                    createKlatka(3);
                    klatka_rear.attachToAnother(klatka);
                }

                return null;
            }
        });

        levelLoader.registerEntityLoader(TAG_ITEM, new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                String typ = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_TYPE);

                float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_X),
                        y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_Y),
                        angle = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ATTRIBUTE_ANGLE);
                // An unrecognised type leaves przedmiot null. It is still counted and saved, and
                // clearEntities skips the null entry.
                Przedmiot przedmiot = null;

                if (typ.equals(VALUE_SNOP))
                    przedmiot = PrzedmiotFactory.createSnop(x, y, mPhysicsWorld);
                else if (typ.equals(VALUE_KRAG))
                    przedmiot = PrzedmiotFactory.createKrag(x, y, mPhysicsWorld);
                else if (typ.equals(VALUE_BECZKA_GREEN))
                    przedmiot = PrzedmiotFactory.createBeczka(x, y, angle, 1, mPhysicsWorld);
                else if (typ.equals(VALUE_BECZKA_GRAY))
                    przedmiot = PrzedmiotFactory.createBeczka(x, y, angle, 2, mPhysicsWorld);
                else if (typ.equals(VALUE_BOX))
                    przedmiot = PrzedmiotFactory.createBox(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_SNOP_RECT))
                    przedmiot = PrzedmiotFactory.createSnopRectangle(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_KAMIEN))
                    przedmiot = PrzedmiotFactory.createKamien(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_KAMIEN_BIG))
                    przedmiot = PrzedmiotFactory.createKamienBig(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_KAMIEN_SMALL))
                    przedmiot = PrzedmiotFactory.createKamienSmall(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_BANKA))
                    przedmiot = PrzedmiotFactory.createBanka(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_DRZEWO_CIEMNE))
                    przedmiot = PrzedmiotFactory.createDrzewo(x, y, angle, 1, mPhysicsWorld);
                else if (typ.equals(VALUE_DRZEWO_JASNE))
                    przedmiot = PrzedmiotFactory.createDrzewo(x, y, angle, 2, mPhysicsWorld);
                else if (typ.equals(VALUE_PUSTAK))
                    przedmiot = PrzedmiotFactory.createPustak(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_CZACHA))
                    przedmiot = PrzedmiotFactory.createCzacha(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_ARBUZ))
                    przedmiot = PrzedmiotFactory.createArbuz(x, y, mPhysicsWorld);
                else if (typ.equals(VALUE_BECZKA_DREWNO))
                    przedmiot = PrzedmiotFactory.createBeczkaDrewno(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_BAG))
                    przedmiot = PrzedmiotFactory.createBag(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_ICE))
                    przedmiot = PrzedmiotFactory.createIce(x, y, angle, mPhysicsWorld);
                else if (typ.equals(VALUE_ICE_SMALL))
                    przedmiot = PrzedmiotFactory.createIceSmall(x, y, angle, mPhysicsWorld);


                // Every item element counts regardless of its type. itemsCount therefore begins as
                // the number of item elements in the file.
                itemsCount++;

                saveEntity(przedmiot);

                // The created Przedmiot is handed back to LevelLoader. The other element loaders
                // attach their entities themselves and return null.
                return przedmiot;
            }
        });

        try {
            // The path is the current world's folder under levels, with the file named from the
            // level id; level 3 reads lvl3.gdlvl. An IOException is only printed, which leaves the
            // scene without its level contents.
            levelLoader.loadLevelFromAsset(activity.getAssets(), "levels/" + WorldSelector.getCurrentWorld() + "/lvl" + lvl_id + ".gdlvl");
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    private void createFlag() {
        // The flag is placed 300 pixels left of the second-to-last ground point. It stands 64
        // pixels above the y of the third-to-last point.
        flagPositionX = groundPointList.get(groundPointList.size() - 2).x - 300;

        Sprite endFlag = new Sprite(flagPositionX, groundPointList.get(groundPointList.size() - 3).y - 64, resourcesManager.flag_region, vbom);
        saveEntity(endFlag);
        attachChild(endFlag);
    }

    private void createStartBlock() {

        // A 4x55 rectangle at (206,183) that only serves as a collision body. It is hidden at the
        // end of the method, but its body still collides.
        Rectangle rectangle = new Rectangle(206, 183, 4, 55, vbom);
        saveEntity(rectangle);
        // Static body with density 1 and elasticity and friction of 0.01. It is not a sensor, and
        // the category, mask and group bits decide what it blocks.
        final Body body = PhysicsFactory.createBoxBody(mPhysicsWorld, rectangle, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1.0f, 0.01f, 0.01f, false, (short) 1, (short) -28, (short) 0));

        // With (true, false) the connector copies the body's position to the rectangle but not its
        // rotation.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(rectangle, body, true, false));

        rectangle.setZIndex(6);

        attachChild(rectangle);
        rectangle.setVisible(false);
    }

    private void createStartObject() {
        // Slows the camera to 220 on each axis while the bridge ends are dragged. makeBridgePom
        // raises the cap to 1000.
        camera.setMaxVelocity(220, 220);

        startObject = new Sprite(350, 200, resourcesManager.most_start_region, vbom) {

            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Move and outside events drag the sprite to the touch point and record where it
                // ended. With a second finger down, the camera also centres on that point.
                // Returning true consumes every event on the sprite.
                if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside()) {

                    setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    mostStartPom = getX();
                    mostYPom = getY();
                    if (pSceneTouchEvent.getMotionEvent().getPointerCount() > 1) {
                        camera.setCenter(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    }
                }
                return true;
            }
        };

        attachChild(startObject);
        registerTouchArea(startObject);
        // Binding on down and move keeps a drag attached to this sprite even after the finger
        // leaves its bounds.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    private void createEndObject() {

        // Works like the start object but records only the end x. The bridge height comes from the
        // start sprite.
        endObject = new Sprite(500, 200, resourcesManager.most_end_region, vbom) {

            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionOutside()) {

                    setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    mostEndPom = getX();
                    if (pSceneTouchEvent.getMotionEvent().getPointerCount() > 1) {
                        camera.setCenter(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    }
                }
                return true;
            }
        };

        attachChild(endObject);
        registerTouchArea(endObject);
    }

    @SuppressWarnings("unused")
    private void makeBridgePom() {
        // Builds a bridge between the dragged start and end positions with pomMost segments, then
        // lifts the camera speed cap set in createStartObject.
        BridgeCreator.createBridge(mostStartPom, mostEndPom, mostYPom, pomMost, vbom, GameScene.this, mPhysicsWorld, activity);
        camera.setMaxVelocity(1000, 1000);
    }

    //============================= HUD ===============================
    private int POM_HUD = 0;
    /**
     * Builds the HUD: the timer, the best-time label, the pause button and both pedals. It then
     * hands the HUD to the camera. Everything here is registered with saveEntity for later
     * disposal.
     */
    private void createHUD() {
        gameHUD = new HUD();
        saveEntity(gameHUD);

        timerText = new TimerText(3, 3, resourcesManager.font_game, vbom);
        // The timer stays stopped until onAfterLoadLevel starts it.
        timerText.stop();
        saveEntity(timerText);

        // Splits the stored best time in milliseconds into three fields. For example, 83456 gives
        // min 1, sec 23456 / 1000 = 23 and last field 456 / 10 = 45, shown as 01:23:45.
        final int min = (LevelSaver.getInstance().getBestLevelTime(WorldSelector.getCurrentWorld(), SceneManager.getInstance().getLevelId()) / 60000),
                sec = (LevelSaver.getInstance().getBestLevelTime(WorldSelector.getCurrentWorld(), SceneManager.getInstance().getLevelId()) % 60000 / 1000),
                tens = ((LevelSaver.getInstance().getBestLevelTime(WorldSelector.getCurrentWorld(), SceneManager.getInstance().getLevelId()) % 60000) % 1000) / 10;


        final Text bestTimeText = new Text(3, 33, resourcesManager.font_game, "best: " + String.format("%02d:%02d:%02d", min, sec, tens), vbom);
        saveEntity(bestTimeText);

        final Sprite pauseBtn = new Sprite(723, 1, resourcesManager.pause_btn_region, vbom) {

            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Pauses only when no pause, game over or level complete window is already
                // showing, the same test used by the Back key.
                if (!pauseWindow.isVisible() && !GameOverWindow.isShown() && !LevelCompleteWindow.isShown()) {
                    showPauseWindow();
                    setDark(GameScene.this);
                }
                return true;
            }
        };
        saveEntity(pauseBtn);
        pauseBtn.setScale(0.85f);

        final AnimatedSprite pedal_gas = new AnimatedSprite(650, 300, resourcesManager.pedal_region, vbom) {

            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // && binds tighter than ||, so a press starts on action down, or on a move while
                // the pedal is not yet pressed, for example a finger sliding onto it. Moves while
                // it is already pressed change nothing. Any other event, such as up or cancel,
                // releases it.
                if (pSceneTouchEvent.isActionDown() || !gas_pressed && pSceneTouchEvent.isActionMove()) {
                    gas_pressed = true;
                    is_down = true;

                    setCurrentTileIndex(1);
                    // Gas zooms out to 0.7 quickly, at a change rate of 0.05. Releasing it zooms
                    // back to 0.85 more slowly, at 0.015.
                    camera.setMaxZoomFactorChange(0.05f);
                    camera.setZoomFactor(0.7f);

                    // The smoke systems exist only after the level has loaded. Until then the null
                    // check skips the smoke swap.
                    if (particleSystemFast != null) {
                        particleSystemFast.setParticlesSpawnEnabled(true);
                        particleSystemSlow.setParticlesSpawnEnabled(false);
                    }
                } else if (!pSceneTouchEvent.isActionMove()) {
                    gas_pressed = false;
                    is_down = false;

                    setCurrentTileIndex(0);
                    camera.setMaxZoomFactorChange(0.015f);
                    camera.setZoomFactor(0.85f);

                    if (particleSystemFast != null) {
                        particleSystemFast.setParticlesSpawnEnabled(false);
                        particleSystemSlow.setParticlesSpawnEnabled(true);
                    }
                }
                return true;
            }
        };
        // Tags 4 (gas) and 3 (brake) let createGameOver find the pedals with getChildByTag.
        pedal_gas.setTag(4);

        final AnimatedSprite pedal_brake = new AnimatedSprite(0, 300, resourcesManager.pedal_region, vbom) {

            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Uses the same press and release rule as the gas pedal. It also sets stop and the
                // brake on the first trailer, if there is one.
                if (pSceneTouchEvent.isActionDown() || !brake_pressed && pSceneTouchEvent.isActionMove()) {
                    brake_pressed = true;
                    is_down = true;
                    stop = true;
                    if (przyczepaBig != null) przyczepaBig.setBrake(true);
                    setCurrentTileIndex(1);
                } else if (!pSceneTouchEvent.isActionMove()) {
                    brake_pressed = false;
                    is_down = false;
                    stop = false;
                    if (przyczepaBig != null) przyczepaBig.setBrake(false);
                    setCurrentTileIndex(0);
                }
                return true;
            }
        };
        pedal_brake.setTag(3);

        saveEntity(pedal_gas);
        saveEntity(pedal_brake);

        gameHUD.attachChild(timerText);
        gameHUD.attachChild(bestTimeText);

        // Binding lets a finger that went down on a pedal keep sending moves to it. This is what
        // lets the pedals' move handling work.
        gameHUD.setTouchAreaBindingOnActionDownEnabled(true);
        gameHUD.setTouchAreaBindingOnActionMoveEnabled(true);
        gameHUD.registerTouchArea(pauseBtn);
        gameHUD.registerTouchArea(pedal_gas);
        gameHUD.registerTouchArea(pedal_brake);
        gameHUD.attachChild(pauseBtn);
        gameHUD.attachChild(pedal_gas);
        gameHUD.attachChild(pedal_brake);
        // Touches are tested from the front-most HUD child backwards.
        gameHUD.setOnAreaTouchTraversalFrontToBack();

        camera.setHUD(gameHUD);
    }

    private void createPhysicsWorld() {
        // Gravity is 9.8 along y. Continuous physics is on, so fast bodies are swept between steps
        // instead of passing through thin shapes such as the ground chain.
        mPhysicsWorld = new MaxStepPhysicsWorld(30, new Vector2(0, 9.8f), false, 8, 3);
        mPhysicsWorld.setContinuousPhysics(true);
        mPhysicsWorld.setContactListener(new ContactListener() {
            // Reused by each beginContact call. They hold no state that matters between contacts.
            Fixture fixtureA, fixtureB;

            public void beginContact(Contact contact) {
                fixtureA = contact.getFixtureA();
                fixtureB = contact.getFixtureB();

                // A sensor touching an item that can still collide moves all the item's fixtures
                // to FILTER_PRZEDMIOT and sends it to z index 0. canCollide stays true, so the
                // item is not counted as lost here.
                if (fixtureA.isSensor() && fixtureB.getBody().getUserData() instanceof Przedmiot && ((Przedmiot) fixtureB.getBody().getUserData()).canCollide()) {
                    for (Fixture fixture : fixtureB.getBody().getFixtureList()) {
                        fixture.setFilterData(FILTER_PRZEDMIOT);
                    }
                    ((Przedmiot) fixtureB.getBody().getUserData()).setZIndex(0);
                    sortChildren();
                } else if (fixtureB.isSensor() && fixtureA.getBody().getUserData() instanceof Przedmiot && ((Przedmiot) fixtureA.getBody().getUserData()).canCollide()) {
                    for (Fixture fixture : fixtureA.getBody().getFixtureList()) {
                        fixture.setFilterData(FILTER_PRZEDMIOT);
                    }
                    ((Sprite) fixtureA.getBody().getUserData()).setZIndex(0);
                    sortChildren();
                }

                // The first ground contact of an item clears canCollide before counting. Later
                // ground contacts of the same body fail the canCollide test and do not lower
                // itemsCount again.
                if (fixtureA.getBody().getUserData() instanceof String && fixtureA.getBody().getUserData().equals(GROUND_DATA) && fixtureB.getBody().getUserData() instanceof Przedmiot && ((Przedmiot) fixtureB.getBody().getUserData()).canCollide()) {
                    ((Przedmiot) fixtureB.getBody().getUserData()).setCanCollide(false);
                    for (Fixture fixture : fixtureB.getBody().getFixtureList()) {
                        fixture.setFilterData(FILTER_PRZEDMIOT);
                    }
                    ((Przedmiot) fixtureB.getBody().getUserData()).setZIndex(0);
                    sortChildren();

                    // One item lost. checkForGameOver then compares the remainder with the pass
                    // threshold.
                    itemsCount--;
                    GameScene.this.checkForGameOver();
                } else if (fixtureB.getBody().getUserData() instanceof String && fixtureB.getBody().getUserData().equals(GROUND_DATA) && fixtureA.getBody().getUserData() instanceof Przedmiot && ((Przedmiot) fixtureA.getBody().getUserData()).canCollide()) {
                    ((Przedmiot) fixtureA.getBody().getUserData()).setCanCollide(false);
                    for (Fixture fixture : fixtureA.getBody().getFixtureList()) {
                        fixture.setFilterData(FILTER_PRZEDMIOT);
                    }
                    ((Sprite) fixtureA.getBody().getUserData()).setZIndex(0);
                    sortChildren();

                    itemsCount--;
                    GameScene.this.checkForGameOver();
                }
            }


            public void endContact(Contact contact) {
            }


            public void preSolve(Contact contact, Manifold oldManifold) {
            }


            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });
        // Physics steps as a scene update handler, so setIgnoreUpdate(true) in showPauseWindow
        // also halts the simulation.
        registerUpdateHandler(mPhysicsWorld);
    }

    private void createTraktorBody(int type) {
        // Each tractor type has its own start position near x 240. All use z index 3, except type
        // 2, which uses 2.
        if (type == 1) {
            tractor = new TraktorRedNoblotnik(239.8f, 140, vbom, mPhysicsWorld, activity, this);
            tractor.setZIndex(3);
        } else if (type == 2) {
            tractor = new TraktorGreen(237.17f, 130, vbom, mPhysicsWorld, activity, this);
            tractor.setZIndex(2);
        } else if (type == 3) {
            tractor = new TraktorBlue(243.5f, 141, vbom, mPhysicsWorld, activity, this);
            tractor.setZIndex(3);
        } else {
            tractor = new TraktorEs(237.48f, 142.17f, vbom, mPhysicsWorld, activity, this);
            tractor.setZIndex(3);
        }
        saveEntity(tractor);
        attachChild(tractor);
        sortChildren();
    }

    private void createPrzyczepaBig() {
        // The trailers share y 173. Each one sits 179.51 pixels behind the previous: 57.71, -121.8
        // and -301.31.
        przyczepaBig = new PrzyczepaBig(57.71f, 173f, vbom, mPhysicsWorld, activity, this);
        saveEntity(przyczepaBig);

        attachChild(przyczepaBig);
        przyczepaBig.setZIndex(2);
    }

    private void createPrzyczepaBig2() {
        przyczepaBig2 = new PrzyczepaBig(-121.8f, 173f, vbom, mPhysicsWorld, activity, this);
        saveEntity(przyczepaBig2);

        attachChild(przyczepaBig2);
        przyczepaBig2.setZIndex(3);
    }

    private void createPrzyczepaBig3() {
        przyczepaBig3 = new PrzyczepaBig(-301.31f, 173f, vbom, mPhysicsWorld, activity, this);
        saveEntity(przyczepaBig3);

        attachChild(przyczepaBig3);
        przyczepaBig3.setZIndex(3);
    }

    private void createKlatka(int type) {
        // Types 1 and 2 both assign klatka, at x 96 and x -82 respectively. Any other type creates
        // klatka_rear at x -46. All are at y 168 with z index 2.
        if (type == 1) {
            klatka = new Klatka(96, 168, vbom, mPhysicsWorld, activity, this);
            saveEntity(klatka);

            attachChild(klatka);
            klatka.setZIndex(2);
        } else if (type == 2) {
            klatka = new Klatka(-82, 168, vbom, mPhysicsWorld, activity, this);
            saveEntity(klatka);

            attachChild(klatka);
            klatka.setZIndex(2);
        } else {
            klatka_rear = new Klatka(-46, 168, vbom, mPhysicsWorld, activity, this);
            saveEntity(klatka_rear);

            attachChild(klatka_rear);
            klatka_rear.setZIndex(2);
        }
    }

    private void createSnopek() {
        // Attaches the object created by PrzedmiotFactory.createKrag at (300,0) and re-sorts the
        // children. It is not passed to saveEntity.
        attachChild(PrzedmiotFactory.createKrag(300, 0, mPhysicsWorld));
        sortChildren();
    }

    //================================ PARALLAX ================================
    private void createBackground() {
        // Base colour (0.3, 0.3, 0.9). Each frame, the camera's horizontal movement since the last
        // frame is added to the parallax value, so the layers scroll only while the camera moves
        // in x.
        background = new ParallaxBackground(0.3f, 0.3f, 0.9f) {
            float cameraPreviousX = 0, parallaxValueOffset = 0;

            @Override
            public void onUpdate(float pSecondsElapsed) {
                float cameraCurrentX = camera.getCenterX();
                if (cameraPreviousX != cameraCurrentX) {
                    this.parallaxValueOffset += cameraCurrentX - cameraPreviousX;
                    setParallaxValue(parallaxValueOffset);
                    cameraPreviousX = cameraCurrentX;
                }

                super.onUpdate(pSecondsElapsed);
            }
        };


        // Layer speeds step down from 0. The first sprite gets 0, the second -0.03, and each later
        // one another -0.06 (-0.09, -0.15, and so on).
        float speed = 0;
        int k = 0;
        for (final Sprite spriteBg : resourcesManager.getCurrentParallaxSprites()) {
            saveEntity(spriteBg);

            ParallaxBackground.ParallaxEntity parallaxEntity = new ParallaxBackground.ParallaxEntity(speed, spriteBg);
            parallaxEntities.add(parallaxEntity);
            background.attachParallaxEntity(parallaxEntity);

            if (k == 0) speed -= 0.03f;
            else speed -= 0.06f;
            k++;
        }

        setBackground(background);
    }

    private void checkForGameOver() {
        // For example, with minBag 3 and four items loaded, the second item to hit the ground
        // leaves 2 and sets shouldGameOver. This does not happen if a game over or level complete
        // window is already showing.
        if (itemsCount < itemsCountForPassLevel && !GameOverWindow.isShown() && !LevelCompleteWindow.isShown()) {
            shouldGameOver = true;
        }
    }

    private InterstitialAd mInterstitialAd;

    public void instantiateAdmob() {
        // The null check means repeated calls on the same scene create the ad only once.
        if (mInterstitialAd == null) {
            Log.d("tag2", "instantiateAdmob");
            // Create an InterstitialAd object.
            mInterstitialAd = new InterstitialAd(ResourcesManager.getInstance().activity);

            // Set the ad unit ID for the InterstitialAd.
            mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.fullscree_ad));

            requestNewInterstitial();

        } else {
            Log.d("tag2", "Not instantiateAdmob");
        }
    }

    private void requestNewInterstitial() {
        // Ad requests are built and loaded on the UI thread. The emulator is registered as a test
        // device.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    private void showInterstitial() {
        Log.d("AdMob", "Show Full Screen Ad");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A loaded ad is shown, and a new one is requested once it closes. Otherwise a new
                // request is started, so a later call may find an ad ready.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.setAdListener(new AdListener() {

                        public void onAdClosed() {
                            requestNewInterstitial();
                        }
                    });
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                }
            }
        });
    }

    //============================ PAUSE MENU / GAME OVER ==================================
    public void createGameOver() {
        // Ends play. It stops the timer, disables both pedals by their tags, darkens the scene,
        // resets the zoom, shows the GameOverWindow, freezes all bodies and silences the tractor.
        // An interstitial is then shown 800 ms later.
        timerText.stop();
        // Unregistering the touch areas stops input to the pedals. Ignoring updates freezes their
        // sprites.
        gameHUD.unregisterTouchArea((Sprite) gameHUD.getChildByTag(3));
        gameHUD.unregisterTouchArea((Sprite) gameHUD.getChildByTag(4));
        gameHUD.getChildByTag(3).setIgnoreUpdate(true);
        gameHUD.getChildByTag(4).setIgnoreUpdate(true);

        setDark(this);
        camera.setZoomFactorDirect(1.0f);

        final GameOverWindow gameOverWindow = new GameOverWindow(this.vbom);
        saveEntity(gameOverWindow);
        gameOverWindow.display();

        // This needs mPhysicsWorld, so it must run before clearObjects has nulled the world.
        deactivateBodies();

        tractor.pauseSound();
        tractor.setSoundEnabled(false);

        // A background thread waits 800 ms so the game over window appears before the ad. The show
        // call is then posted to the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // wait() needs the monitor of the object it is called on. Without the
                    // synchronized block it would throw IllegalMonitorStateException.
                    synchronized (this) {
                        this.wait(800);
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            showInterstitial();
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    //====================================================================================
    private void myGround() {
        // Turns groundPointList into a static chain body for collisions. It then builds two
        // textured polygons over the same points, grass and a dirt layer.
        ChainShape myChain = new ChainShape();

        Vector2[] myV2 = new Vector2[groundPointList.size()];

        for (int i = 0; i < groundPointList.size(); i++) {
            // Box2D works in metres, so each pixel point is divided by the ratio. With AndEngine's
            // default of 32, x 320 becomes 10.
            myV2[i] = new Vector2(groundPointList.get(i).x / PIXEL_TO_METER_RATIO_DEFAULT,
                    groundPointList.get(i).y / PIXEL_TO_METER_RATIO_DEFAULT);
        }

        myChain.createChain(myV2);

        FixtureDef mFixtureDef;


        mFixtureDef = new FixtureDef();

        final BodyDef mBodyDef = new BodyDef();

        mBodyDef.type = BodyDef.BodyType.StaticBody;
        final Body mChainBody = mPhysicsWorld.createBody(mBodyDef);
        mChainBody.setUserData(GROUND_DATA);
        // The winter world uses GROUND_FRICTION_WINTER. Every other world uses GROUND_FRICTION.
        if (WorldSelector.getCurrentWorld() == WORLD_NAME.WINTER)
            mFixtureDef.friction = GROUND_FRICTION_WINTER;
        else mFixtureDef.friction = GROUND_FRICTION;

        mFixtureDef.shape = myChain;
        mChainBody.createFixture(mFixtureDef);
        // createFixture copies the shape into the fixture, so the native chain shape can be
        // disposed right away.
        myChain.dispose();

        //=========== TRAWA ==============
        float[] vertexX1 = new float[myV2.length];
        float[] vertexY1 = new float[myV2.length];
        // Multiplies back by the same ratio, so the grass polygon uses the pixel points the chain
        // was built from.
        for (int i = 0; i < myV2.length; i++) {
            vertexX1[i] = myV2[i].x * PIXEL_TO_METER_RATIO_DEFAULT;
            vertexY1[i] = myV2[i].y * PIXEL_TO_METER_RATIO_DEFAULT;
        }

        TexturedPolygon myGrassImage;
        WORLD_NAME currWorld = WorldSelector.getCurrentWorld();
        // The grass texture depends on the world: snow for WINTER, autumn grass for AUTUMN, and
        // plain grass otherwise.
        if (currWorld == WORLD_NAME.WINTER) {
            myGrassImage = new TexturedPolygon(0, 0, vertexX1, vertexY1, resourcesManager.mSnowTextureRegion, vbom);

        } else if (currWorld == WORLD_NAME.AUTUMN) {
            myGrassImage = new TexturedPolygon(0, 0, vertexX1, vertexY1, resourcesManager.mGrassAutumnRegion, vbom);
        } else {
            myGrassImage = new TexturedPolygon(0, 0, vertexX1, vertexY1, resourcesManager.mGrassTextureRegion, vbom);
        }

        saveEntity(myGrassImage);

        this.attachChild(myGrassImage);

        //================ ZIEMIA =======================
        float[] vertexX2 = new float[myV2.length];
        float[] vertexY2 = new float[myV2.length];
        // The dirt polygon repeats the grass outline 11 pixels further along y.
        for (int i = 0; i < myV2.length; i++) {
            vertexX2[i] = myV2[i].x * PIXEL_TO_METER_RATIO_DEFAULT;
            vertexY2[i] = myV2[i].y * PIXEL_TO_METER_RATIO_DEFAULT + 11;
        }

        TexturedPolygon myDirtImage;

        myDirtImage = new TexturedPolygon(0, 0, vertexX2, vertexY2, resourcesManager.mDirtRegion, vbom);

        saveEntity(myDirtImage);

        this.attachChild(myDirtImage);
    }

    @Override
    public void disposeScene() {
        // sceneDisposed makes a second call do nothing. The physics teardown is only queued here
        // and runs later on the update thread.
        if (!sceneDisposed) {
            GameOverWindow.resetShowFlag();
            LevelCompleteWindow.resetShowFlag();
            PauseWindow.resetShowFlag();

            if (mPhysicsWorld != null) {
                clearObjects();
            }
            // Restores the camera's centre (400,240), zoom 1 and empty HUD, since the camera is
            // shared with the next scene.
            camera.setCenterDirect(400, 240);
            camera.setZoomFactorDirect(1f);
            camera.setCenterDirect(400, 240);
            camera.setHUD(null);
            resourcesManager.unloadGameTextures();

            pauseMusicAndSounds();

            sceneDisposed = true;
        }
    }

    private void clearObjects() {
        // Runs on the update thread so the world is not being stepped while its bodies and joints
        // are destroyed.
        engine.runOnUpdateThread(new Runnable() {
            public void run() {

                // Removes the physics world as an update handler first, so no step runs on a world
                // that is being torn down.
                GameScene.this.clearUpdateHandlers();

                ArrayList<Joint> jointsArray = new ArrayList<Joint>();

                // Joints are copied to a list before any is destroyed, so destroyJoint does not
                // run while the world's iterator is still walking them. Joints go before bodies.
                Iterator<Joint> allMyJoints = mPhysicsWorld.getJoints();
                while (allMyJoints.hasNext()) {
                    jointsArray.add(allMyJoints.next());
                }

                for (Joint joint : jointsArray) {
                    if (joint != null) {
                        try {
                            mPhysicsWorld.destroyJoint(joint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Connectors are dropped before the bodies, so no connector reads a destroyed
                // body.
                mPhysicsWorld.clearPhysicsConnectors();

                ArrayList<Body> bodiesArray = new ArrayList<Body>();

                Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
                while (allMyBodies.hasNext()) {
                    bodiesArray.add(allMyBodies.next());
                }

                for (Body b : bodiesArray) {
                    if (b != null) {
                        try {
                            mPhysicsWorld.destroyBody(b);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // After this the world is disposed and mPhysicsWorld is null. getPhysicsWorld then
                // returns null, and deactivateBodies would fail.
                mPhysicsWorld.clearForces();
                mPhysicsWorld.reset();
                mPhysicsWorld.dispose();
                mPhysicsWorld = null;


                // Entities are cleared last, after every body they were connected to has gone.
                clearEntities();


            }
        });
    }

    public void clearEntities() {
        // Stops the tractor's own updates before its entity is detached and disposed below.
        tractor.setIgnoreUpdate(true);

        for (ParallaxEntity parallaxEnt : parallaxEntities) {
            background.detachParallaxEntity(parallaxEnt);
        }

        for (Entity entita : allEntitiesArray) {
            if (entita != null) {
                entita.clearEntityModifiers();
                entita.clearUpdateHandlers();
                entita.detachSelf();

                // Entities that are already disposed are skipped, so dispose never runs twice on
                // the same entity.
                if (!entita.isDisposed()) entita.dispose();
            }

        }

        allEntitiesArray.clear();
        // Both lists are nulled. saveEntity and a second clearEntities call would then throw
        // NullPointerException.
        allEntitiesArray = null;

        parallaxEntities.clear();
        parallaxEntities = null;
    }

    public void deactivateBodies() {
        // Inactive bodies take no part in simulation or collisions, so everything freezes where it
        // stands.
        Iterator<Body> all = mPhysicsWorld.getBodies();
        while (all.hasNext()) all.next().setActive(false);
    }

    public void saveEntity(Entity entita) {
        // Every entity created by the scene must pass through here, or clearEntities will not
        // dispose it.
        allEntitiesArray.add(entita);
    }

    private void playBackgroundMusic(boolean seekTo0) {
        // Does nothing if the music is missing or already playing. seekTo0 restarts the track,
        // while a resume passes false to continue from where it paused.
        if (resourcesManager.music_gameplay != null && !resourcesManager.music_gameplay.isPlaying()) {
            if (seekTo0) resourcesManager.music_gameplay.seekTo(0);
            resourcesManager.music_gameplay.play();
        }
    }

    public void resumeMusicAndSounds() {
        // Resumes both the music and the tractor's sound only when music is enabled. With music
        // off, the tractor sound stays paused as well.
        if (SceneManager.getInstance().canMusic) {
            playBackgroundMusic(false);
            tractor.resumeSound();
        }
    }


    public void pauseMusicAndSounds() {
        // Null-checked because this also runs from disposeScene, which may come before a tractor
        // exists.
        if (tractor != null) {
            tractor.pauseSound();
        }

        if (SceneManager.getInstance().canMusic && resourcesManager.music_gameplay != null && resourcesManager.music_gameplay.isPlaying()) {
            resourcesManager.music_gameplay.pause();
        }
    }

    public PhysicsWorld getPhysicsWorld() {
        // Returns null after clearObjects has run.
        return mPhysicsWorld;
    }

    public static void setLevelsPath(String path) {
        GameScene.levelsPath = path;
    }

    public static float getFlagPositionX() {
        // Returns the value from the most recent ground load of any GameScene, because the field
        // is static.
        return flagPositionX;
    }
}
