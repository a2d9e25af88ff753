/*
 * Builds and drives one tractor variant in a Box2D world. The constructor loads the maska body
 * from XML and adds two circle wheel bodies, each tied to maska by a motorized wheel joint, then
 * starts es_snd. Each frame, onManagedUpdate turns the static gas and brake flags of GameScene
 * into torque on the rear wheel and clamps its spin. It then maps that spin to the sound playback
 * rate through changeRate and recenters the camera. Torque is applied only to the rear wheel body;
 * the front wheel turns through its contacts.
 */
package com.talsarex.gotractor.objects;

import android.app.Activity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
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

public class TraktorEs extends BaseTractor {

	/**
	 * Forward cap on rear-wheel angular velocity. It is also the divisor that turns spin into a
	 * 0–1 ratio for the sound rate.
	 */
	private static final float MAX_ANGULAR_SPEED = 13.5f;
	/**
	 * Floor on rear-wheel angular velocity, applied only while braking; negative values are
	 * reverse spin.
	 */
	private static final float MAX_ANGULAR_SPEED_TYL = -9f;
	/**
	 * Playback rate at rest. changeRate adds the 0–1 spin ratio, so the rate stays between 0.75
	 * and 1.75.
	 */
	private static final float BASE_RATE = 0.75f;
		
	// --- physics world
	public Body maskaBody;

	private Body trailer;

	private Body wheelRearBody;
	private Body wheelFrontBody;

	public Sprite wheelRearSprite, wheelFrontSprite;
	
	private ResourcesManager resourcesManager;
    private SceneManager sceneManager;
    /**
     * Last spin ratio that passed the 0.1 threshold in changeRate; it starts at 0.
     */
    private float oldSpeed;
    private float min_speed;
	
	public TraktorEs(float pX, float pY, VertexBufferObjectManager vbo,
			PhysicsWorld physicsWorld, Activity activity, GameScene scene) {
		super(pX, pY, ResourcesManager.getInstance().traktor_es_maska_region, vbo, scene);
		resourcesManager = ResourcesManager.getInstance();
		sceneManager = SceneManager.getInstance();

		particlePoint = new Point(39.5f + 1f, -8f);
		
		zaczepPrzyczepyPoint = new Point(-1.351f, 0.875f);
		zaczepKlatkiPoint = new Point(-1.351f, 0.881f);
		
		createPhysics(physicsWorld, activity, vbo, scene);
		
        if (sceneManager.canMusic&& resourcesManager.es_snd != null)
        {
        	resourcesManager.es_snd.setRate(BASE_RATE);
        	resourcesManager.es_snd.play();
        }
        oldSpeed = 0;
	}
	
