/*
 * Loads, holds and releases the textures, fonts, sounds and music of an AndEngine game through one
 * shared instance reached by getInstance. prepareManager must run first, because every loader
 * reads the activity, engine or vertex buffer manager it stores. The menu, game and splash loaders
 * each set the region factory's global asset base path, create their regions, and pack buildable
 * atlases with a Black Pawn builder. Menu atlases go to the GPU at once, while the two main game
 * atlases wait for loadGameTextures. setCurrentParallaxRegions pushes a season's background
 * textures onto a stack and unloadGameTextures pops and unloads them, so those two calls must
 * alternate.
 */
package com.talsarex.gotractor.manager;

import android.graphics.Color;

import com.talsarex.gotractor.GameActivity;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.scene.PhysicsEditorLoaderModified;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Public region, font and sound fields stay null until the loader that assigns them has run.
 */
public class ResourcesManager {

    /**
     * Folder of the parallax images relative to the asset root. AssetBitmapTexture takes a full
     * asset path and ignores the factory base path, so this prefix is added by hand.
     */
    private final static String PARALLAX_PATH = "gfx/game/parallax/";

    //[MENU]
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    /**
     * Second 1024x1024 menu atlas. It holds its own copy of layout.png for world_bg_region plus
     * the level window, so the two backgrounds live in separate textures.
     */
    private BuildableBitmapTextureAtlas menuTextureAtlas2;
    /**
     * Atlas for the four world items, the locked overlay and the select-world icon.
     */
    private BuildableBitmapTextureAtlas menuTextureAtlasItems;
    // --- menu regions:
    public ITextureRegion menu_background_region;
    public ITextureRegion world_bg_region;
    public ITiledTextureRegion sound_anim_region;
    public ITextureRegion more_region;
    public ITextureRegion mati_game_region;
    public ITextureRegion window_levels_region;
    public ITextureRegion select_world_icon;
    public ITextureRegion world_item_spring;
    public ITextureRegion world_item_summer;
    public ITextureRegion world_item_autumn;
    public ITextureRegion world_item_winter;
    public ITextureRegion locked_item_region;
    public ITextureRegion world_star_region;
    public ITextureRegion play_region;
    public ITextureRegion about_region;
    public ITextureRegion exit_region;
    public ITextureRegion accept_region;
    public ITextureRegion decline_region;
    public ITextureRegion back_btn_region;
    /**
     * Holds the 3x2 tiled level box image. It is built and loaded with the menu atlases but is
     * left out of loadMenuTextures and unloadMenuTextures, so once loaded it stays on the GPU.
     */
    public BuildableBitmapTextureAtlas levelBoxesAtlas;
    public ITiledTextureRegion levelBoxesRegion;
    // -------------------------------
    //[GAME]
    public BuildableBitmapTextureAtlas gameTextureAtlas;
    /**
     * Second game atlas, holding the popup windows, their buttons, the small star tiles and the
     * traktor3 parts. Like gameTextureAtlas, it is built in loadGameGraphics but only uploaded by
     * loadGameTextures.
     */
    public BuildableBitmapTextureAtlas gameTextureAtlas_2;
    // --- game regions [game]:
    public ITextureRegion go_to_menu_region;
    public ITextureRegion next_lvl_region;
    public ITextureRegion pause_btn_region;
    public BuildableBitmapTextureAtlas repeatingTerrainAtlas;
    /**
     * The four terrain regions come from small repeating atlases created as locals in
     * loadGameGraphics. Those atlases are loaded at once and no field keeps them, so
     * unloadGameTextures never releases them.
     */
    public ITextureRegion mGrassTextureRegion;
    public ITextureRegion mDirtRegion;
    public ITextureRegion mGrassAutumnRegion;
    public ITiledTextureRegion pedal_region;
    public ITextureRegion mSnowTextureRegion;
    // --- game regions [popups]:
    public ITextureRegion complete_window_region;
    public ITextureRegion gameover_window_region;
    public ITextureRegion pause_window_region;
    public ITextureRegion world_unlocked_region;
    public ITextureRegion pause_exit_region;
    public ITextureRegion pause_resume_region;
    public ITextureRegion pause_retry_region;
    public ITiledTextureRegion complete_stars_region;
    public ITextureRegion play_again_region;
    // --- vehicles
    public ITextureRegion oska_przyczepy_region;
    public ITextureRegion przyczepa1_region;
    public ITextureRegion przyczepa1_kolo_region;
    public ITextureRegion particle_region;
    public ITextureRegion traktor1_maska_region;
    public ITextureRegion traktor1_kt_region;
    public ITextureRegion traktor1_kp_region;
    public ITextureRegion traktor1_blotnik_region;
    public ITextureRegion traktor2_maska_region;
    public ITextureRegion traktor2_kt_region;
    public ITextureRegion traktor2_kp_region;
    public ITextureRegion traktor2_blotnik_region;
    public ITextureRegion traktor3_maska_region;
    public ITextureRegion traktor3_kt_region;
    public ITextureRegion traktor3_kp_region;
    public ITextureRegion traktor_es_maska_region;
    public ITextureRegion traktor_es_kt_region;
    public ITextureRegion traktor_es_kp_region;
    public ITextureRegion most_start_region;
    public ITextureRegion most_end_region;
    public ITextureRegion most_segment_region;
    public ITextureRegion flag_region;
    // --- vehicles
    public ITextureRegion klatka_region;
    public ITextureRegion klatka_kolo_region;
    // ------------------------
    // --- common sprites
    public ITextureRegion snopek_region;
    public ITextureRegion beczka_metal_szara_region;
    public ITextureRegion beczka_metal_green_region;
    public ITextureRegion skrzynia_region;
    public ITextureRegion snop_prostokat_region;
    public ITextureRegion drzewo_przyczepy_ciemne_region;
    public ITextureRegion drzewo_przyczepy_jasne_region;
    public ITextureRegion kamien_region;
    public ITextureRegion kamien2big_region;
    public ITextureRegion kamien3small_region;
    public ITextureRegion banka_region;
    public ITextureRegion krag_region;
    public ITextureRegion pustak_region;
    public ITextureRegion czaszka_big_region;
    public ITextureRegion arbuz_region;
    public ITextureRegion beczka_drewno_region;
    public ITextureRegion bag_region;
    public ITextureRegion ice_region;
    public ITextureRegion ice_small_region;
    // ---PARALLAX REGION---
    public ITextureRegion wiosna1_region;
    /**
     * Each parallax layer keeps its whole-image texture beside its region. The texture is what
     * gets pushed, loaded and unloaded per world, while the region is what the sprites draw.
     */
    private ITexture wiosna1_texture;
    public ITextureRegion wiosna2_region;
    private ITexture wiosna2_texture;
    public ITextureRegion wiosna3_region;
    private ITexture wiosna3_texture;

