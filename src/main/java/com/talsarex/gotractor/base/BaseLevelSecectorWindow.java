/*
 * Abstract level-picker window: a sprite that slides vertically into view (show) and out (hide),
 * and lays out a paged grid of numbered level boxes. A subclass sets rows, columns, pages, the
 * level count, maxLevelReached and the world path before calling createLevelBoxes. Touching an
 * unlocked box records its index, enlarges it, and calls showInterstitial. If an ad is loaded, the
 * level starts when the ad closes; otherwise it starts at once. loadLevel then swaps to the game
 * scene on the update thread after a short timer.
 */
package com.talsarex.gotractor.base;

import android.app.Activity;
import android.util.Log;

import com.talsarex.gotractor.manager.LevelSaver;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.menu.WORLD_NAME;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.scene.GameScene;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.maxican.tractorhillclimbracing.R;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseLinear;

public abstract class BaseLevelSecectorWindow extends Sprite
{
	// ===========================================================
	// Fields
	// ===========================================================
	
	private boolean showFlag;
	/**
	 * Y to slide back to in hide(). Nothing in this class assigns it, so it stays 0 unless a
	 * subclass sets it.
	 */
	protected float animationStartY;
	protected float animationEndY;//10f;
	/**
	 * Number of unlocked levels. Box indices below it are touchable, and loadLevel rejects any
	 * index at or above it.
	 */
	protected int maxLevelReached;
	protected int levelPages;
	protected int columnsPerScreen;
	protected int rowsPerScreen;
	protected int levels;
	
	/**
	 * Passed to GameScene.setLevelsPath when a level loads. It stays empty until
	 * setWorldLevelsPath is called.
	 */
	private String worldLevelsPath = "";

	protected SmoothCamera camera;
	protected Scene scene;
	protected VertexBufferObjectManager vbom;
	protected Font font;
	
	protected int  menuIndex; 
	
