/*
 * Abstract base for the game's scenes. Its constructor copies the engine, activity, vertex buffer
 * manager and camera from the ResourcesManager singleton, so that manager must be prepared before
 * any scene is built. It also owns a semi-transparent black overlay: setDark moves it over the
 * camera's top-left corner and shows it, and setBright hides it. Subclasses supply back-key
 * handling, scene type, disposal and audio pause/resume.
 */
package com.talsarex.gotractor.base;

import android.app.Activity;

import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.scene.GameScene;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	protected Engine engine;
	protected Activity activity;
	protected ResourcesManager resourcesManager;
	protected VertexBufferObjectManager vbom;
	protected SmoothCamera camera;
	
	private Rectangle darkRect;
	    
	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------
	
	public BaseScene()
	{
		// resourcesManager is read first because the next four fields come from it.
		this.resourcesManager 	= ResourcesManager.getInstance();
		this.engine 		  	= resourcesManager.engine;
		this.activity			= resourcesManager.activity;
		this.vbom 		      	= resourcesManager.vbom;
		this.camera        		= resourcesManager.camera;
		
		// 1400 by 960 black at half alpha, z-index 6, hidden until setDark. It covers the 800x480
		// camera view with room to spare.
		darkRect = new Rectangle(0, 0, 1400, 960, vbom);
		darkRect.setColor(0, 0, 0, 0.5f);
		attachChild(darkRect);
		darkRect.setZIndex(6);
		darkRect.setVisible(false);
	}
	
	//---------------------------------------------
	// ABSTRACTION
	//---------------------------------------------

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();	
	    
	public abstract void resumeMusicAndSounds();
	
	public abstract void pauseMusicAndSounds();		  
	    
	
	//-------------------------------
	//IMPLEMENTATION
	//-------------------------------
	
	public void setDark(GameScene scene)
	{  		
		scene.saveEntity(darkRect);
		// Offsetting by -100 from the camera's minimum corner leaves a 100-pixel margin to the
		// left and above the view.
		darkRect.setPosition(camera.getXMin() - 100, camera.getYMin() - 100);
		darkRect.setVisible(true);
	}

	public void setBright()
	{  		
		darkRect.setVisible(false);
	}
	
}
