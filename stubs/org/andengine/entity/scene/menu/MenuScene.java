/*
 * Stand-in for AndEngine's MenuScene: a scene of menu items. An item is selected on down (and
 * when a finger moves onto it); a release over the selected item calls the click listener; any
 * release or cancel unselects.
 */
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	/**
	 * The camera is ignored here; AndEngine keeps it to lay out items.
	 */
	public MenuScene(final Camera pCamera) {
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		attachChild(pMenuItem.getMenuItemEntity());
		registerTouchArea(pMenuItem);
	}

	/** Items are placed by the game itself, so there is nothing to lay out. */
	public void buildAnimations() {
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pEvent) {
		final boolean handled = super.onSceneTouchEvent(pEvent);
		if ((pEvent.isActionUp() || pEvent.isActionCancel()) && mSelectedMenuItem != null) {
			mSelectedMenuItem.onUnselected();
			mSelectedMenuItem = null;
		}
		return handled;
	}

	@Override
	protected boolean onAreaTouchEvent(final TouchEvent pEvent, final ITouchArea pArea) {
		if (!(pArea instanceof IMenuItem)) {
			return super.onAreaTouchEvent(pEvent, pArea);
		}
		final IMenuItem item = (IMenuItem) pArea;
		if (pEvent.isActionDown() || pEvent.isActionMove()) {
			if (mSelectedMenuItem != item) {
				if (mSelectedMenuItem != null) {
					mSelectedMenuItem.onUnselected();
				}
				mSelectedMenuItem = item;
				item.onSelected();
			}
		} else if (pEvent.isActionUp() && mSelectedMenuItem == item && mOnMenuItemClickListener != null) {
			final float[] local = item.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
			mOnMenuItemClickListener.onMenuItemClicked(this, item, local[0], local[1]);
		}
		return true;
	}

	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}
}
