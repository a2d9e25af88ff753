/*
 * Stand-in for AndEngine's RatioResolutionPolicy: the view keeps the game's aspect ratio; touches
 * are mapped from the view's size onto the camera.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratio is ignored here; AndEngine sizes the view by it.
	 */
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