    public ITextureRegion lato1_region;
    private ITexture lato1_texture;
    public ITextureRegion lato2_region;
    private ITexture lato2_texture;
    public ITextureRegion lato3_region;
    private ITexture lato3_texture;

    public ITextureRegion jesien1_region;
    private ITexture jesien1_texture;
    public ITextureRegion jesien2_region;
    private ITexture jesien2_texture;
    public ITextureRegion jesien3_region;
    private ITexture jesien3_texture;

    /**
     * The winter layers are private, unlike the other seasons, and reach a scene only through the
     * sprites built in setCurrentParallaxRegions.
     */
    private ITextureRegion zima1_region;
    private ITexture zima1_texture;
    private ITextureRegion zima2_region;
    private ITexture zima2_texture;
    private ITextureRegion zima3_region;
    private ITexture zima3_texture;
    private ITextureRegion zima4_region;
    private ITexture zima4_texture;
    // ---
    //[SPLASH]
    private BitmapTextureAtlas splashTextureAtlas;
    //--- splash regions:
    public ITextureRegion splash_region;
    // -------------------------------
    public Font font_game, font_menu;
    /**
     * Replaced by a new loader on every prepareManager call.
     */
    public PhysicsEditorLoaderModified physicsLoader;
    public Sound cartoon_snd;
    public Sound tractor_new_snd;
    public Sound es_snd;
    public Sound beep_sound;
    /**
     * Both tracks loop. The menu track is created through the engine's music manager and the
     * gameplay track through the activity's.
     */
    public Music music_gameplay;
    public Music music_menu;
    /**
     * These references are assigned only by prepareManager. Every loader dereferences activity,
     * loadMenuAudio also uses engine, and setCurrentParallaxRegions needs vbom for its sprites.
     */
    public GameActivity activity;
    public SmoothCamera camera;
    public VertexBufferObjectManager vbom;
    public Engine engine;
    //---PARALLAX STACK---
    private Stack<ITexture> currentParallaxTextures = new Stack<>();
    /**
     * Null until the first setCurrentParallaxRegions call; each season case replaces it with a new
     * four-sprite list rather than adding to the old one.
     */
    private ArrayList<Sprite> currentParallaxSprites;
    //---METHODS---
    public void loadMenuResources() {
        // When this returns, the menu regions, looping menu music and stroke font exist, and the
        // menu atlases are already uploaded, unlike the game atlases after loadGameResources.
        loadMenuGraphics();
        loadMenuAudio();
        loadMenuFonts();
    }

