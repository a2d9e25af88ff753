/*
 * Stand-in for AndEngine's Camera: the part of the scene on screen (centre, size and zoom),
 * bounds, a chased entity and the HUD. Touches from the screen are mapped through it.
 */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	protected float mCenterX, mCenterY;
	protected final float mWidth, mHeight;
	protected float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		ensureInBounds();
	}

	/** The width of the visible part of the scene: it grows as the camera zooms out. */
	public float getWidth() {
		return mWidth / mZoomFactor;
	}

	public float getHeight() {
		return mHeight / mZoomFactor;
	}

	/** The screen's own size, in the camera coordinates the HUD uses. */
	public float getSurfaceWidth() {
		return mWidth;
	}

	public float getSurfaceHeight() {
		return mHeight;
	}

	public float getXMin() {
		return mCenterX - getWidth() / 2;
	}

	public float getYMin() {
		return mCenterY - getHeight() / 2;
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	/** Moves the centre so that the view stays inside the bounds. */
	protected void ensureInBounds() {
		if (mBoundsEnabled) {
			mCenterX = clamp(mCenterX, mBoundsXMin + getWidth() / 2, mBoundsXMax - getWidth() / 2);
			mCenterY = clamp(mCenterY, mBoundsYMin + getHeight() / 2, mBoundsYMax - getHeight() / 2);
		}
	}

	private static float clamp(final float pValue, final float pMin, final float pMax) {
		return pMin > pMax ? (pMin + pMax) / 2 : Math.max(pMin, Math.min(pMax, pValue));
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mChaseEntity != null) {
			final float[] center = mChaseEntity.convertLocalToSceneCoordinates(mChaseEntity.getWidth() / 2, mChaseEntity.getHeight() / 2);
			setCenter(center[0], center[1]);
		}
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
	}

	/** A point of the screen (in camera units, 0..width) as a point of the scene. */
	public float[] convertCameraToSceneCoordinates(final float pX, final float pY) {
		return new float[] { getXMin() + pX / mZoomFactor, getYMin() + pY / mZoomFactor };
	}
}
