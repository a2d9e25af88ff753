/*
 * Stand-in for AndEngine's IMenuItem: a touchable menu entry with an id that is told when it is
 * selected and unselected.
 */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IMenuItem extends ITouchArea {
	int getID();

	void onSelected();

	void onUnselected();

	/** The entity that stands in the menu scene for this item. */
	IEntity getMenuItemEntity();
}
