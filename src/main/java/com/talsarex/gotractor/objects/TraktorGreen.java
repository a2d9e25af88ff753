/*
 * Builds and drives a tractor variant whose front wheel hangs from a separate blotnik body. The
 * constructor loads maska and blotnik from XML and links three pairs: the rear wheel to maska by a
 * wheel joint, the blotnik to maska by a limited prismatic joint, and the front wheel to the
 * blotnik by a revolute joint. It then starts tractor_new_snd. Each frame, onManagedUpdate turns
 * the GameScene gas and brake flags into torque on the rear wheel and clamps its spin. It then
 * sets the sound rate from that spin through changeRate and recenters the camera.
 */
package com.talsarex.gotractor.objects;

import android.app.Activity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.base.Point;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.manager.SceneManager;
import com.talsarex.gotractor.scene.GameScene;
import com.talsarex.gotractor.scene.PhysicsEditorLoaderModified;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TraktorGreen extends BaseTractor {

	/**
	 * Forward spin cap, also used as the divisor for the sound ratio.
	 */
	private static final float MAX_ANGULAR_SPEED = 9.5f;
	private static final float MAX_ANGULAR_SPEED_TYL = -6f;
	/**
	 * Playback rate at rest; adding the 0–1 ratio gives rates from 1 to 2.
	 */
	private static final float BASE_RATE = 1f;
	
	// --- physics world
	public Body maskaBody;
	/**
	 * Carries the front wheel. Relative to maskaBody, it moves only along the prismatic axis.
	 */
	private Body blotnik_body;

	private Body trailer;

	private Body wheelRearBody;
	private Body wheelFrontBody;

	public Sprite wheelRearSprite, wheelFrontSprite;
	
	private ResourcesManager resourcesManager;
    private SceneManager sceneManager;
    private float oldSpeed;
    private float min_speed;
	
	public TraktorGreen(float pX, float pY, VertexBufferObjectManager vbo,
			PhysicsWorld physicsWorld, Activity activity, GameScene scene) {
		super(pX, pY, ResourcesManager.getInstance().traktor2_maska_region, vbo, scene);
		resourcesManager = ResourcesManager.getInstance();
		sceneManager = SceneManager.getInstance();

		particlePoint = new Point(47f, -18.5f);
		
		zaczepPrzyczepyPoint = new Point(-1.8f, 0.75f);
		zaczepKlatkiPoint = new Point(-1.88f, 0.92f);
		
		createPhysics(physicsWorld, activity, vbo, scene);
		
        if (sceneManager.canMusic && resourcesManager.tractor_new_snd != null)
        {
        	resourcesManager.tractor_new_snd.setRate(BASE_RATE);
        	resourcesManager.tractor_new_snd.play();
        }
        oldSpeed = 0f;
	}
	
	private void createPhysics(PhysicsWorld physicsWorld, Activity activity, VertexBufferObjectManager vbom, GameScene gameScene)
	{
			
        final PhysicsEditorLoaderModified tractor_loader = resourcesManager.physicsLoader;

		///////////////////
        // maska
       
        tractor_loader.reset();
        try {
			tractor_loader.load(activity, physicsWorld, "xml/traktor2_maska_new.xml", this, true, true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		maskaBody = tractor_loader.getBody("maska");

        ///////////////////
        // blotnik
		final Sprite sprite_blotnik = new Sprite(getX() + 82.027f, getY() +  46.156f, resourcesManager.traktor2_blotnik_region, vbom);
		gameScene.saveEntity(sprite_blotnik);
		
		// The loader is shared through ResourcesManager. It is reset before each load, and getBody
		// is read right after its matching load.
		tractor_loader.reset();
        try {
			tractor_loader.load(activity, physicsWorld, "xml/traktor2_blotnik_new.xml", sprite_blotnik, true, true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
        blotnik_body = tractor_loader.getBody("blotnik");
        

        ///////////////////
        // wheels
		wheelRearSprite = new Sprite(getX() + 0.691f, getY() + 39f, resourcesManager.traktor2_kt_region, vbom);
		wheelFrontSprite = new Sprite(getX() + 86.654f + 0.309f, getY() + 51f, resourcesManager.traktor2_kp_region, vbom);
		
		gameScene.saveEntity(wheelRearSprite);
		gameScene.saveEntity(wheelFrontSprite);
		
		FixtureDef fixdef_kolo_przod = PhysicsFactory.createFixtureDef(7.5f, 0.02f, 4.0f, false, TraktorKoloPrzod_category, TraktorKoloPrzod_mask, (short) 0);

		// The rear wheel takes TraktorsKoloTylFriction, while the front wheel uses a fixed 4.0;
		// density and elasticity match.
		wheelRearBody = PhysicsFactory.createCircleBody(physicsWorld, wheelRearSprite, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(7.5f, 0.02f, TraktorsKoloTylFriction, false, TraktorKoloTyl_category, TraktorKoloTyl_mask, (short) 0));
		wheelFrontBody = PhysicsFactory.createCircleBody(physicsWorld, wheelFrontSprite, BodyDef.BodyType.DynamicBody, fixdef_kolo_przod );
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelRearSprite, wheelRearBody, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFrontSprite, wheelFrontBody, true, true));

		
		WheelJointDef jointDef = new WheelJointDef();
		// Only the rear wheel gets a wheel joint to maskaBody: a y-axis spring of 3.7 Hz with 0.85
		// damping, plus a speed-0 motor capped at 22.5 that resists spin.
		jointDef.initialize(maskaBody, wheelRearBody, wheelRearBody.getWorldCenter(), new Vector2(0f, 1f));
		jointDef.collideConnected = false;
		jointDef.enableMotor = true;
		jointDef.motorSpeed = 0f;
		jointDef.maxMotorTorque = 22.5f;
		jointDef.frequencyHz = 3.7f;
		jointDef.dampingRatio = 0.85f;
		
		
		// fender slides vertically on the hood
		PrismaticJointDef blotnikJointDef = new PrismaticJointDef();
		blotnikJointDef.initialize(maskaBody, blotnik_body, blotnik_body.getWorldCenter(), new Vector2(0, 1));
		blotnikJointDef.collideConnected = false;
		blotnikJointDef.enableLimit = true;
		// Travel along (0,1) spans 0.0975 in total: 0.075 below the starting position and 0.0225
		// above it.
		blotnikJointDef.lowerTranslation = -0.075f;
		blotnikJointDef.upperTranslation = 0.0225f;
		blotnikJointDef.enableMotor = true;
		// The motor drives toward the upper limit at up to 250 force, so the blotnik rests there
		// until a load above 250 pushes it back toward the lower limit.
		blotnikJointDef.maxMotorForce = 250f;
		blotnikJointDef.motorSpeed = 150f;

		RevoluteJointDef jd1 = new RevoluteJointDef();
		jd1.bodyA = blotnik_body;
		jd1.bodyB = wheelFrontBody;
		// Anchor in the blotnik's local frame, in physics units; the front wheel is pinned at its
		// own center.
		jd1.localAnchorA.set(new Vector2(0.31740624f, 0.3350625f));
		jd1.localAnchorB.set(new Vector2(0f, 0f));
		jd1.collideConnected = false;
		jd1.enableLimit = false;
		jd1.enableMotor = false;
		
		// These assignments replace the enableMotor = false set above. The joint ends with a
		// speed-0 motor capped at 13.5 that resists front-wheel spin relative to the blotnik.
		jd1.enableMotor = true;
		jd1.motorSpeed = 0f;
		jd1.maxMotorTorque = 13.5f;
		
		
		// All three joints are created only after every body they reference exists.
		physicsWorld.createJoint(jointDef);
		physicsWorld.createJoint(blotnikJointDef);
		physicsWorld.createJoint(jd1);
		
		gameScene.attachChild(sprite_blotnik);
		
		wheelRearSprite.setZIndex(3);
		wheelFrontSprite.setZIndex(3);
		sprite_blotnik.setZIndex(3);
		gameScene.attachChild(wheelRearSprite);
		gameScene.attachChild(wheelFrontSprite);
	}
	
	
    @Override
	protected void onManagedUpdate(final float pSecondsElapsed)
    {    		
    		// speed
			if(GameScene.gas_pressed) {
				// With both gas and brake held, 900 and -750 net to 150, and the braking clamp
				// applies.
				wheelRearBody.applyTorque(900f);
			}
			
			if(GameScene.brake_pressed)
			{
				wheelRearBody.applyTorque(-750f);
				
				// Reverse floor: -8 becomes -6, while positive spin is untouched.
				min_speed = Math.max(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED_TYL);
				wheelRearBody.setAngularVelocity(min_speed);
			}	
			else
			{				
				// Forward cap: 12 becomes 9.5.
				min_speed = Math.min(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED);
				wheelRearBody.setAngularVelocity(min_speed);
			}
			
			/** sound */
			min_speed = Math.min(Math.abs(wheelRearBody.getAngularVelocity()), MAX_ANGULAR_SPEED);
			// A spin of 4.75 gives 0.5, so changeRate sets the rate to 1.5 if 0.5 differs from
			// oldSpeed by more than 0.1.
			changeRate(min_speed/MAX_ANGULAR_SPEED);
			
			
			/** sync camera */
			resourcesManager.camera.setCenter(
					getSceneCenterCoordinates()[0] + SceneManager.getInstance().getCameraMove(),
					getSceneCenterCoordinates()[1]);
						
			
			// The camera has already followed this tractor this frame; the base update runs last.
			super.onManagedUpdate(pSecondsElapsed);
    }


	private void changeRate(final float speed)
	{
		// Updates within 0.1 of oldSpeed are skipped. From 0.3, a new 0.35 changes nothing, while
		// 0.45 sets the rate to 1.45.
		if (Math.abs(speed - oldSpeed) > 0.1f) {
            if (sceneManager.canMusic && resourcesManager.tractor_new_snd != null) {
            	resourcesManager.tractor_new_snd.setRate(BASE_RATE + speed);
            }

            oldSpeed = speed;
        }
	}	

	@Override
	public void setTrailerBody(final Body mTrailer) {
		this.trailer = mTrailer;
	}

	@Override
	public Body getTrailerBody() {
		return trailer;
	}


	@Override
	public void pauseSound() {
		// Stops the sound outright; resumeSound restarts it only when isSoundEnabled is true.
		if (resourcesManager.tractor_new_snd != null) resourcesManager.tractor_new_snd.stop();
	}

	@Override
	public void resumeSound() {
		if (resourcesManager.tractor_new_snd != null && isSoundEnabled())
			resourcesManager.tractor_new_snd.play();
	}
	
	@Override
	public Body getBody() {
		return maskaBody;
	}
	
}
