/*
 * Builds a Box2D trailer from four linked bodies and damps its wheels while the player holds the
 * brake. The chassis body comes from an XML shape file. An axle body slides on the chassis along a
 * short prismatic suspension, and the front wheel is pinned to that axle. The rear wheel hangs
 * straight from the chassis on a spring wheel joint, and a drawbar box swings from the axle. The
 * attach methods later pin the drawbar's free end to a tractor, or pin another trailer or a Klatka
 * to this chassis, so createPhysics must already have run in the constructor. Each sprite is tied
 * to its body by a PhysicsConnector, so the physics moves what is drawn.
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
import com.talsarex.gotractor.base.BaseTrailer;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.scene.GameScene;
import com.talsarex.gotractor.scene.PhysicsEditorLoaderModified;

import java.io.IOException;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class PrzyczepaBig extends BaseTrailer
{
	public static final float ZACZEP_OFFSET = 1.6875f;	
	public static final float ZACZEP_WIDTH = 58.0f;
	public static final float ZACZEP_HEIGHT = 3.375f;
	
	/**
	 * Main chassis body from the XML file; getBody returns it and attachToTractor hands it to the
	 * tractor as its trailer body.
	 */
	private Body przyczepaBody;
	/**
	 * Axle body; it carries the front wheel and the drawbar and slides against the chassis on the
	 * prismatic joint.
	 */
	private Body oska_body;
	private Body body_wheel_front;
	private Body body_wheel_rear;
	/**
	 * Drawbar box body; its local anchor at x -0.8535156 joins the axle, and the one at +0.8535156
	 * joins whatever tows the trailer.
	 */
	private Body zaczep_przyczepa_body;
	
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private Rectangle zaczep_przyczepa_rect;
	
	/**
	 * Kept from the constructor because the attach methods create joints in this same world after
	 * construction.
	 */
	private PhysicsWorld physicsWorld;
	
	public PrzyczepaBig(float pX, float pY, final VertexBufferObjectManager vbo, final PhysicsWorld _physicsWorld, final Activity currentActivity, final GameScene gameScene)
	{
		super(pX, pY, ResourcesManager.getInstance().przyczepa1_region, vbo);
		// The world must be stored before createPhysics, which reads this field for every body and
		// joint.
		physicsWorld = _physicsWorld;
	
		createPhysics(currentActivity, vbo, gameScene);
	}

	private void createPhysics(final Activity currentActivity, final VertexBufferObjectManager vbom, final GameScene gameScene)
	{
		// The loader instance is shared through ResourcesManager, so it is reset before each load,
		// and getBody is called right after the matching load.
		final PhysicsEditorLoaderModified przyczepa_loader = resourcesManager.physicsLoader;
		przyczepa_loader.reset();
		
        try
		{
			// An IOException here is only printed, and construction continues with the following
			// steps.
			przyczepa_loader.load(currentActivity, physicsWorld, "xml/przyczepaBigSensor.xml", this, true, true);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
        przyczepaBody = przyczepa_loader.getBody("przyczepa");
        
        // Part positions are pixel offsets from the trailer sprite's position, so each body starts
        // in its assembled place before the joints connect them.
        final Sprite oskaSprite = new Sprite(this.getX() + 110.459f, this.getY() + 27.751f,
        		resourcesManager.oska_przyczepy_region, vbom);
        gameScene.saveEntity(oskaSprite);
        
        przyczepa_loader.reset();
        
        try
		{
			przyczepa_loader.load(currentActivity, physicsWorld, "xml/oska_big.xml", oskaSprite, true, true);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
        
        oska_body = przyczepa_loader.getBody("oska");
        
        final Sprite wheel_rear = new Sprite(this.getX() + 8.124f, this.getY() + 28.337f,
        		resourcesManager.przyczepa1_kolo_region, vbom);  
        gameScene.saveEntity(wheel_rear);
              
        final Sprite wheel_front = new FrontWheelSprite(this.getX() + 91.374f, this.getY() + 28.337f,
        		resourcesManager.przyczepa1_kolo_region, vbom);    	
        gameScene.saveEntity(wheel_front);
                
        // Shared by both wheels: density 4, restitution 0.05, friction 0.8, not a sensor, wheel
        // collision category and mask, group 0.
        final FixtureDef kolo_fixdef_front_and_rear = PhysicsFactory.createFixtureDef(4.0f, 0.05f, 0.8f, false,
        		PrzyczepaKoloPrzod_category, PrzyczepaKoloPrzod_mask, (short) 0);
                
        body_wheel_rear = PhysicsFactory.createCircleBody(physicsWorld, wheel_rear, BodyDef.BodyType.DynamicBody,
        		kolo_fixdef_front_and_rear);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel_rear, body_wheel_rear, true, true));
        
        final WheelJointDef wheelJointDef1 = new WheelJointDef();
        // initialize turns the rear wheel's world centre and the axis (0, 1) into local anchors,
        // so the wheel body must exist first; the vertical axis makes the spring act up and down.
        wheelJointDef1.initialize(przyczepaBody, body_wheel_rear, body_wheel_rear.getWorldCenter(), new Vector2(0, 1));
        wheelJointDef1.collideConnected = false; 
        // A motor at speed 0 with a 2.0 torque cap resists wheel spin up to that torque, giving
        // rolling resistance rather than drive.
        wheelJointDef1.enableMotor = true;
        wheelJointDef1.motorSpeed = 0;
        wheelJointDef1.maxMotorTorque = 2.0f;
        // Rear suspension spring at 5 Hz with damping ratio 0.85.
        wheelJointDef1.frequencyHz = 5.0f;
		wheelJointDef1.dampingRatio = 0.85f;
		
		zaczep_przyczepa_rect = new Rectangle(this.getX() + 128.56f, this.getY() + 25.07f, ZACZEP_WIDTH, ZACZEP_HEIGHT, vbom);
		gameScene.saveEntity(zaczep_przyczepa_rect);
		zaczep_przyczepa_rect.setColor(0.67058825f, 0.02352941176f, 0.02352941176f);
		// Density 4, restitution 0.05, friction 0.5, with the drawbar's own category and mask.
		final FixtureDef zaczep_fixdef = PhysicsFactory.createFixtureDef(4.0f, 0.05f, 0.5f, false,
        		Zaczep_category, Zaczep_mask, (short) 0);
		zaczep_przyczepa_body = PhysicsFactory.createBoxBody(physicsWorld, zaczep_przyczepa_rect,
				BodyDef.BodyType.DynamicBody, zaczep_fixdef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(zaczep_przyczepa_rect, zaczep_przyczepa_body, true, true));
		
		physicsWorld.createJoint(wheelJointDef1);
		
		body_wheel_front = PhysicsFactory.createCircleBody(physicsWorld, wheel_front, BodyDef.BodyType.DynamicBody, kolo_fixdef_front_and_rear);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel_front, body_wheel_front, true, true));
        
        final PrismaticJointDef jointDef = new PrismaticJointDef();
        jointDef.bodyA = przyczepaBody;
        jointDef.bodyB = oska_body;
        jointDef.localAnchorA.set(1.3111563f, 0.30984375f);
        jointDef.localAnchorB.set(-0.26434374f, -0.29625f);
        // getLocalVector converts world up into the chassis frame at creation, so the axle then
        // slides along the chassis's own vertical as it tilts.
        jointDef.localAxisA.set(jointDef.bodyA.getLocalVector(new Vector2(0f, 1f)));
        jointDef.collideConnected = false;
        // Total axle travel is 0.075, from 0.02 below its start to 0.055 above it.
        jointDef.enableLimit = true;
        jointDef.lowerTranslation = -0.02f;
        jointDef.upperTranslation = 0.055f;
        // The motor runs at 75 toward the upper limit with at most 110 force, holding the axle up
        // like a capped spring; loads above that force push it toward the lower limit.
        jointDef.enableMotor = true;
        jointDef.maxMotorForce = 110.0f;
        jointDef.motorSpeed = 75.0f;
     
        physicsWorld.createJoint(jointDef);
        
        final RevoluteJointDef rOskaJointDef = new RevoluteJointDef();
        rOskaJointDef.bodyA = oska_body;
        rOskaJointDef.bodyB = body_wheel_front;
        // The front wheel's centre (0, 0) is pinned to a point on the axle; the zero-speed motor
        // with a 2.0 cap again gives rolling resistance.
        rOskaJointDef.localAnchorA.set(-0.2503125f, 0.2f);
        rOskaJointDef.localAnchorB.set(0.0f, 0.0f);
        rOskaJointDef.collideConnected = false;
        rOskaJointDef.enableMotor = true;
        rOskaJointDef.motorSpeed = 0f;
        rOskaJointDef.maxMotorTorque = 2.0f;
        
        physicsWorld.createJoint(rOskaJointDef);
        
        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        revoluteJointDef.bodyA = oska_body;
        revoluteJointDef.bodyB = zaczep_przyczepa_body;        
        revoluteJointDef.localAnchorA.set(0.44396874f, -0.2789375f);
        revoluteJointDef.localAnchorB.set(-0.8535156f, 0f);
        
        revoluteJointDef.enableLimit = true;
        revoluteJointDef.collideConnected = false;
        // The drawbar swings at most 60 degrees, about 1.047 rad, either way relative to the axle.
        revoluteJointDef.upperAngle = MathUtils.degToRad(60);
        revoluteJointDef.lowerAngle = MathUtils.degToRad(-60);
        
        physicsWorld.createJoint(revoluteJointDef);

        
        // Sprites are attached only after every body and joint exists; the wheels get z-index 2,
        // and the axle and drawbar get 1.
        gameScene.attachChild(wheel_rear);
        gameScene.attachChild(oskaSprite);
        gameScene.attachChild(wheel_front);
        gameScene.attachChild(zaczep_przyczepa_rect);
        
        oskaSprite.setZIndex(1);
        wheel_rear.setZIndex(2);
        wheel_front.setZIndex(2);
        zaczep_przyczepa_rect.setZIndex(1);
	}

	public Rectangle getZaczep_przyczepa_rect()
	{
		return zaczep_przyczepa_rect;
	}
	
	/**
	 * Pins another PrzyczepaBig's drawbar end at +0.8535156 to this chassis at (-1.9, 0.318), so
	 * the other trailer is towed from that point and can swing up to 50 degrees either way; both
	 * trailers must be in this world.
	 */
	public void attachAnother(PrzyczepaBig another)
	{
		final RevoluteJointDef revoluteJoint2Def = new RevoluteJointDef();
        revoluteJoint2Def.bodyA = another.zaczep_przyczepa_body;
        revoluteJoint2Def.bodyB = this.przyczepaBody;        
        revoluteJoint2Def.localAnchorA.set(0.8535156f, 0f);
        revoluteJoint2Def.localAnchorB.set(-1.9f, 0.318f);
        
        revoluteJoint2Def.enableLimit = true;
        revoluteJoint2Def.collideConnected = false;
        revoluteJoint2Def.upperAngle = MathUtils.degToRad(50);
        revoluteJoint2Def.lowerAngle = MathUtils.degToRad(-50);
        
        physicsWorld.createJoint(revoluteJoint2Def);
	}
	
	/**
	 * Uses the same chassis point (-1.9, 0.318) as attachAnother, pinning the Klatka body at
	 * (2.224375, 0.440625) with the same 50 degree limits.
	 */
	public void attachKlatka(Klatka klatka)
	{
		final RevoluteJointDef revoluteJoint2Def = new RevoluteJointDef();
        revoluteJoint2Def.bodyA = klatka.getBody();
        revoluteJoint2Def.bodyB = przyczepaBody;        
        revoluteJoint2Def.localAnchorA.set(2.224375f, 0.440625f);
        revoluteJoint2Def.localAnchorB.set(-1.9f, 0.318f);
        
        revoluteJoint2Def.enableLimit = true;
        revoluteJoint2Def.collideConnected = false;
        revoluteJoint2Def.upperAngle = MathUtils.degToRad(50);
        revoluteJoint2Def.lowerAngle = MathUtils.degToRad(-50);
        
        physicsWorld.createJoint(revoluteJoint2Def);
	}
	
	/**
	 * Wheel sprite whose per-frame update also runs the trailer's brake logic, reading the outer
	 * trailer's bodies and brake flag.
	 */
	class FrontWheelSprite  extends Sprite
	{
		FrontWheelSprite(float pX, float pY, ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager)
		{
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed)
		{
			// hamowanie kół przyczepy tylko podczas jazdy do przodu
			if(isBrakePressed)
			{
				// Damping applies only while the chassis moves in +x faster than 0.1; at 0.05, or
				// when rolling the other way, both wheels get 0 even with the brake held.
				if((przyczepaBody.getLinearVelocity()).x > 0.1f)
				{
			        // The rear wheel gets twice the front's angular damping, 20 against 10.
			        body_wheel_rear.setAngularDamping(20.0f);
			        body_wheel_front.setAngularDamping(10.0f);
				}
				else
				{
		            body_wheel_rear.setAngularDamping(0.0f);
		            body_wheel_front.setAngularDamping(0.0f);
				}
			}
			
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void setBrake(boolean touch_flag)
	{
		isBrakePressed = touch_flag;
		
		// Releasing the brake clears damping at once, because the per-frame check changes damping
		// only while the brake flag is true.
		if(!isBrakePressed)
		{
	        body_wheel_rear.setAngularDamping(0.0f);
	        body_wheel_front.setAngularDamping(0.0f);
		}	
	}
	
	@Override
	public Body getBody()
	{
		return przyczepaBody;
	}

	@Override
	public void attachToTractor(BaseTractor tractor)
	{
		// The tractor receives the chassis body, not the drawbar.
		tractor.setTrailerBody(przyczepaBody);
		
		final RevoluteJointDef revoluteJointDef3 = new RevoluteJointDef();
        revoluteJointDef3.bodyA = zaczep_przyczepa_body;
        revoluteJointDef3.bodyB = tractor.getBody();        
        revoluteJointDef3.localAnchorA.set(0.8535156f, 0f);
        // zaczepPrzyczepyPoint is used as a local anchor on the tractor body, in physics units.
        revoluteJointDef3.localAnchorB.set(tractor.zaczepPrzyczepyPoint.getX(), tractor.zaczepPrzyczepyPoint.getY());
        
        revoluteJointDef3.collideConnected = false;
        revoluteJointDef3.enableLimit = true;
        // The limits are uneven: the drawbar can turn up to 65 degrees one way and 50 degrees the
        // other relative to the tractor.
        revoluteJointDef3.upperAngle = MathUtils.degToRad(65);
        revoluteJointDef3.lowerAngle = MathUtils.degToRad(-50);
               
        physicsWorld.createJoint(revoluteJointDef3);
	}
}
