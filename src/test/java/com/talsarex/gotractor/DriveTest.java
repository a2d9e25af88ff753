/*
 * Drives the first level with the on-screen gas and brake buttons and checks the tractor, its
 * trailer, the smoke, the engine sound and the camera. While gas is held, the tractor moves right
 * and the trailer keeps its distance behind it. Holding the brake first stops the tractor, then
 * moves it backwards.
 */
package com.talsarex.gotractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.base.BaseTrailer;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {

	@Test
	public void theGasDrivesTheTractorAndItsTrailerAndTheBrakeBacksThemUp() {
		Player player = new Player().playFirstLevel();
		ResourcesManager resources = ResourcesManager.getInstance();
		SmoothCamera camera = resources.camera;
		BaseTractor tractor = player.first(BaseTractor.class);
		BaseTrailer trailer = player.first(BaseTrailer.class);
		// The HUD children with tag 4 and tag 3 are the gas and brake buttons; tile 1 shows a
		// pressed button.
		AnimatedSprite gas = (AnimatedSprite) camera.getHUD().getChildByTag(4), brake = (AnimatedSprite) camera.getHUD().getChildByTag(3);
		// The tractor's first two children are its two smoke emitters; exactly one of them spawns
		// at a time, depending on the gas.
		BatchedSpriteParticleSystem slowSmoke = (BatchedSpriteParticleSystem) tractor.getChild(0), fastSmoke = (BatchedSpriteParticleSystem) tractor.getChild(1);
		// The hitch is the horizontal gap between tractor and trailer; the 15-pixel tolerance
		// below shows the trailer stays coupled.
		float start = tractor.getX(), hitch = tractor.getX() - trailer.getX();

		player.touch(MotionEvent.ACTION_DOWN, 725, 390);
		assertEquals(1, gas.getCurrentTileIndex());
		assertTrue(fastSmoke.isParticlesSpawnEnabled() && !slowSmoke.isParticlesSpawnEnabled());
		player.waitSeconds(2);
		assertTrue(tractor.getX() > start + 200);
		assertEquals(hitch, tractor.getX() - trailer.getX(), 15);
		// Once the tractor is moving fast, the engine sound plays faster than 1.2 times its normal
		// rate.
		assertTrue(resources.cartoon_snd.getRate() > 1.2f);
		assertEquals(0.9f, camera.getZoomFactor(), 0.01f);
		// The camera follows the tractor's centre plus the scene manager's camera offset, to
		// within 40 pixels.
		assertEquals(tractor.getSceneCenterCoordinates()[0] + SceneManager.getInstance().getCameraMove(), camera.getCenterX(), 40);

		player.touch(MotionEvent.ACTION_UP, 725, 390);
		assertEquals(0, gas.getCurrentTileIndex());
		assertTrue(slowSmoke.isParticlesSpawnEnabled() && !fastSmoke.isParticlesSpawnEnabled());
		player.touch(MotionEvent.ACTION_DOWN, 75, 390);
		assertEquals(1, brake.getCurrentTileIndex());
		player.waitSeconds(1);
		// The first second of braking is allowed for stopping, and only the two seconds after it
		// must carry the tractor back by more than 50 pixels.
		float braked = tractor.getX();
		player.waitSeconds(2);
		assertTrue(tractor.getX() < braked - 50);
		assertEquals(hitch, tractor.getX() - trailer.getX(), 15);
		player.touch(MotionEvent.ACTION_UP, 75, 390);
		assertEquals(0, brake.getCurrentTileIndex());
		// Releasing the brake clears the static brake flag on the game scene.
		assertFalse(com.talsarex.gotractor.scene.GameScene.brake_pressed);
	}
}
