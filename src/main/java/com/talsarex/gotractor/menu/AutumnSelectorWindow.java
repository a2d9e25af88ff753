/*
 * Sets up the autumn world's level picker. It passes the shared size and start position to the
 * base window, then fills the inherited fields the base reads: level count, menu slot, grid shape,
 * level path and saved progress. Every field is set before createLevelBoxes, which runs last.
 */
package com.talsarex.gotractor.menu;

import android.app.Activity;

import com.talsarex.gotractor.base.BaseLevelSecectorWindow;
import com.talsarex.gotractor.manager.LevelSaver;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AutumnSelectorWindow extends BaseLevelSecectorWindow {
	
	private static final int PADDING_START_X = 27;
	private static final int PADDING_START_Y = 85;
	private static final float INITIAL_X = 38;
	private static final float INITIAL_Y = -470;
	private static final float WINDOW_WIDTH = 780f;
	private static final float WINDOW_HEIGHT = 460f;
	
	
	public AutumnSelectorWindow(VertexBufferObjectManager p_vbo,
			SmoothCamera camera, Scene menuScene, Activity activity) {
		super(INITIAL_X, INITIAL_Y, WINDOW_WIDTH, WINDOW_HEIGHT, p_vbo, camera, menuScene, activity);
		levels = WORLD_NAME.AUTUMN.getLevels();
		menuIndex = 2;
		// 5 columns by 3 rows give 15 boxes, which on a single page fits the 15 levels
		// WORLD_NAME.AUTUMN reports.
		columnsPerScreen = 5;
		rowsPerScreen = 3;
		animationStartY = INITIAL_Y;
		levelPages = 1;
		setWorldLevelsPath(AUTUMN_LEVEL_PATH);
		maxLevelReached = LevelSaver.getInstance().getlevelReached(WORLD_NAME.AUTUMN);
		createLevelBoxes(WORLD_NAME.AUTUMN,40,100, 30, 40 ) ;
	}
}