	protected static final String SPRING_LEVEL_PATH = "/gd/nowe/lvl";
	protected static final String AUTUMN_LEVEL_PATH = "/gd/DefaultPackage/strasa";
	protected static final String SUMMER_LEVEL_PATH = "/gd/DefaultPackage/gtrasa";
	protected static final String WINTER_LEVEL_PATH = "/gd/DefaultPackage/zima";
	/**
	 * -1 means no box has been touched yet; loadLevel ignores that value.
	 */
	private int levelClicked;
	/**
	 * Width of one level box. It is used only to center the grid horizontally.
	 */
	private static final float BOX_WIDTH = 109f;
	protected Activity activity;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public BaseLevelSecectorWindow(float pX, float pY, float pWidth, float pHeight,
										VertexBufferObjectManager vbom, SmoothCamera camera,
										Scene scene, Activity _activity) 
	{
		super(pX, pY, ResourcesManager.getInstance().window_levels_region, vbom);

		this.vbom = vbom;
		this.camera = camera;
		this.scene = scene;
		this.activity = _activity;
		
		showFlag  = false;
		levelClicked = -1;
		
		animationEndY = 10f;
		
		this.font = ResourcesManager.getInstance().font_menu;
		
		// Called after this.activity is assigned, because instantiateAdmob reads the ad unit id
		// through activity and requestNewInterstitial posts to activity's UI thread.
		instantiateAdmob();
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void loadLevel(final int level)
	{		
		// level is a zero-based box index. With maxLevelReached = 5, index 4 (level 5) passes and
		// index 5 (level 6) returns.
		if(level == -1)
			return;
		if(level + 1 > maxLevelReached)
			return;
				
		// The short delay lets the 0.08 s scale-up on the pressed box finish before the scene is
		// replaced. It is registered on the update thread, which runs this window's handlers;
		// loadLevel is called on the UI thread.
		ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable() {
			public void run() {
				registerUpdateHandler(new TimerHandler(0.08f, new ITimerCallback() 
				{                      
				    public void onTimePassed(final TimerHandler pTimerHandler) 
				    {
				    	// The chase entity and HUD are cleared before the game scene loads, so the
				    	// selector's camera state does not carry over.
				    	camera.setChaseEntity(null);
				    	camera.setHUD(null);
		    	
				    	// The id handed to SceneManager is one-based, so box index 0 loads level
				    	// 1.
				    	SceneManager.getInstance().setLevelId(level + 1);
				    	GameScene.setLevelsPath(worldLevelsPath);
				    	SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine, true);
				        // 400, 240 is the center of the 800x480 camera set in GameActivity.
				        camera.setCenterDirect(400f, 240f);
		        
				        // Unregistering inside the callback makes the timer fire a single load.
				        unregisterUpdateHandler(pTimerHandler);
				    }
				}));  	
			}
		});
	}
	
	protected void createLevelBoxes(WORLD_NAME world_name, int marginLeft, int marginUp,
			int marginBetweenX, int marginBetweenY)
	{
		// The names are crossed: marginBetweenXX is the vertical gap, derived from height and
		// rows, and marginBetweenYY is the horizontal gap, derived from width and columns.
		// Example: width 700, 5 columns, marginLeft 10, marginBetweenX 20 gives 700/5 - 10 - 20 =
		// 110.
		int marginBetweenXX = (int)getHeight() / rowsPerScreen - marginUp - marginBetweenY;
		int marginBetweenYY = (int)getWidth()  / columnsPerScreen - marginLeft - marginBetweenX;
		
		int level = 0;
		
		int marginLeftCounter = marginLeft;
		int marginUpCounter = marginUp;
				
		// Adds one column step (gap + marginLeft) per extra column. With the numbers above: 10 + 4
		// * 120 = 490, so firstColumnX = (700 - 490 - 109 - 10) / 2 + 10 = 55.5, truncated to 55.
		for(int i = 0; i < columnsPerScreen - 1; i++)
		{
			marginLeftCounter += marginBetweenYY + marginLeft;
		}
		
		// x of the first column, so that the grid is centered horizontally
		int firstColumnX = (int)((getWidth() - marginLeftCounter - BOX_WIDTH - marginLeft) / 2 + marginLeft);
		
		marginLeftCounter = firstColumnX;
		marginUpCounter = marginUp;
		
		for(int i = 0; i < levelPages; i++)
		{
			// Each page is shifted right by one full window width, so page i's boxes start i
			// widths to the right of page 0.
			int pageMargin = i * (int)getWidth();
			
			for(int j = 0; j < rowsPerScreen; j++)        
			{	        	
				for(int k = 0; k < columnsPerScreen; k++)
				{			
					// A final copy of the current index for the touch handler, because level keeps
					// changing as the loop runs.
					final int clickedLevelIndex = level;
					
					// The label's x offset inside the box is chosen by the zero-based index: 28
					// below 10, 35 otherwise.
					int xAdjustment = 28;
					
					if(level < 10)
						xAdjustment = 28;
					else
						xAdjustment = 35;			
			
					if(level < maxLevelReached)
					{
						final AnimatedSprite animatedSprite = new AnimatedSprite(marginLeftCounter + pageMargin, marginUpCounter, ResourcesManager.getInstance().levelBoxesRegion, vbom)
						{
				            @Override
				            public boolean onAreaTouched( TouchEvent touchEvent, 
				                                                  float pTouchAreaLocalX,
				                                                  float pTouchAreaLocalY)
				            {
				            	// Only the down event records the box and starts the 0.08 s scale
				            	// from 1 to 1.5. Returning true consumes every touch event on the
				            	// box.
				            	if (touchEvent.isActionDown())
				            	{
				            		levelClicked = clickedLevelIndex;
				            		
				            		registerEntityModifier(new ScaleModifier(0.08f, 1f, 1.5f));
				            		
				            		showInterstitial();				 
				            	}
				            	return true;
				            }
						};
						
						attachChild(animatedSprite);
						animatedSprite.attachChild(new Text(xAdjustment, 20, font, String.valueOf(level+1), vbom));
						
						final LevelCompleteWindow.StarsType starsType = LevelSaver.getInstance().getLevelStarsType(world_name, level+1);
						
						// The saved star result picks the tile: FINISH_AND_TIME gives 1,
						// FINISH_AND_BAGGAGE 3, ALL 0, and any other result 4.
						switch (starsType) {
						case FINISH_AND_TIME:
							animatedSprite.setCurrentTileIndex(1);
							break;
						case FINISH_AND_BAGGAGE:
							animatedSprite.setCurrentTileIndex(3);
							break;
						case ALL:
							animatedSprite.setCurrentTileIndex(0);
							break;
						default:
							animatedSprite.setCurrentTileIndex(4);
							break;
						}
	
						// The highest unlocked level (one-based number equal to maxLevelReached)
						// gets tile 2, overriding its star tile.
						if(level+1 == maxLevelReached)
						{
							animatedSprite.setCurrentTileIndex(2);				
						}
						
						// Only unlocked boxes are registered as touch areas. Locked boxes below
						// get tile 5 and no touch handling.
						scene.registerTouchArea(animatedSprite);				
					}
					else
					{
						AnimatedSprite animatedSprite = new AnimatedSprite(marginLeftCounter + pageMargin, marginUpCounter, ResourcesManager.getInstance().levelBoxesRegion, vbom);				    	
						attachChild(animatedSprite);
						
						animatedSprite.setCurrentTileIndex(5);				
						animatedSprite.attachChild(new Text(xAdjustment, 20, font, String.valueOf(level+1), vbom));
					}
					
					level++;
					marginLeftCounter += marginBetweenYY + marginLeft;				
					
					// level has already been incremented, so this fires right after the box
					// numbered levels is created. For example, with 12 levels, after the 12th box
					// level is 12 and 13 > 12 ends the row.
					if(level+1 > levels)
					{
						break;
					}
				}
				
				// The same test ends the row loop of the current page.
				if(level+1 > levels)
				{
					break;
				}
				// Moves down one row step and returns x to the first column.
				marginUpCounter += marginBetweenXX + marginUp;
				marginLeftCounter = firstColumnX;
			}
			
			// Each page's rows start again from the top margin.
			marginUpCounter = marginUp;
		}
	}
	
    protected void setWorldLevelsPath(String path)
    {
            worldLevelsPath = path;
    }

	public int getMenuIndex() {
		return menuIndex;
	}

	public void hide()
	{
		// showFlag keeps repeated calls from stacking move modifiers. hide slides to
		// animationStartY over 0.25 s.
		if(showFlag)
		{
				registerEntityModifier(new MoveYModifier(0.25f, getY(), animationStartY, EaseLinear.getInstance()));
			
			showFlag = false;
		}
	}

	public boolean isShown() 
	{
		return showFlag;
	}

	public void show()
	{
		if(!showFlag)
		{		
			// The flag is set before the 0.3 s slide to animationEndY (10), so isShown is true
			// while the window is still moving in.
			showFlag = true;
		
				registerEntityModifier(new MoveYModifier(0.3f, getY(), animationEndY, EaseLinear.getInstance()));
			
		}
	}

       public void instantiateAdmob() 
       {
               // Only one interstitial per window is created. Later calls just log.
               if(mInterstitialAd == null)
               {
            	   Log.d("tag2", "instantiateAdmob");
                    // Create the interstitial.
                    mInterstitialAd = new InterstitialAd(ResourcesManager.getInstance().activity);
                    mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.fullscree_ad));
                    requestNewInterstitial();
               }
               else Log.d("tag2", "Not instantiateAdmob");
       }
       
       private InterstitialAd mInterstitialAd;

       private void requestNewInterstitial() 
       {
               // The ad request is built and loaded on the UI thread. Emulator devices are marked
               // as test devices.
               activity.runOnUiThread(new Runnable() 
               {
                     @Override
                     public void run()
                     {
                    	   
                           AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .build();


                           mInterstitialAd.loadAd(adRequest);
                     }
               });
       }

       private void showInterstitial() 
       {

   		activity.runOnUiThread(new Runnable() 
        {
              @Override
              public void run()
              {
            
              
            // A loaded ad gets a fresh listener each time, replacing the previous one. Closing the
            // ad requests the next ad and loads the level touched last.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) 
            {
                 mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() 
                    {
                         requestNewInterstitial();
                         
                         loadLevel(levelClicked);
                    }

                    
               });
                 mInterstitialAd.show();
            } 
            else 
            {
                 // With no loaded ad, a new request is started and the level loads immediately,
                 // without waiting for it.
                 requestNewInterstitial();    
                 loadLevel(levelClicked);    
            }
   		}
   		});

       }       
       
}
