/*
 * Abstract tractor sprite whose per-frame update drives end-of-level handling. Each update, it
 * shows game over when GameScene's shouldGameOver flag is set and no game-over window is up. Once
 * the sprite's right edge passes GameScene's flag x, and neither end window is shown, it freezes
 * the run. Freezing stops the timer, saves the time and star result, disables the HUD pedals,
 * resets zoom, darkens the scene, shows a LevelCompleteWindow, deactivates bodies and silences
 * sound. Subclasses provide the body accessors and the sound pause/resume used here.
 */
package com.talsarex.gotractor.base;

import com.badlogic.gdx.physics.box2d.Body;
import com.talsarex.gotractor.Filters;
import com.talsarex.gotractor.manager.LevelSaver;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.objects.GameOverWindow;
import com.talsarex.gotractor.objects.LevelCompleteWindow;
import com.talsarex.gotractor.scene.GameScene;
import com.talsarex.gotractor.scene.WorldSelector;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseTractor extends Sprite implements Filters{

	public Point zaczepPrzyczepyPoint;
	public Point zaczepKlatkiPoint;
	public Point particlePoint;

	private VertexBufferObjectManager vbom;
	private GameScene gameScene;
	
	/**
	 * Starts true. Level completion sets it false right after pauseSound().
	 */
	private boolean soundEnabled;

	public BaseTractor(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager vbom, GameScene gameScene) 
	{
		super(pX, pY, pTextureRegion, vbom);

		this.vbom = vbom;
		this.gameScene = gameScene;
		
		soundEnabled = true;
	}
	
	abstract public void pauseSound();
	
	abstract public void resumeSound();
	
	abstract public Body getBody();

	abstract public Body getTrailerBody();

	abstract public void setTrailerBody(Body newBody);

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		if(gameScene.shouldGameOver && !GameOverWindow.isShown())
		{
			gameScene.createGameOver();
		}
		
		// The level is not finished while the right edge is at or before the flag. For example, x
		// 1000 with width 200 against a flag at 1250 gives 1200 <= 1250, so nothing happens.
		if((getX() + getWidth()) <= GameScene.getFlagPositionX())
		{
			// poziom nie ukonczony no ale na co czekamy...			

		} else
		{
			// Checking both windows keeps the completion steps from running again after an end
			// window is up.
			if(!GameOverWindow.isShown() && !LevelCompleteWindow.isShown())
			{
				// poziom ukonczony
	    		GameScene.timerText.stop();
	    		// Minutes and seconds are scaled to milliseconds, and getTysieczneSekundy() is
	    		// added unscaled. For example, 1 min, 5 s and 250 gives 60000 + 5000 + 250 =
	    		// 65250.
	    		int timeInMiliseconds = GameScene.timerText.getMinutesSum() * (60*1000) + 
	            						GameScene.timerText.getSecondsSum() * 1000 + 
	            						GameScene.timerText.getTysieczneSekundy();
	    		
				// The returned flag is passed to the window's display call. calculateStarsType is
				// evaluated again below with the same time.
				boolean justUnlocked = LevelSaver.getInstance().saveLevelData(timeInMiliseconds, gameScene.calculateStarsType(timeInMiliseconds), WorldSelector.getCurrentWorld(), SceneManager.getInstance().getLevelId());

				final LevelCompleteWindow.StarsType star = gameScene.calculateStarsType(timeInMiliseconds);
	        	
				// The pedals are the HUD children tagged 3 and 4. Removing their touch areas and
				// ignoring their updates stops further throttle input.
				AnimatedSprite pedal_left = (AnimatedSprite) ResourcesManager.getInstance().camera.getHUD().getChildByTag(3);
				AnimatedSprite pedal_right = (AnimatedSprite) ResourcesManager.getInstance().camera.getHUD().getChildByTag(4);
				
				ResourcesManager.getInstance().camera.getHUD().unregisterTouchArea(pedal_left);
				ResourcesManager.getInstance().camera.getHUD().unregisterTouchArea(pedal_right);

				pedal_left.setIgnoreUpdate(true);
				pedal_right.setIgnoreUpdate(true);

				// Zoom is reset before the dark overlay is placed, since setDark positions it from
				// the camera's current minimum corner.
				ResourcesManager.getInstance().camera.setZoomFactorDirect(1.0f);
				
				SceneManager.getInstance().getCurrentScene().setDark(gameScene);

				final LevelCompleteWindow levelCompleteWindow = new LevelCompleteWindow(vbom);
				
				gameScene.saveEntity(levelCompleteWindow);
				levelCompleteWindow.display(star, justUnlocked);

	        	gameScene.deactivateBodies();
	        	
	        	pauseSound();
	        	setSoundEnabled(false);
			}
			
		}

		// The superclass update still runs every frame, so the sprite's own modifiers and children
		// keep updating after completion.
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void setSoundEnabled(boolean enable){
		soundEnabled = enable;
	}

	public boolean isSoundEnabled(){
		return soundEnabled;
	}
	
}
