/*
 * Provides a trailer whose body shape is loaded from klatka_new.xml onto this sprite, plus one
 * separate wheel on a sprung wheel joint. createPhysics runs from the constructor, so the body and
 * the wheel exist as soon as the object is built. attachToTractor hands the body to a tractor and
 * hitches it with a limited revolute joint. attachToAnother chains this trailer behind another
 * one, using the same front anchor.
 */
package com.talsarex.gotractor.objects;

import android.app.Activity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.talsarex.gotractor.base.BaseTractor;
import com.talsarex.gotractor.base.BaseTrailer;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.scene.GameScene;
import com.talsarex.gotractor.scene.PhysicsEditorLoaderModified;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Klatka extends BaseTrailer {

	private Body klatka_body;
	private Body wheel_body;
	private ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private PhysicsWorld physicsWorld;

	public Klatka(float pX, float pY, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, Activity activity,
			GameScene scene) {
		super(pX, pY, ResourcesManager.getInstance().klatka_region, vbo);
		this.physicsWorld = physicsWorld;
		createPhysics(activity, vbo, scene);
	}

	private void createPhysics(Activity activity,VertexBufferObjectManager vbom, GameScene gameScene) {

		// A new loader is made for each trailer, so the body fetched below comes only from this
		// load.
		final PhysicsEditorLoaderModified klatka_loader = new PhysicsEditorLoaderModified();
		try {
			klatka_loader.load(activity, physicsWorld, "xml/klatka_new.xml", this, true, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		klatka_body = klatka_loader.getBody("klatka");

		// The wheel is placed 30.46 px right of and 15 px below the trailer sprite's position. The
		// wheel joint below anchors at the wheel body's centre wherever it lands.
		Sprite wheel_sprite = new Sprite(this.getX() + 30.46f, this.getY() + 15.0f, resourcesManager.klatka_kolo_region, vbom);
		gameScene.saveEntity(wheel_sprite);
		// The wheel fixture has density 4.0, elasticity 0.05 and friction 0.8, is not a sensor,
		// and uses the KlatkaKolo category and mask for collision filtering.
		wheel_body = PhysicsFactory.createCircleBody(physicsWorld, wheel_sprite, BodyDef.BodyType.DynamicBody,
				PhysicsFactory.createFixtureDef(4.0f, 0.05f, 0.8f, false, KlatkaKolo_category,
						KlatkaKolo_mask, (short) 0));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheel_sprite, wheel_body, true, true));

		WheelJointDef wheel_joint = new WheelJointDef();
		// The (0, 1) axis gives vertical suspension relative to the body, with a 5 Hz spring and
		// 0.7 damping. The motor runs at speed 0 with a torque of 2, so it resists the wheel's
		// spin up to that torque.
		wheel_joint.initialize(klatka_body, wheel_body, wheel_body.getWorldCenter(), new Vector2(0.0f, 1.0f));
		wheel_joint.collideConnected = false;
		wheel_joint.enableMotor = true;
		wheel_joint.motorSpeed = 0.0f;
		wheel_joint.maxMotorTorque = 2.0f;
		wheel_joint.frequencyHz = 5.0f;
		wheel_joint.dampingRatio = 0.7f;
		physicsWorld.createJoint(wheel_joint);

		gameScene.attachChild(wheel_sprite);
		wheel_sprite.setZIndex(3);

	}

	@Override
	public Body getBody() {
		return klatka_body;
	}

	@Override
	public void setBrake(boolean touch_flag) {
	}

	@Override
	public void attachToTractor(BaseTractor tractor) {

		tractor.setTrailerBody(klatka_body);

		RevoluteJointDef revoluteJoint = new RevoluteJointDef();
		revoluteJoint.bodyA = klatka_body;
		revoluteJoint.bodyB = tractor.getBody();
		// Front hitch point on the trailer body, in body units; attachToAnother uses the same
		// point. The joint allows relative rotation between -50 and 65 degrees.
		revoluteJoint.localAnchorA.set(2.224375f, 0.440625f);
		revoluteJoint.localAnchorB.set(tractor.zaczepKlatkiPoint.getX(), tractor.zaczepKlatkiPoint.getY());
		revoluteJoint.collideConnected = false;
		revoluteJoint.enableLimit = true;
		revoluteJoint.upperAngle = MathUtils.degToRad(65);
		revoluteJoint.lowerAngle = MathUtils.degToRad(-50);
		physicsWorld.createJoint(revoluteJoint);
	}

	public void attachToAnother(Klatka klatka_front) {

		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.bodyA = klatka_front.getBody();
		revoluteJointDef2.bodyB = klatka_body;

		// Pins the rear point of the front trailer to this trailer's front hitch, with a symmetric
		// ±50 degree limit. klatka_front's body must already exist, which its constructor ensures.
		revoluteJointDef2.localAnchorA.set(-2.184f, 0.446f);
		revoluteJointDef2.localAnchorB.set(2.224375f, 0.440625f);
		revoluteJointDef2.enableLimit = true;
		revoluteJointDef2.collideConnected = false;
		revoluteJointDef2.upperAngle = MathUtils.degToRad(50);
		revoluteJointDef2.lowerAngle = MathUtils.degToRad(-50);
		physicsWorld.createJoint(revoluteJointDef2);
	}

}
