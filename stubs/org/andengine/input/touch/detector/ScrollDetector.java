/*
 * Stand-in for AndEngine's ScrollDetector: once a pointer has moved further than the trigger
 * distance from where it went down, each move is reported as a scroll by the distance since the
 * last report; the release ends the scroll.
 */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mListener;
	private int mPointerID = -1;
	private float mLastX, mLastY;
	private boolean mTriggering;

	public ScrollDetector(final IScrollDetectorListener pListener) {
		mListener = pListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getX(), y = pTouchEvent.getY();
		if (pTouchEvent.isActionDown()) {
			mPointerID = pTouchEvent.getPointerID();
			mLastX = x;
			mLastY = y;
			mTriggering = false;
		} else if (pTouchEvent.getPointerID() == mPointerID) {
			final float dx = x - mLastX, dy = y - mLastY;
			if (pTouchEvent.isActionMove()) {
				if (!mTriggering && Math.hypot(dx, dy) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
					mTriggering = true;
					mListener.onScrollStarted(this, mPointerID, dx, dy);
				} else if (mTriggering) {
					mListener.onScroll(this, mPointerID, dx, dy);
				}
				if (mTriggering) {
					mLastX = x;
					mLastY = y;
				}
			} else if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) {
				if (mTriggering) {
					mListener.onScrollFinished(this, mPointerID, dx, dy);
				}
				mTriggering = false;
				mPointerID = -1;
			}
		}
		return true;
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