    public void loadGameResources() {
        // Unlike the menu path, this leaves gameTextureAtlas and gameTextureAtlas_2 built but not
        // uploaded, so loadGameTextures must follow before their regions are drawn. Terrain
        // atlases and the game font are loaded here.
        loadGameGraphics();
        loadGameFonts();
        loadGameAudio();
    }

    private void loadMenuGraphics() {
        // The base path is static state of the region factory, so it must be set before the
        // createFromAsset calls below. loadGameGraphics and loadSplashScreen overwrite it with
        // their own folders.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

        // Creating regions only reserves them. The 1024x1024 size caps what build can pack, so
        // adding images here may need a larger atlas or another one.
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        menuTextureAtlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        menuTextureAtlasItems = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "layout.png");
        world_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas2, activity, "layout.png");
        select_world_icon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlasItems, activity, "select_world.png");
        window_levels_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas2, activity, "window_levels.png");

        play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "play_btn.png");
        more_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "more_game.png");
        about_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "about_btn.png");
        mati_game_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "rate_us.png");

        // Two columns by one row split the image into two equal side-by-side tiles.
        sound_anim_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "sound_anim.png", 2, 1);
        world_item_spring = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlasItems, activity, "item_spring.png");
        world_item_summer = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlasItems, activity, "item_summer.png");
        world_item_autumn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlasItems, activity, "item_autumn.png");
        world_item_winter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlasItems, activity, "item_winter.png");
        locked_item_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlasItems, activity, "locked_item.png");
        world_star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "world_star.png");
        exit_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "exitWindow.png");
        accept_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "accept_btn.png");
        decline_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "decline_btn.png");
        back_btn_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "back_btn.png");
        levelBoxesAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
        // Three columns by two rows give six equal tiles from one image in a 512x256 atlas.
        levelBoxesRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelBoxesAtlas, activity.getAssets(), "lvl_box_anim.png", 3, 2);
        try {
            // build packs every region reserved above into the atlas, and regions have no place in
            // it until this runs; load then uploads the packed texture. The arguments are border
            // spacing 0, source spacing 1 and source padding 1 pixel, which keeps neighbouring
            // images apart under bilinear filtering.
            menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            menuTextureAtlas.load();

            menuTextureAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            menuTextureAtlas2.load();

            menuTextureAtlasItems.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            menuTextureAtlasItems.load();

            levelBoxesAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            levelBoxesAtlas.load();
        } catch (final Throwable e) {
            // A build failure, such as the images not fitting in the atlas size, lands here and
            // skips the build and load of every atlas after it in this block. Debug output is set
            // to level NONE by prepareManager, so this log is silent.
            Debug.e(e);
        }

    }

    private void loadMenuAudio() {
        try {
            // The path already includes the mfx/ folder. With looping on, the track restarts when
            // it ends until it is stopped.
            music_menu = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/jay_short.ogg");
            music_menu.setLooping(true);
        } catch (IOException e) {
            // On an IOException, music_menu keeps whatever it held before, which is null on the
            // first call.
            e.printStackTrace();
        }
    }

    private void loadMenuFonts() {
        FontFactory.setAssetBasePath("font/");
        // Stroke font, 32 px and antialiased, with white glyphs and a 2 px black outline. It
        // renders into its own 256x256 premultiplied-alpha atlas, and that size limits how many
        // glyphs fit.
        font_menu = FontFactory.createStrokeFromAsset(
                activity.getFontManager(),
                new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA),
                activity.getAssets(),
                "TitanOne-Regular.ttf",
                32,
                true,
                Color.WHITE,
                2,
                Color.BLACK);
        // Uploads the font atlas. No letters are prepared in advance here, unlike font_game.
        font_menu.load();
    }

    private void loadGameGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // Both game atlases only collect regions here; build runs at the end of this method and
        // load runs in loadGameTextures.
        gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        gameTextureAtlas_2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        // [extract popup window regions]:
        complete_window_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "completeWindowNew.png");
        gameover_window_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "gameoverWindowNew.png");
        pause_window_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "pauseWindow.png");
        world_unlocked_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "worldUnlocked.png");
        pause_resume_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "pauseResume.png");
        pause_exit_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "pauseExit.png");
        pause_retry_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "pauseRetry.png");
        complete_stars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas_2, activity, "animatedStarSmall.png", 2, 1);
        // [extract UI buttons]
        go_to_menu_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "go_to_menu.png");
        play_again_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "play_again.png");
        next_lvl_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "next_level.png");
        pause_btn_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "pause_btn.png");
        //// [extract terrain textures]
        BitmapTextureAtlas mGrassAutumnAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 32, 32, BitmapTextureFormat.RGBA_4444, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        // A plain BitmapTextureAtlas has no builder to pack it, so the region is given explicit
        // coordinates at the atlas origin.
        mGrassAutumnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGrassAutumnAtlas, activity, "grass_autumn.png", 0, 0);
        mGrassAutumnAtlas.load();

        BitmapTextureAtlas mGrassRepeatingAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 32, 32, BitmapTextureFormat.RGBA_4444, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mGrassTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGrassRepeatingAtlas, activity, "grass_new.png", 0, 0);
        mGrassRepeatingAtlas.load();

        BitmapTextureAtlas mSnowRepeatingAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 32, 32, BitmapTextureFormat.RGBA_4444, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mSnowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSnowRepeatingAtlas, activity, "snow.png", 0, 0);
        mSnowRepeatingAtlas.load();

        // The dirt tile gets a larger 128x128 atlas in the default format, keeping full colour
        // depth, unlike the 4444 grass and snow tiles.
        BitmapTextureAtlas dirtAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
        mDirtRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dirtAtlas, activity, "dirt_gmp.png", 0, 0);
        dirtAtlas.load();
        // [vehicle traktor1]
        traktor1_maska_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor1_maska.png");
        traktor1_kt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor1_kt.png");
        traktor1_kp_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor1_kp.png");
        traktor1_blotnik_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor1_blotnik.png");
        // [vehicle traktor2]
        traktor2_maska_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor2_maska_new.png");
        traktor2_kt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor2_kt_new.png");
        traktor2_kp_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor2_kp_new.png");
        traktor2_blotnik_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor2_blotnik_new.png");
        // [vehicle traktor3]
        traktor3_maska_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "small75/traktor3_maska.png");
        traktor3_kt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "small75/traktor3_kt.png");
        traktor3_kp_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas_2, activity, "small75/traktor3_kp.png");
        // [vehicle traktor_es]
        traktor_es_maska_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor_es_maska.png");
        traktor_es_kt_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor_es_kt.png");
        traktor_es_kp_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/traktor_es_kp.png");
        // [trailers, cage, bridge and flag]
        przyczepa1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/przyczepa_big.png");
        przyczepa1_kolo_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/przyczepa1kolo.png");
        oska_przyczepy_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/oska_big.png");
        klatka_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/klatka.png");
        klatka_kolo_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "small75/klatka_kolo.png");
        particle_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "dym_txt.png");
        // The pedal image is split into two equal side-by-side tiles.
        pedal_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "pedaly300px.png", 2, 1);
        most_start_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "most_start.png");
        most_end_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "most_end.png");
        most_segment_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "segment_mostu.png");
        flag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "choragiew.png");
        // [common sprites]
        snopek_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/snopek40px.png");
        beczka_metal_green_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/beczka_metal_green.png");
        beczka_metal_szara_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/beczka_metal_szara.png");
        skrzynia_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/skrzynia.png");
        snop_prostokat_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/snop_prostokat.png");
        drzewo_przyczepy_ciemne_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/drzewo_pion.png");
        drzewo_przyczepy_jasne_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/drzewo_pion_jasne.png");
        kamien_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/kamien.png");
        kamien2big_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/kamien2big.png");
        kamien3small_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/kamien3small.png");
        banka_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/banka.png");
        krag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/krag_small.png");
        pustak_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/pustak_release.png");
        czaszka_big_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/czaszka_big.png");
        arbuz_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/arbuz_txt.png");
        beczka_drewno_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/beczka_drewno_new.png");
        bag_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/bag.png");
        ice_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/ice.png");
        ice_small_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "przedmioty/ice_small.png");

        try {
            // Constructing an AssetBitmapTexture can throw IOException, which is why these sit in
            // a try block. A failure leaves that texture and every later one in the block
            // unassigned. None is uploaded here; setCurrentParallaxRegions loads only the chosen
            // world's set.
            wiosna1_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "wiosna1_bg.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // The second and third spring layers read wiosna3_bg.png and wiosna4_bg.png, so the
            // field number and the file number differ by one.
            wiosna2_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "wiosna3_bg.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            wiosna3_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "wiosna4_bg.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            lato1_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "lato1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lato2_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "lato2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lato3_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "lato3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            jesien1_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "jesien1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            jesien2_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "jesien2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            jesien3_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "jesien3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            zima1_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "zima1.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            zima2_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "zima2.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            zima3_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "zima3.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            zima4_texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), PARALLAX_PATH + "zima4.png", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // extractFromTexture makes a region covering the whole texture, so each layer sprite takes
        // the full image size.
        wiosna1_region = TextureRegionFactory.extractFromTexture(wiosna1_texture);
        wiosna2_region = TextureRegionFactory.extractFromTexture(wiosna2_texture);
        wiosna3_region = TextureRegionFactory.extractFromTexture(wiosna3_texture);

        lato1_region = TextureRegionFactory.extractFromTexture(lato1_texture);
        lato2_region = TextureRegionFactory.extractFromTexture(lato2_texture);
        lato3_region = TextureRegionFactory.extractFromTexture(lato3_texture);

        jesien1_region = TextureRegionFactory.extractFromTexture(jesien1_texture);
        jesien2_region = TextureRegionFactory.extractFromTexture(jesien2_texture);
        jesien3_region = TextureRegionFactory.extractFromTexture(jesien3_texture);

        zima1_region = TextureRegionFactory.extractFromTexture(zima1_texture);
        zima2_region = TextureRegionFactory.extractFromTexture(zima2_texture);
        zima3_region = TextureRegionFactory.extractFromTexture(zima3_texture);
        zima4_region = TextureRegionFactory.extractFromTexture(zima4_texture);


        // build game atlases
        try {
            // Uses the same spacing and padding as the menu atlases. If the first build throws,
            // the second atlas is never built.
            gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            gameTextureAtlas_2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        } catch (final
                Throwable e) {
            Debug.e(e);
        }
    }

    private void loadGameFonts() {
        FontFactory.setAssetBasePath("font/");
        // 28 px antialiased dark grey font without a stroke, in its own 256x256 atlas.
        font_game = FontFactory.createFromAsset(activity.getFontManager(), new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA), activity.getAssets(), "MEgalopolisExtra.otf", 28, true, Color.DKGRAY);
        font_game.load();
        // Renders the glyphs of this string into the font atlas now, so the letters and digits of
        // the timer text exist before a frame first draws them.
        font_game.prepareLetters("time: 1234567890".toCharArray());

    }

    private void loadGameAudio() {
        try {
            cartoon_snd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mfx/cartoon_short.wav");
            // Volumes are fractions of full level: 0.65, 0.85 and 0.8 for the three looping
            // sounds. beep_sound keeps the default volume and does not loop.
            cartoon_snd.setVolume(0.65f);
            cartoon_snd.setLooping(true);
            tractor_new_snd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mfx/tractor_new2.wav");
            tractor_new_snd.setVolume(0.85f);
            tractor_new_snd.setLooping(true);
            es_snd = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mfx/esiok_new.wav");
            es_snd.setVolume(0.8f);
            es_snd.setLooping(true);
            // The gameplay track is created through the activity's music manager, whereas the menu
            // track goes through the engine's.
            music_gameplay = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "mfx/guts_modified.ogg");
            music_gameplay.setLooping(true);
            //start the track 15.9 s in
            music_gameplay.seekTo(15900);
            beep_sound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "mfx/good_beep.wav");
        } catch (IOException e) {
            // A failure on any file skips every assignment after it. For example, a missing
            // tractor_new2.wav leaves es_snd, music_gameplay and beep_sound unset.
            e.printStackTrace();
        }
    }

    /**
     * Uploads both game atlases, which loadGameGraphics must already have built. Call it again
     * after unloadGameTextures before the game regions are drawn.
     */
    public void loadGameTextures() {
        gameTextureAtlas.load();
        gameTextureAtlas_2.load();
    }

    public void unloadGameTextures() {
        // Pops and unloads every parallax texture pushed since the last call, leaving the stack
        // empty for the next world.
        while (!currentParallaxTextures.empty()) {
            currentParallaxTextures.pop().unload();
        }
        // Only the two packed game atlases are released; terrain atlases, the game font and the
        // sounds stay loaded.
        gameTextureAtlas.unload();
        gameTextureAtlas_2.unload();
    }

    /**
     * Sets the region factory base path to gfx/, so any later region loader must set its own path
     * again, as the menu and game loaders do.
     */
    public void loadSplashScreen() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // 256x256 atlas with the splash image placed at its origin.
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "new_splash.png", 0, 0);
        splashTextureAtlas.load();
    }

    /**
     * Must follow loadSplashScreen, since splashTextureAtlas is only assigned there. The region
     * field is cleared but the atlas object stays referenced.
     */
    public void unloadSplashScreen() {
        splashTextureAtlas.unload();
        splash_region = null;
    }

    /**
     * Pushes the chosen season's four layer textures, uploads everything on the stack and builds
     * four sprites at x 0 and y 0, 180, 250 and 300. Spring, summer and autumn reuse their third
     * layer for the fourth slot, so one texture is pushed twice and two sprites share a region.
     * The stack is never cleared here, so unloadGameTextures belongs between two worlds.
     */
    public void setCurrentParallaxRegions(WORLD_NAME worldName) {
        // Switching on a null worldName throws NullPointerException. A constant with no case
        // pushes nothing and leaves the previous sprite list in place.
        switch (worldName) {
            case SPRING:
                currentParallaxTextures.push(wiosna1_texture);
                currentParallaxTextures.push(wiosna2_texture);
                currentParallaxTextures.push(wiosna3_texture);
                // Same texture pushed a second time, so load here and unload later both run on it
                // twice.
                currentParallaxTextures.push(wiosna3_texture);
                // Loads every entry on the stack, including textures left from an earlier world if
                // unloadGameTextures was not called in between.
                loadCurrentParallaxTextures();
                currentParallaxSprites = new ArrayList<>(4);
                currentParallaxSprites.add(new Sprite(0, 0, wiosna1_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 180, wiosna2_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 250, wiosna3_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 300, wiosna3_region, vbom));
                break;
            case SUMMER:
                currentParallaxTextures.push(lato1_texture);
                currentParallaxTextures.push(lato2_texture);
                currentParallaxTextures.push(lato3_texture);
                currentParallaxTextures.push(lato3_texture);
                loadCurrentParallaxTextures();
                currentParallaxSprites = new ArrayList<>(4);
                currentParallaxSprites.add(new Sprite(0, 0, lato1_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 180, lato2_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 250, lato3_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 300, lato3_region, vbom));
                break;
            case AUTUMN:
                currentParallaxTextures.push(jesien1_texture);
                currentParallaxTextures.push(jesien2_texture);
                currentParallaxTextures.push(jesien3_texture);
                currentParallaxTextures.push(jesien3_texture);
                loadCurrentParallaxTextures();
                currentParallaxSprites = new ArrayList<>(4);
                currentParallaxSprites.add(new Sprite(0, 0, jesien1_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 180, jesien2_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 250, jesien3_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 300, jesien3_region, vbom));
                break;
            // Winter is the only season with four separate images, so its stack entries are four
            // distinct textures.
            case WINTER:
                currentParallaxTextures.push(zima1_texture);
                currentParallaxTextures.push(zima2_texture);
                currentParallaxTextures.push(zima3_texture);
                currentParallaxTextures.push(zima4_texture);
                loadCurrentParallaxTextures();
                currentParallaxSprites = new ArrayList<>(4);
                currentParallaxSprites.add(new Sprite(0, 0, zima1_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 180, zima2_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 250, zima3_region, vbom));
                currentParallaxSprites.add(new Sprite(0, 300, zima4_region, vbom));
                break;
        }
    }

    private void loadCurrentParallaxTextures() {
        // Iterating a Stack walks it from bottom to top, in push order, without removing entries.
        for (ITexture parallaxTexture : currentParallaxTextures) {
            parallaxTexture.load();
        }
    }

    /**
     * Returns the live stack, not a copy, so pushes or pops by callers change what
     * unloadGameTextures releases.
     */
    public Stack<ITexture> getCurrentParallaxTextures() {
        return currentParallaxTextures;
    }

    /**
     * Null until setCurrentParallaxRegions has run once. The same list object comes back each time
     * until the next world replaces it.
     */
    public ArrayList<Sprite> getCurrentParallaxSprites() {
        return currentParallaxSprites;
    }

    /**
     * Releases the three menu atlases but keeps levelBoxesAtlas and the menu font uploaded. The
     * atlases stay packed, so loadMenuTextures can upload them again without a rebuild.
     */
    public void unloadMenuTextures() {
        menuTextureAtlas.unload();
        menuTextureAtlas2.unload();
        menuTextureAtlasItems.unload();
    }

    /**
     * Re-uploads the atlases packed by loadMenuGraphics. Before that method has run the fields are
     * null and this throws NullPointerException.
     */
    public void loadMenuTextures() {
        menuTextureAtlas.load();
        menuTextureAtlas2.load();
        menuTextureAtlasItems.load();
    }

    /**
     * Fills the shared instance's engine, activity, camera and vertex buffer references before any
     * loader runs. It also hands the activity to LevelSaver and turns AndEngine Debug output off,
     * which silences the Debug.e calls in the atlas loaders.
     */
    public static void prepareManager(Engine engine, GameActivity activity, SmoothCamera camera, VertexBufferObjectManager vbom) {
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
        getInstance().physicsLoader = new PhysicsEditorLoaderModified();
        LevelSaver.initializeEditor(activity);
        Debug.setDebugLevel(Debug.DebugLevel.NONE);
    }

    /**
     * Always returns the single instance created at class initialisation, with no lazy creation or
     * locking.
     */
    public static ResourcesManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created when the class initialises, so getInstance works before prepareManager, though the
     * instance's fields are still null until then.
     */
    private final static ResourcesManager INSTANCE = new ResourcesManager();

}
