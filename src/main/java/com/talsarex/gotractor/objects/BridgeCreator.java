/*
 * Builds a physics bridge between two fixed end pieces. It places a start sprite and an end
 * sprite, gives each a body from the mostElement shape file, then lays a row of thin dynamic box
 * segments between them and pins each pair of neighbours with a revolute joint. Segment density
 * follows a V shape, heaviest at the ends and lightest near the middle. connectSegments picks the
 * joint anchors according to whether a link is the start, a middle or the end link. Segments stay
 * inactive until every joint exists, and then all of them are switched on together.
 */
package com.talsarex.gotractor.objects;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.talsarex.gotractor.Filters;
import com.talsarex.gotractor.manager.ResourcesManager;
import com.talsarex.gotractor.scene.GameScene;
import com.talsarex.gotractor.scene.PhysicsEditorLoaderModified;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BridgeCreator implements Filters {


	/**
	 * Segment thickness in pixels. Each segment is drawn this tall and raised by this amount, so
	 * its bottom edge sits 88 px below the top of the end pieces.
	 */
	private static final float GRUBOSC_BELKI = 10.0f;
	private static final float DENSITY_MAX = 4.0f;
	private static final float DENSITY_MIN = 0.2f;

	public static void createBridge(final float start_x, final float end_x, final float start_height,
			final int number_of_segments,
			final VertexBufferObjectManager vbom,
			final GameScene gameScene, final PhysicsWorld physicsWorld, Activity activity) {

		Body bridgeBodies[] = new Body[number_of_segments];
		// Span between the two end pieces minus 75 px for the start piece, split evenly; e.g.
		// start_x=100, end_x=725, 5 segments gives (725-100-75)/5 = 110 px each. Zero segments
		// divides by zero and later indexes an empty array.
		final float segment_width = (end_x - start_x - 75) / number_of_segments;

		// interval is the density step per segment: DENSITY_MAX spread over half the count. For
		// example, 6 segments give 4.0 / 3.0 ≈ 1.33. For odd counts, this float half differs from
		// the integer half used in getSegmentDensity.
		final float half_of_segments = number_of_segments / 2.0f;
		final float interval = DENSITY_MAX / half_of_segments;

		// start and end pieces
		final Sprite most_start_sprite = new Sprite(start_x, start_height, ResourcesManager.getInstance().most_start_region, vbom);
		final Sprite most_end_sprite = new Sprite(end_x, start_height, ResourcesManager.getInstance().most_end_region, vbom);

		gameScene.saveEntity(most_start_sprite);
		gameScene.saveEntity(most_end_sprite);

		gameScene.attachChild(most_start_sprite);
		gameScene.attachChild(most_end_sprite);

		most_start_sprite.setZIndex(5);
		most_end_sprite.setZIndex(5);

		// One shared loader builds both end bodies and is reset before each load. Both loads read
		// the same shape file and fetch the shape named most_start; the second load attaches it to
		// the end sprite.
		PhysicsEditorLoaderModified physicsLoader = ResourcesManager.getInstance().physicsLoader;

		// start physics loading
		physicsLoader.reset();
		try {
			physicsLoader.load(activity, physicsWorld, "xml/mostElement.xml", most_start_sprite, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Body most_start = physicsLoader.getBody("most_start");
		// Every bridge body, end pieces included, carries GROUND_DATA as its user data.
		most_start.setUserData(GROUND_DATA);
		// end physics loading
		physicsLoader.reset();
		try {
			physicsLoader.load(activity, physicsWorld, "xml/mostElement.xml", most_end_sprite, false, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Body most_end = physicsLoader.getBody("most_start");
		most_end.setUserData(GROUND_DATA);
		// create start segment
		final Sprite start_segment = new Sprite(start_x + 75, start_height + 88 - GRUBOSC_BELKI, segment_width,
				GRUBOSC_BELKI, ResourcesManager.getInstance().most_segment_region, vbom);

		gameScene.saveEntity(start_segment);

		// The fixture has its density from getSegmentDensity, elasticity 0.02 and friction 2.0, so
		// the deck barely bounces and has high friction.
		bridgeBodies[0] = PhysicsFactory.createBoxBody(physicsWorld, start_segment, BodyDef.BodyType.DynamicBody,
				PhysicsFactory.createFixtureDef(getSegmentDensity(0, number_of_segments, interval), 0.02f, 2.00f));
		// Each segment is created inactive, and the loop at the end activates the whole chain only
		// once the final joint to the end piece exists.
		bridgeBodies[0].setActive(false);
		bridgeBodies[0].setUserData(GROUND_DATA);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(start_segment, bridgeBodies[0], true, true));

		// The first segment starts 75 px right of start_x, so 75 is the width of the start piece
		// used for the anchor.
		connectSegments(most_start, bridgeBodies[0], 75, segment_width, 88, 0.0f, physicsWorld,
				ConnectType.START);

		gameScene.attachChild(start_segment);

		for (int i = 1; i < number_of_segments; i++) {

			// create segment
			final Sprite segment = new Sprite(start_x + 75 + i * segment_width, start_height + 88 - GRUBOSC_BELKI,
					segment_width, GRUBOSC_BELKI, ResourcesManager.getInstance().most_segment_region, vbom);

			gameScene.saveEntity(segment);

			bridgeBodies[i] = PhysicsFactory.createBoxBody(physicsWorld, segment, BodyDef.BodyType.DynamicBody,
					PhysicsFactory.createFixtureDef(getSegmentDensity(i, number_of_segments, interval), 0.02f, 2.00f));
			bridgeBodies[i].setUserData(GROUND_DATA);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(segment, bridgeBodies[i], true, true));
			bridgeBodies[i].setActive(false);

			// połączenie z poprzednikiem
			connectSegments(bridgeBodies[i - 1], bridgeBodies[i], segment_width, segment_width, 88, 0.0f,
					physicsWorld, ConnectType.SEGMENTS);

			gameScene.attachChild(segment);
		}

		// połączenie z kocowym najechaniem
		connectSegments(bridgeBodies[number_of_segments - 1], most_end, segment_width, 75, 88, 0.0f, physicsWorld,
				ConnectType.END);

		for (int i = 0; i < number_of_segments; i++) {
			bridgeBodies[i].setActive(true);
		}

		Log.d("index1", "" + most_start_sprite.getZIndex());

	}

	/**
	 * Returns a V-shaped density. The first half of the segments falls from DENSITY_MAX by one
	 * interval per segment, floored at DENSITY_MIN, and the rest climbs from DENSITY_MIN with no
	 * upper cap. With 6 segments and an interval of 1.33, the densities are 4.0, 2.67, 1.33, 0.2,
	 * 1.53, 2.87. With 5 segments, an interval of 1.6 and an integer half of 2, they are 4.0, 2.4,
	 * 0.2, 1.8, 3.4.
	 */
	private static float getSegmentDensity(int segment_id, int total_segments, float density_interval) {
		float density;
		int half = total_segments / 2;

		if (segment_id < half) {
			density = DENSITY_MAX - segment_id * density_interval;
			density = Math.max(DENSITY_MIN, density);
		} else {
			density = DENSITY_MIN + (segment_id - half) * density_interval;
		}
		return density;
	}

	/**
	 * Joins a to b with a revolute joint, with anchors in body units equal to pixel sizes divided
	 * by 32. Anchor A sits width_first / 2 right of a's centre and anchor B sits width_second / 2
	 * left of b's centre; segment_height is passed as 0, so it shifts nothing. For START and END,
	 * the anchor on the end piece is also offset vertically by (start_height / 2 - 5) / 32, which
	 * is 39 px with 88. For example, widths 75 and 110 give A.x = 37.5/32 and B.x = -55/32.
	 */
	private static void connectSegments(Body a, Body b, float width_first, float width_second, float start_height,
			float segment_height, PhysicsWorld physicsWorld, ConnectType c) {
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.bodyA = a;
		revoluteJointDef.bodyB = b;

		if (c == ConnectType.SEGMENTS) {
			revoluteJointDef.localAnchorA.set(new Vector2((width_first / 2 - segment_height / 2) / 32, 0));
			revoluteJointDef.localAnchorB.set(new Vector2(-(width_second / 2 - segment_height / 2) / 32, 0));
		} else if (c == ConnectType.START) {
			revoluteJointDef.localAnchorA.set(new Vector2((width_first / 2 - segment_height / 2) / 32, (start_height / 2 - 5) / 32));
			revoluteJointDef.localAnchorB.set(new Vector2(-(width_second / 2 - segment_height / 2) / 32, 0));
		} else {
			revoluteJointDef.localAnchorA.set(new Vector2((width_first / 2 - segment_height / 2) / 32, 0));
			revoluteJointDef.localAnchorB.set(new Vector2(-(width_second / 2 - segment_height / 2) / 32, (start_height / 2 - 5) / 32));
		}
		// Jointed bodies do not collide with each other, so overlapping segment edges cannot push
		// the chain apart.
		revoluteJointDef.collideConnected = false;
		physicsWorld.createJoint(revoluteJointDef);
	}

	private enum ConnectType {
		START, SEGMENTS, END;
	}

}
