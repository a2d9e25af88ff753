/*
 * Sets up the summer world's level picker. After the base window is built from the shared
 * constants, its inherited fields get the summer level count, menu slot 1, a 5 by 3 grid, the
 * level path and the saved progress. These are all assigned before createLevelBoxes, the last
 * step.
 */
package com.talsarex.gotractor.menu;

import android.app.Activity;

import com.talsarex.gotractor.base.BaseLevelSecectorWindow;
import com.talsarex.gotractor.manager.LevelSaver;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SummerSelectorWindow extends BaseLevelSecectorWindow {
	
	private static final int PADDING_START_X = 27;
	private static final int PADDING_START_Y = 85;
	private static final float INITIAL_X = 38;
	private static final float INITIAL_Y = -470;
	private static final float WINDOW_WIDTH = 780f;
	private static final float WINDOW_HEIGHT = 460f;
	
	
	public SummerSelectorWindow(VertexBufferObjectManager p_vbo,
			SmoothCamera camera, Scene menuScene, Activity activity) {
		super(INITIAL_X, INITIAL_Y, WINDOW_WIDTH, WINDOW_HEIGHT, p_vbo, camera, menuScene, activity);
		levels = WORLD_NAME.SUMMER.getLevels();
		menuIndex = 1;
		columnsPerScreen = 5;
		rowsPerScreen = 3;
		animationStartY = INITIAL_Y;
		levelPages = 1;
		setWorldLevelsPath(SUMMER_LEVEL_PATH);
		// Saved progress is read before the boxes are created, so the boxes are built with this
		// world's current maxLevelReached.
		maxLevelReached = LevelSaver.getInstance().getlevelReached(WORLD_NAME.SUMMER);
		createLevelBoxes(WORLD_NAME.SUMMER,40,100, 30, 40 ) ;
	}
}
