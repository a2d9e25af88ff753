/*
 * Stand-in for AndEngine's ScaleMenuItemDecorator: scales the decorated item while it is
 * selected, and passes position and modifiers on to it.
 */
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * Wraps a menu item and sets its entity's scale whenever the selection changes, passing ID, hit
 * tests, touches and the original callbacks on to the wrapped item.
 */
public class ScaleMenuItemDecorator implements IMenuItem {
	private final IMenuItem mMenuItem;
	private final float mSelectedScale, mUnselectedScale;

	public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
		mMenuItem = pMenuItem;
		mSelectedScale = pSelectedScale;
		mUnselectedScale = pUnselectedScale;
		// The unselected scale is applied as soon as the decorator is built.
		entity().setScale(pUnselectedScale);
	}

	/**
	 * The cast fails if the wrapped item's entity is not an Entity.
	 */
	private Entity entity() {
		return (Entity) mMenuItem.getMenuItemEntity();
	}

	public void setPosition(final float pX, final float pY) {
		entity().setPosition(pX, pY);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		entity().registerEntityModifier(pEntityModifier);
	}

	@Override
	public int getID() {
		return mMenuItem.getID();
	}

	@Override
	public void onSelected() {
		entity().setScale(mSelectedScale);
		mMenuItem.onSelected();
	}

	@Override
	public void onUnselected() {
		entity().setScale(mUnselectedScale);
		mMenuItem.onUnselected();
	}

	@Override
	public IEntity getMenuItemEntity() {
		return mMenuItem.getMenuItemEntity();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return mMenuItem.contains(pX, pY);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return mMenuItem.convertSceneToLocalCoordinates(pX, pY);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
