/*
 * Builds a tractor from Box2D parts and drives it every frame. The constructor loads the hood body
 * from XML, then the fender body, then makes circle bodies for the rear and front wheels. Joints
 * tie the rear wheel to the hood, the fender to the hood, and the front wheel to the fender. Each
 * update reads the shared gas and brake flags in GameScene and applies torque to the rear wheel
 * only. It then caps that wheel's spin, maps the spin to the cartoon_snd playback rate, and moves
 * the camera to follow the tractor.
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

public class TraktorRedNoblotnik extends BaseTractor {

    /**
     * Rear wheel spin cap in rad/s while not braking; also the divisor that turns spin into a 0..1
     * sound factor.
     */
    private static final float MAX_ANGULAR_SPEED = 9.5f;
    /**
     * Lower spin bound while braking, so reverse spin never drops below -6 rad/s.
     */
    private static final float MAX_ANGULAR_SPEED_TYL = -6.0f;
    /**
     * Sound rate at rest; it rises to 0.8 + 1 = 1.8 at the spin cap.
     */
    private static final float BASE_RATE = 0.8f;

    /**
     * Scale applied to sprite offsets, joint distances and torques; for example the mudguard sprite
     * sits at 0.75 * 107.21 = 80.41 px right of the tractor.
     */
    private static final float SKALA = 0.75f;

    /**
     * min_speed is scratch for the clamped spin in each update; oldSpeed is the last sound factor
     * applied, used to skip small changes.
     */
    private float min_speed, oldSpeed;
    private Body blotnik_body, wheelRearBody, wheelFrontBody, trailer;
    public Sprite wheelFrontSprite;
    public Sprite wheelRearSprite;
    /**
     * Hood body loaded from XML; it anchors the rear wheel joint and the fender joint and is
     * returned by getBody.
     */
    public Body maskaBody;

    private ResourcesManager resourcesManager;
    private SceneManager sceneManager;


    public TraktorRedNoblotnik(float pX, float pY, VertexBufferObjectManager vbom, PhysicsWorld physicsWorld,
                               Activity activity, GameScene gameScene) {
        super(pX, pY, ResourcesManager.getInstance().traktor1_maska_region, vbom, gameScene);
        particlePoint = new Point(36f,-15.5f);
        zaczepPrzyczepyPoint = new Point(-1.4f,0.60f);
        zaczepKlatkiPoint = new Point(-1.5f,0.825f);
        resourcesManager = ResourcesManager.getInstance();
        sceneManager = SceneManager.getInstance();
        createPhysics(physicsWorld, activity, vbom, gameScene);
        // Sound starts at BASE_RATE only when music is allowed and loaded; oldSpeed starts at 0,
        // so the first factor above 0.1 changes the rate.
        if (sceneManager.canMusic && resourcesManager.cartoon_snd != null) {
            resourcesManager.cartoon_snd.setRate(BASE_RATE);
            resourcesManager.cartoon_snd.play();
        }
        oldSpeed = 0;
    }

    private void createPhysics(final PhysicsWorld physicsWorld, Activity activity, VertexBufferObjectManager vbom, GameScene gameScene) {
        final FixtureDef fixdef_kolo_przod, pKolo;
        // Front wheel fixture: density 7.5, elasticity 0.02, fixed friction 4.0, with the front
        // wheel category and mask.
        fixdef_kolo_przod = PhysicsFactory.createFixtureDef(7.5f, 0.02f, 4.0f,false, TraktorKoloPrzod_category, TraktorKoloPrzod_mask, (short)0);

        // The same shared loader serves both XML files; it is reset before each load, and bodies
        // are fetched by name right after it. Load failures are only printed.
        PhysicsEditorLoaderModified traktor_loader = resourcesManager.physicsLoader;
        traktor_loader.reset();
        try {
            traktor_loader.load(activity, physicsWorld, "xml/traktor1_maska.xml", this, true, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        maskaBody = traktor_loader.getBody("maska_noblotnik");

        // The fender sprite is placed from the tractor position plus scaled offsets, and the
        // fender body is loaded onto it.
        Sprite blotnik = new Sprite(this.getX() + (SKALA * 107.21F), this.getY() + (SKALA * 68.18f), resourcesManager.traktor1_blotnik_region, vbom);
        gameScene.saveEntity(blotnik);

        traktor_loader.reset();
        try {
            traktor_loader.load(activity, physicsWorld, "xml/traktor1_blotnik.xml", blotnik, true, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        blotnik_body = traktor_loader.getBody("blotnik");

        // Wheel sprites are placed the same way; the rear wheel offset is (0.75 * 2.41, 0.75 *
        // 47.89) = (1.81, 35.92) px.
        wheelRearSprite = new Sprite(this.getX() + (SKALA * 2.41f), this.getY() + (SKALA * 47.89f), resourcesManager.traktor1_kt_region, vbom);
        wheelFrontSprite = new Sprite(this.getX() + (SKALA * 110.35f), this.getY() + (SKALA * 73.3f), resourcesManager.traktor1_kp_region, vbom);
        gameScene.saveEntity(wheelRearSprite);
        gameScene.saveEntity(wheelFrontSprite);

        // The rear wheel uses the inherited TraktorsKoloTylFriction instead of a fixed friction.
        pKolo = PhysicsFactory.createFixtureDef(7.5f, 0.02f, TraktorsKoloTylFriction,false, TraktorKoloTyl_category, TraktorKoloTyl_mask, (short)0);

        // Each circle body takes its position and size from its sprite; the connectors copy body
        // position and rotation back to the sprite every step.
        wheelRearBody = PhysicsFactory.createCircleBody(physicsWorld, wheelRearSprite,BodyDef.BodyType.DynamicBody, pKolo);
        wheelFrontBody = PhysicsFactory.createCircleBody(physicsWorld, wheelFrontSprite,BodyDef.BodyType.DynamicBody, fixdef_kolo_przod);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelRearSprite, wheelRearBody, true, true));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(wheelFrontSprite, wheelFrontBody, true, true));

        // Rear suspension slides on the vertical axis with a 3.7 Hz spring damped at 0.85. Its
        // motor holds speed 0 with at most 0.75 * 30 = 22.5 torque, so it drags against free spin.
        // The gas torque of 393.75 is far larger.
        WheelJointDef lineJointDef = new WheelJointDef();
        lineJointDef.initialize(maskaBody, wheelRearBody, wheelRearBody.getWorldCenter(), new Vector2(0,1)); // Gorny kąt zawieszenia kola
        lineJointDef.collideConnected = false;
        lineJointDef.enableMotor = true;
        lineJointDef.motorSpeed = 0f;
        lineJointDef.maxMotorTorque = SKALA * 30; // przyspieszenie
        lineJointDef.frequencyHz = 3.7f;
        lineJointDef.dampingRatio = 0.85f;

        // The fender slides on the hood between -0.1 * 0.75 = -0.075 and 0.03 * 0.75 = 0.0225. Its
        // motor, at speed 108.75 with up to 150 force, keeps pushing the fender toward the upper
        // limit.
        PrismaticJointDef def = new PrismaticJointDef();
        def.initialize(maskaBody, blotnik_body, blotnik_body.getWorldCenter(), new Vector2(0, 1));
        def.collideConnected = false;
        def.enableLimit = true;
        def.lowerTranslation = -0.100f * SKALA;
        def.upperTranslation = 0.030f * SKALA;
        def.enableMotor = true;
        def.maxMotorForce = 150f;
        def.motorSpeed = 108.75f;

        // The front wheel turns about (0.195, 0.3375) in fender coordinates. Its motor holds speed
        // 0 with at most 13.5 torque, so it drags against free rolling.
        final RevoluteJointDef rj = new RevoluteJointDef();
        rj.bodyA = blotnik_body;
        rj.bodyB = wheelFrontBody;
        rj.localAnchorA.set(new Vector2(0.26f * SKALA, 0.45f * SKALA));
        rj.localAnchorB.set(new Vector2(0, 0));
        rj.collideConnected = false;
        rj.enableLimit = false;
        rj.enableMotor = false;
        rj.enableMotor = true;
        rj.motorSpeed = 0f;
        rj.maxMotorTorque = SKALA * 18f;


        // Joints are created only once every body exists, since each def refers to both of its
        // bodies.
        physicsWorld.createJoint(lineJointDef);
        physicsWorld.createJoint(def);
        physicsWorld.createJoint(rj);

        gameScene.attachChild(blotnik);
        wheelRearSprite.setZIndex(2);
        wheelFrontSprite.setZIndex(4);
        blotnik.setZIndex(4);
        gameScene.attachChild(wheelRearSprite);
        gameScene.attachChild(wheelFrontSprite);
    }

    /**
     * Gas adds 525 * 0.75 = 393.75 torque. Brake adds -337.5 and raises any spin below -6 to -6,
     * with no forward cap. Without the brake, spin is capped at 9.5, so 12 becomes 9.5 while -8
     * stays -8.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (GameScene.gas_pressed)
            wheelRearBody.applyTorque(525f * SKALA);
        if (GameScene.brake_pressed) {
            wheelRearBody.applyTorque(-450f * SKALA);
            wheelRearBody.setAngularVelocity(Math.max(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED_TYL));
        }
        else {
            min_speed = Math.min(wheelRearBody.getAngularVelocity(), MAX_ANGULAR_SPEED);
            wheelRearBody.setAngularVelocity(min_speed);
        }
        // The spin magnitude, capped at 9.5, becomes the sound factor: a spin of -4.75 gives 4.75
        // / 9.5 = 0.5.
        min_speed = Math.min(Math.abs(wheelRearBody.getAngularVelocity()), MAX_ANGULAR_SPEED);

        changeRate(min_speed / MAX_ANGULAR_SPEED);

        // The camera centers on the tractor, shifted horizontally by the SceneManager camera
        // offset.
        resourcesManager.camera.setCenter(this.getSceneCenterCoordinates()[0] + SceneManager.getInstance().getCameraMove(), this.getSceneCenterCoordinates()[1]);
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * The rate changes only when the factor moves more than 0.1 from the last one. From 0.3, a
     * factor of 0.35 is ignored, while 0.45 sets the rate to 1.25 and stores 0.45. oldSpeed is
     * updated even when music is off.
     */
    private void changeRate(float speed) {
        if (Math.abs(speed - oldSpeed) > 0.1f) {
            if (sceneManager.canMusic && resourcesManager.cartoon_snd != null)
                resourcesManager.cartoon_snd.setRate(BASE_RATE + speed);
            oldSpeed = speed;
        }
    }

    @Override
    public void setTrailerBody(Body mTrailer){
        trailer = mTrailer;
    }

    @Override
    public Body getTrailerBody(){
        return trailer;
    }

    @Override
    public void pauseSound() {
        if (resourcesManager.cartoon_snd != null)
            resourcesManager.cartoon_snd.stop();
    }

    @Override
    public void resumeSound() {
        if (resourcesManager.cartoon_snd != null && isSoundEnabled())
            resourcesManager.cartoon_snd.play();
    }

    @Override
    public Body getBody() {
        return maskaBody;
    }
}
