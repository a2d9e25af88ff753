/*
 * Stand-in for AndEngine's Scene: the root entity the engine updates, with a background, an
 * optional child scene, touch areas and a scene touch listener.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mChildScene;
	private ParallaxBackground mBackground;
	private boolean mBackgroundEnabled = true;
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingOnActionDown, mTouchAreaBindingOnActionMove;
	private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnSceneTouchListenerBindingOnActionDown;
	private final Map<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	// ===========================================================
	// Child scene and background
	// ===========================================================

	public Scene getChildScene() {
		return mChildScene;
	}

	/**
	 * Only stores the scene; AndEngine's setChildScene also makes this scene the child's parent
	 * and has modal forms that can stop this scene's own updates and touches.
	 */
	public void setChildScene(final Scene pChildScene) {
		mChildScene = pChildScene;
	}

	public void setBackground(final ParallaxBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mBackground != null && mBackgroundEnabled) {
			mBackground.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Touch
	// ===========================================================

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionMove = pEnabled;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		mOnSceneTouchListenerBindingOnActionDown = pEnabled;
	}

	/**
	 * The child scene first; then the area this pointer is bound to; then the areas hit (by
	 * default the first registered first); then the scene touch listener. A binding made on down
	 * (or move) holds for the pointer until up or cancel.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pEvent) {
		if (mChildScene != null && mChildScene.onSceneTouchEvent(pEvent)) {
			return true;
		}
		final Integer pointer = pEvent.getPointerID();
		final boolean ends = pEvent.isActionUp() || pEvent.isActionCancel();

		final ITouchArea bound = mTouchAreaBindings.get(pointer);
		if (bound != null && !pEvent.isActionDown()) {
			if (ends) {
				mTouchAreaBindings.remove(pointer);
			}
			if (onAreaTouchEvent(pEvent, bound)) {
				return true;
			}
		}

		final IOnSceneTouchListener boundListener = mOnSceneTouchListenerBindings.get(pointer);
		if (boundListener != null && !pEvent.isActionDown()) {
			if (ends) {
				mOnSceneTouchListenerBindings.remove(pointer);
			}
			return boundListener.onSceneTouchEvent(this, pEvent);
		}

		final List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = 0; i < areas.size(); i++) {
			final ITouchArea area = areas.get(mFrontToBack ? areas.size() - 1 - i : i);
			if (area != bound && area.contains(pEvent.getX(), pEvent.getY()) && onAreaTouchEvent(pEvent, area)) {
				if ((mTouchAreaBindingOnActionDown && pEvent.isActionDown()) || (mTouchAreaBindingOnActionMove && pEvent.isActionMove())) {
					mTouchAreaBindings.put(pointer, area);
				}
				return true;
			}
		}

		if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent)) {
			if (mOnSceneTouchListenerBindingOnActionDown && pEvent.isActionDown()) {
				mOnSceneTouchListenerBindings.put(pointer, mOnSceneTouchListener);
			}
			return true;
		}
		return false;
	}

	protected boolean onAreaTouchEvent(final TouchEvent pEvent, final ITouchArea pArea) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
		return pArea.onAreaTouched(pEvent, local[0], local[1]);
	}
}
