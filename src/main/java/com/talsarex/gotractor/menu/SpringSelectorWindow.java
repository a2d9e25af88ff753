/*
 * Sets up the spring world's level picker. The base window gets the shared geometry, and then the
 * inherited fields are filled in: level count, grid, level path and saved progress. All of them
 * must be set before the final createLevelBoxes call.
 */
package com.talsarex.gotractor.menu;

import android.app.Activity;

import com.talsarex.gotractor.base.BaseLevelSecectorWindow;
import com.talsarex.gotractor.manager.LevelSaver;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpringSelectorWindow extends BaseLevelSecectorWindow {
	
	private static final int PADDING_START_X = 27;
	private static final int PADDING_START_Y = 85;
	private static final float INITIAL_X = 38;
	private static final float INITIAL_Y = -470;
	private static final float WINDOW_WIDTH = 780f;
	private static final float WINDOW_HEIGHT = 460f;
	
	public SpringSelectorWindow (VertexBufferObjectManager p_vbo,
			SmoothCamera camera, Scene menuScene, Activity activity){
		super (INITIAL_X, INITIAL_Y, WINDOW_WIDTH, WINDOW_HEIGHT, p_vbo, camera, menuScene,activity);
		levels = WORLD_NAME.SPRING.getLevels();
		// Among the four world windows, spring takes slot 0, followed by summer at 1, autumn at 2
		// and winter at 3.
		menuIndex = 0;
		columnsPerScreen = 5;
		rowsPerScreen = 3;
		animationStartY = INITIAL_Y;
		levelPages = 1;
		setWorldLevelsPath(SPRING_LEVEL_PATH);
		maxLevelReached = LevelSaver.getInstance().getlevelReached(WORLD_NAME.SPRING);
		createLevelBoxes(WORLD_NAME.SPRING,40,100, 30, 40 ) ;
	}
}
