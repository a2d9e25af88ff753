/*
 * Loads body definitions from XML assets into a PhysicsWorld with downward gravity of 9.8, tying
 * each body to a Rectangle. The trailer bed file is loaded before each test. The tests check name
 * lookup until reset, the start position at the shape centre at 32 px per metre, and rotation in
 * radians. They also check that a world update moves the shape back onto its body, and the sensor
 * and solid fixtures and filter bits each file gives.
 */
package com.talsarex.gotractor.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.talsarex.gotractor.Filters;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhysicsEditorLoaderModifiedTest {

	/**
	 * JUnit creates a new instance for each test, so every test gets its own loader, world and
	 * trailer.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final PhysicsEditorLoaderModified loader = new PhysicsEditorLoaderModified();
	private final PhysicsWorld world = new PhysicsWorld(new Vector2(0, 9.8f), false);
	// the trailer bed as GameScene places the first trailer
	private final Rectangle trailer = new Rectangle(57.71f, 173f, 132, 33, null);

	@Before
	public void loadTrailer() throws Exception {
		loader.load(context, world, "xml/przyczepaBigSensor.xml", trailer, true, true);
	}

	@Test
	public void bodiesAreFoundByNameUntilReset() throws Exception {
		// A second load adds to what the loader holds, so the first file's body is still found by
		// name.
		loader.load(context, world, "xml/oska_big.xml", new Rectangle(168, 200, 11, 19, null), true, true);
		assertNotNull(loader.getBody("przyczepa"));
		assertNotNull(loader.getBody("oska"));

		loader.reset();
		assertNull(loader.getBody("przyczepa"));
		assertNull(loader.getBody("oska"));
	}

	@Test
	public void bodyStartsAtTheShapeCentreWithItsRotationAndTheShapeFollowsIt() throws Exception {
		final Body bed = loader.getBody("przyczepa");
		// (57.71 + 132 / 2) / 32 = 123.71 / 32, about 3.866 m; likewise y is (173 + 33 / 2) / 32 =
		// 189.5 / 32, about 5.922 m.
		assertEquals((57.71f + 66) / 32, bed.getPosition().x, 1e-4f);
		assertEquals((173f + 16.5f) / 32, bed.getPosition().y, 1e-4f);

		final Rectangle turned = new Rectangle(100, 50, 30, 24, null);
		turned.setRotation(90);
		loader.load(context, world, "xml/przedmioty/kamien.xml", turned, true, true);
		// The shape's 90 degrees become PI / 2 radians on the body.
		assertEquals(Math.PI / 2, loader.getBody("kamien").getAngle(), 1e-5);

		// after a step the connector puts the shape's centre on its body
		bed.setTransform(10, 5, 0);
		// A zero-time step is enough for the connector to copy the body's new transform to the
		// shape.
		world.onUpdate(0);
		// 10 * 32 - 66 = 254 and 5 * 32 - 16.5 = 143.5: the rectangle's x,y is its corner, so half
		// its size is taken off the body centre.
		assertEquals(10 * 32 - 66, trailer.getX(), 1e-3f);
		assertEquals(5 * 32 - 16.5f, trailer.getY(), 1e-3f);
	}

	@Test
	public void trailerCarriesSensorStripsBesideItsSolidBed() {
		int sensors = 0, solid = 0;
		for (final Fixture fixture : loader.getBody("przyczepa").getFixtureList()) {
			if (fixture.isSensor()) {
				sensors++;
			} else {
				solid++;
			}
		}
		// floor and two end walls; a strip outside each wall
		assertEquals(3, solid);
		assertEquals(2, sensors);
	}

	@Test
	public void filterBitsComeFromTheFile() throws Exception {
		for (final Fixture fixture : loader.getBody("przyczepa").getFixtureList()) {
			// Each trailer fixture, sensors included, carries the trailer category and mask.
			assertFilter(Filters.Przyczepa_category, Filters.Przyczepa_mask, fixture.getFilterData());
		}
		loader.load(context, world, "xml/traktor1_maska.xml", new Rectangle(239.8f, 140, 95, 81, null), true, true);
		// Only the first fixture of the maska_noblotnik and bag bodies is checked.
		assertFilter(Filters.Traktor_category, Filters.Traktor_mask, loader.getBody("maska_noblotnik").getFixtureList().get(0).getFilterData());
		loader.load(context, world, "xml/przedmioty/bag.xml", new Rectangle(120, 150, 34, 26, null), true, true);
		assertFilter(Filters.Przedmiot_category, Filters.Przedmiot_mask, loader.getBody("bag").getFixtureList().get(0).getFilterData());
	}

	private static void assertFilter(final short category, final short mask, final Filter filter) {
		assertEquals(category, filter.categoryBits);
		assertEquals(mask, filter.maskBits);
	}
}
