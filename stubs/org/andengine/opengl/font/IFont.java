/*
 * Stand-in for AndEngine's IFont: how wide a text is and how high a line is.
 */
package org.andengine.opengl.font;

public interface IFont {
	float getTextWidth(CharSequence pText);

	float getLineHeight();
}
