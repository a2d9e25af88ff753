/*
 * Stand-in for AndEngine's Font: a font asset at a size; text width follows the size and the
 * number of characters. Nothing is rasterised.
 */
package org.andengine.opengl.font;

public class Font implements IFont {
	private static final float CHARACTER_WIDTH_RATIO = 0.6f;

	private final float mSize;

	public Font(final float pSize) {
		mSize = pSize;
	}

	public void load() {
	}

	public void prepareLetters(final char... pCharacters) {
	}

	@Override
	public float getTextWidth(final CharSequence pText) {
		// AndEngine measures glyphs; this estimates.
		return pText.length() * mSize * CHARACTER_WIDTH_RATIO;
	}

	@Override
	public float getLineHeight() {
		return mSize;
	}
}
