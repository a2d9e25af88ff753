/*
 * Stand-in for AndEngine's ITexture: only its loaded state is kept.
 */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();
}
