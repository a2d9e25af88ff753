/*
 * Stand-in for AndEngine's HUD: a scene in camera coordinates that the camera updates and that
 * gets touches before the scene.
 */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
