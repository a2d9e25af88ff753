/*
 * Stand-in for AndEngine's TouchEvent: one pointer's action at a point, in the coordinates of
 * whoever receives it (camera coordinates for the HUD, scene coordinates for the scene).
 */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;

	private final int mAction;
	private final int mPointerID;
	private final float mX, mY;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final int pAction, final int pPointerID, final float pX, final float pY, final MotionEvent pMotionEvent) {
		mAction = pAction;
		mPointerID = pPointerID;
		mX = pX;
		mY = pY;
		mMotionEvent = pMotionEvent;
	}

	/** The same touch at another point, as a camera or scene converts it. */
	public TouchEvent at(final float pX, final float pY) {
		return new TouchEvent(mAction, mPointerID, pX, pY, mMotionEvent);
	}

	public int getAction() {
		return mAction;
	}

	public int getPointerID() {
		return mPointerID;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public MotionEvent getMotionEvent() {
		return mMotionEvent;
	}

	public boolean isActionDown() {
		return mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return mAction == ACTION_UP;
	}

	public boolean isActionMove() {
		return mAction == ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return mAction == ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return mAction == ACTION_OUTSIDE;
	}
}
