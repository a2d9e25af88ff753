/*
 * Stand-in for AndEngine's SurfaceScrollDetector: a scroll detector for a whole scene's surface;
 * distances are those of the touch events it gets.
 */
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pListener) {
		super(pListener);
	}
}
