/*
 * Stand-in for AndEngine's FontManager: fonts keep their own state here.
 */
package org.andengine.opengl.font;

public class FontManager {
}
