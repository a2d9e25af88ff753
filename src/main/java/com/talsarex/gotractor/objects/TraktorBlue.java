/*
 * Builds a two-wheeled tractor from Box2D bodies, drives and caps its rear wheel every frame from
 * the scene's gas and brake flags, and ties engine sound pitch and the camera to it. The hood body
 * comes from an XML shape file, and both wheels hang from it on spring wheel joints; only the rear
 * wheel receives torque. The hitch points set in the constructor are read by a trailer when it
 * attaches, and the trailer then hands its body back through setTrailerBody.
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

public class TraktorBlue extends BaseTractor
{
	/**
	 * Hood body; getBody returns it, so a trailer pins its drawbar to this body.
	 */
	public Body maskaBody;
	public Sprite wheelRearSprite;
	public Sprite wheelFrontSprite;
	private Body wheelRearBody;
	private Body wheelFrontBody;
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private SceneManager sceneManager = SceneManager.getInstance();
	
	/**
	 * Last sound ratio sent, so the playback rate changes only on a clear difference.
	 */
	private float oldSpeed;
	
	/**
	 * Caps on rear wheel angular velocity: 9.5 without the brake and -6.0 with it.
	 */
	private static final float MAX_ANGULAR_SPEED = 9.5f;
	/**
	 * Scratch value reused each frame for both the clamped velocity and the sound ratio.
	 */
	private float min_speed;
	private static final float MAX_ANGULAR_SPEED_TYL = -6.0f;
	private static final float BASE_RATE = 1.0f;
	
	private Body trailer;

	public TraktorBlue(float pX, float pY, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, Activity activity, GameScene gameScene)
	{
		super(pX, pY, ResourcesManager.getInstance().traktor3_maska_region, vbo, gameScene);
		
		// Set before createPhysics; a trailer's attachToTractor uses zaczepPrzyczepyPoint as a
		// local anchor on this tractor's body.
		particlePoint = new Point(50.0f, -19.8f);
		zaczepPrzyczepyPoint = new Point(-2.0f, 0.473f);
		zaczepKlatkiPoint = new Point(-2.07f, 0.6534f);
		
		createPhysics(physicsWorld, activity, vbo, gameScene);
		
		if(sceneManager.canMusic && resourcesManager.tractor_new_snd != null)
		{
			// The engine sound starts at the base rate 1.0, which matches a standing rear wheel.
			resourcesManager.tractor_new_snd.setRate(BASE_RATE);
			resourcesManager.tractor_new_snd.play();
		}
		
		oldSpeed = 0.0f;
	}

	private void createPhysics(PhysicsWorld physicsWorld, final Activity activity, final VertexBufferObjectManager vbom, final GameScene gameScene)
	{
		// Same shared loader the trailers use; it is reset before loading so the getBody call that
		// follows reads this tractor's shape.
		final PhysicsEditorLoaderModified tractor_loader = resourcesManager.physicsLoader;
		tractor_loader.reset();
		
        try
		{
			tractor_loader.load(activity, physicsWorld, "xml/traktor3_maska.xml", this, true, true);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
        
        maskaBody = tractor_loader.getBody("maska");
        // Wheels are placed by pixel offsets from the hood sprite, and each circle body takes its
        // size and start position from its sprite.
        wheelRearSprite = new Sprite(this.getX() - 2.58f, this.getY() + 31.82f + 2.0f,
        		resourcesManager.traktor3_kt_region, vbom);
 
        wheelFrontSprite = new Sprite(this.getX() + 74.92f, this.getY() + 42.9f + 2.0f,
        		resourcesManager.traktor3_kp_region, vbom);
        
        gameScene.saveEntity(wheelRearSprite);
        gameScene.saveEntity(wheelFrontSprite);
        
        final FixtureDef fixdef_kolo_przod = PhysicsFactory.createFixtureDef(7.5f, 0.02f, 4.0f, false,
        		TraktorKoloPrzod_category, TraktorKoloPrzod_mask, (short) 0);
        
        // Rear wheel: density 7.5, restitution 0.02, friction from TraktorsKoloTylFriction. The
        // front wheel uses the same values except friction 4.0.
        wheelRearBody = PhysicsFactory.createCircleBody(physicsWorld, wheelRearSprite, BodyDef.BodyType.DynamicBody,
        		PhysicsFactory.createFixtureDef(7.5f, 0.02f, TraktorsKoloTylFriction, false,
                		TraktorKoloTyl_category, TraktorKoloTyl_mask, (short) 0));
        wheelFrontBody = PhysicsFactory.createCircleBody(physicsWorld, wheelFrontSprite, BodyDef.BodyType.DynamicBody, fixdef_kolo_przod);
        
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelRearSprite, wheelRearBody, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFrontSprite, wheelFrontBody, true, true));
        
        final WheelJointDef wheelJointDef = new WheelJointDef();
        // The vertical axis gives the rear wheel an up-and-down spring of 4.2 Hz with damping 0.7;
        // the zero-speed motor capped at 22.5 resists free spinning.
        wheelJointDef.initialize(maskaBody, wheelRearBody, wheelRearBody.getWorldCenter(), new Vector2(0, 1));
        wheelJointDef.collideConnected = false; 
        wheelJointDef.enableMotor = true;
        wheelJointDef.motorSpeed = 0;
        wheelJointDef.maxMotorTorque = 22.5f;
        wheelJointDef.frequencyHz = 4.2f;
		wheelJointDef.dampingRatio = 0.7f;
		
		
		final WheelJointDef wheelJointDef1 = new WheelJointDef();
        wheelJointDef1.initialize(maskaBody, wheelFrontBody, wheelFrontBody.getWorldCenter(), new Vector2(0, 1));
        wheelJointDef1.collideConnected = false; 
        wheelJointDef1.enableMotor = true;
        wheelJointDef1.motorSpeed = 0;
        // The front wheel's motor resists spin up to a torque of 15.0, and its spring is softer at
        // 3.7 Hz but more damped at 0.85.
        wheelJointDef1.maxMotorTorque = 15.0f;
        wheelJointDef1.frequencyHz = 3.7f;
		wheelJointDef1.dampingRatio = 0.85f;
		
        physicsWorld.createJoint(wheelJointDef);
        physicsWorld.createJoint(wheelJointDef1);
        
        wheelRearSprite.setZIndex(2);
        wheelFrontSprite.setZIndex(4);
        gameScene.attachChild(wheelRearSprite);
        gameScene.attachChild(wheelFrontSprite);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		// Gas and brake are static flags on GameScene; if both are set in one frame, the 600 and
		// -400 torques are both applied.
		if(GameScene.gas_pressed)
		{
			wheelRearBody.applyTorque(600.0f);
		}
		
		// ograniczenie prędkości kątowej tylnego koła (do tyłu i do przodu)
		if(GameScene.brake_pressed)
		{
			wheelRearBody.applyTorque(-400.0f);
			
			// With the brake held, only reverse spin is capped: -8 is set to -6, and forward spin
			// is left unchanged that frame.
			min_speed = Math.max(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED_TYL);
			wheelRearBody.setAngularVelocity(min_speed);
			
		}
		else
		{
			// Without the brake, only forward spin is capped: 12 becomes 9.5, and negative values
			// pass through.
			min_speed = Math.min(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED);
			wheelRearBody.setAngularVelocity(min_speed);
		}
		
		// The sound ratio is |ω| capped at 9.5, divided by 9.5, so it falls in 0..1; at ω = 4.75
		// it is 0.5.
		min_speed = Math.min(Math.abs(wheelRearBody.getAngularVelocity()), MAX_ANGULAR_SPEED);
		changeRate(min_speed / MAX_ANGULAR_SPEED);
		
		// The camera is centred on the tractor every frame, shifted horizontally by the
		// SceneManager camera move.
		resourcesManager.camera.setCenter(
				getSceneCenterCoordinates()[0] + SceneManager.getInstance().getCameraMove(),
				getSceneCenterCoordinates()[1]);

        super.onManagedUpdate(pSecondsElapsed);
	}
	
	private void changeRate(float speed)
	{	
		// The rate changes only when the ratio moves more than 0.1 from the last stored value;
		// oldSpeed updates even when music is off, so it keeps tracking the wheel.
		if( Math.abs(speed - oldSpeed) > 0.1f)
		{
			if(sceneManager.canMusic && resourcesManager.tractor_new_snd != null)
				resourcesManager.tractor_new_snd.setRate(BASE_RATE + speed);
			
			oldSpeed = speed;
		}
	}
	
	@Override
	public void setTrailerBody(Body mTrailer)
	{
		// Set by a trailer's attachToTractor; the field stays null until setTrailerBody is called.
		trailer = mTrailer;
	}
	
	@Override
	public Body getTrailerBody()
	{
		return trailer;
	}
	
	@Override
	public void pauseSound()
	{	
		if(resourcesManager.tractor_new_snd != null)
			resourcesManager.tractor_new_snd.stop();
	}
	
	@Override
	public void resumeSound()
	{	
        // Playback resumes only when the sound exists and isSoundEnabled returns true, while
        // pauseSound checks only that the sound exists.
        if(resourcesManager.tractor_new_snd != null && isSoundEnabled())
        	resourcesManager.tractor_new_snd.play();
	}

	@Override
	public Body getBody()
	{
		return maskaBody;
	}
}