	private void createPhysics(PhysicsWorld physicsWorld, Activity activity, VertexBufferObjectManager vbom, GameScene gameScene)
	{
			
        final PhysicsEditorLoaderModified tractor_loader = resourcesManager.physicsLoader;

		///////////////////
        // maska
       
        tractor_loader.reset();
        try {
			tractor_loader.load(activity, physicsWorld, "xml/traktor_es_maska.xml", this, true, true);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		maskaBody = tractor_loader.getBody("traktor_es_maska");


        ///////////////////
        // wheels
		wheelRearSprite = new Sprite(getX() + 1.21f, getY() + 34.0f, resourcesManager.traktor_es_kt_region, vbom);
		wheelFrontSprite = new Sprite(getX() + 78.96f + 1.41f, getY() + 46.0f, resourcesManager.traktor_es_kp_region, vbom);
		
		gameScene.saveEntity(wheelRearSprite);
		gameScene.saveEntity(wheelFrontSprite);
		
		FixtureDef fixdef_kolo_przod = PhysicsFactory.createFixtureDef(7.5f, 0.02f, 4.0f, false, TraktorKoloPrzod_category, TraktorKoloPrzod_mask, (short) 0);
		
		// Both wheels share density 7.5 and elasticity 0.02. The rear wheel takes
		// TraktorsKoloTylFriction from BaseTractor, while the front wheel uses a fixed friction of
		// 4.0.
		wheelRearBody = PhysicsFactory.createCircleBody(physicsWorld, wheelRearSprite, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(7.5f, 0.02f, TraktorsKoloTylFriction, false, TraktorKoloTyl_category, TraktorKoloTyl_mask, (short) 0));
		wheelFrontBody = PhysicsFactory.createCircleBody(physicsWorld, wheelFrontSprite, BodyDef.BodyType.DynamicBody, fixdef_kolo_przod);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelRearSprite, wheelRearBody, true, true));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFrontSprite, wheelFrontBody, true, true));

		
		// WheelJointDef
		WheelJointDef jointDef = new WheelJointDef();
		// Axis (0,1) lets the wheel move along y on a 4.2 Hz spring. The motor, held at speed 0
		// with max torque 22.5, resists spin relative to maskaBody, so the torque applied each
		// frame must overcome it.
		jointDef.initialize(maskaBody, wheelRearBody, wheelRearBody.getWorldCenter(), new Vector2(0f, 1f));
		jointDef.collideConnected = false;
		jointDef.enableMotor = true;
		jointDef.motorSpeed = 0f;
		jointDef.maxMotorTorque = 22.5f;
		jointDef.frequencyHz = 4.2f;
		jointDef.dampingRatio = 0.7f;
		
		WheelJointDef jointDef2 = new WheelJointDef();
		jointDef2.initialize(maskaBody, wheelFrontBody, wheelFrontBody.getWorldCenter(), new Vector2(0f, 1f));
		jointDef2.collideConnected = false;
		jointDef2.enableMotor = true;
		jointDef2.motorSpeed = 0f;
		jointDef2.maxMotorTorque = 15f;
		jointDef2.frequencyHz = 3.7f;
		jointDef2.dampingRatio = 0.85f;
		
		physicsWorld.createJoint(jointDef);
		physicsWorld.createJoint(jointDef2);
		
		wheelRearSprite.setZIndex(2);
		wheelFrontSprite.setZIndex(2);
		gameScene.attachChild(wheelRearSprite);
		gameScene.attachChild(wheelFrontSprite);
	}
	
	
    @Override
	protected void onManagedUpdate(final float pSecondsElapsed)
    {
    		
    		// speed
			if(GameScene.gas_pressed) {
				// Gas and brake are checked independently. With both pressed, the torques sum to
				// 50 and the braking clamp applies.
				wheelRearBody.applyTorque(200f);
			}
			
			if(GameScene.brake_pressed)
			{
				wheelRearBody.applyTorque(-150f);
				
				// Math.max limits reverse spin only: -12 becomes -9, while 5 stays 5.
				min_speed = Math.max(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED_TYL);
				wheelRearBody.setAngularVelocity(min_speed);
			}	
			else
			{				
				// Forward cap when not braking: 15 becomes 13.5, and negative spin is left
				// unchanged.
				min_speed = Math.min(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED);
				wheelRearBody.setAngularVelocity(min_speed);
			}
			
			
			/** sound */
			min_speed = Math.min(Math.abs(wheelRearBody.getAngularVelocity()), MAX_ANGULAR_SPEED);
			// The spin magnitude is capped at 13.5 and divided by 13.5, so 6.75 rad/s gives 0.5
			// and a target rate of 1.25.
			changeRate(min_speed/MAX_ANGULAR_SPEED);
			
			
			/** sync camera */
			resourcesManager.camera.setCenter(
					getSceneCenterCoordinates()[0] + SceneManager.getInstance().getCameraMove(),
					getSceneCenterCoordinates()[1]);
						
			// By this point the camera is centred on this tractor, shifted on x by the
			// SceneManager camera offset; the base update runs last.
			super.onManagedUpdate(pSecondsElapsed);
    }
    
	private void changeRate(final float speed)
	{
		// The rate changes only when the ratio moves more than 0.1 from oldSpeed. From 0.5, a new
		// 0.55 is ignored and 0.65 sets the rate to 1.4. oldSpeed updates even when music is off.
		if (Math.abs(speed - oldSpeed) > 0.1f) {
            if (sceneManager.canMusic && resourcesManager.es_snd != null) {
            	resourcesManager.es_snd.setRate(BASE_RATE + speed);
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
		// Stops the sound rather than pausing it; resumeSound restarts it only when isSoundEnabled
		// is true.
		if (resourcesManager.es_snd != null) resourcesManager.es_snd.stop();
	}

	@Override
	public void resumeSound() {
		if (resourcesManager.es_snd != null && isSoundEnabled()) 
			resourcesManager.es_snd.play();
	}

	@Override
	public Body getBody() {
		return maskaBody;
	}
	
}
