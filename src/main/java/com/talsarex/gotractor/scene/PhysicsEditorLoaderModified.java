package com.talsarex.gotractor.scene;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds Box2D bodies from the body files under assets/xml. A file looks like:
 *
 * <pre>
 * &lt;bodydef&gt;&lt;bodies&gt;
 *   &lt;body name="oska" dynamic="true"&gt;&lt;fixtures&gt;
 *     &lt;fixture density="2" friction="0.5" restitution="0.1" isSensor="false"
 *         categoryBits="16" maskBits="0xFFFF" groupIndex="0"&gt;
 *       &lt;polygon&gt;&lt;vertex x="0" y="0"/&gt;...&lt;/polygon&gt;
 *       &lt;circle x="5" y="5" r="5"/&gt;
 *     &lt;/fixture&gt;
 *   &lt;/fixtures&gt;&lt;/body&gt;
 * &lt;/bodies&gt;&lt;/bodydef&gt;
 * </pre>
 *
 * Coordinates are the shape's pixels from its top-left corner. Each polygon (convex, at most 8
 * vertices) or circle becomes one fixture with its fixture element's settings. Each body is made
 * at the shape's scene centre with the shape's rotation, and the shape follows it through a
 * PhysicsConnector; a body file describes the body of one shape.
 */
public class PhysicsEditorLoaderModified {

	/**
	 * Body name to body, kept across loads until reset; a later body with the same name replaces
	 * the earlier one.
	 */
	private final HashMap<String, Body> mBodies = new HashMap<String, Body>();

	/**
	 * Builds every body in the asset and attaches each to pShape. A missing asset or malformed XML
	 * ends in IOException, and bodies made before the failure stay in the world and the map.
	 */
	public void load(final Context pContext, final PhysicsWorld pPhysicsWorld, final String pAssetPath, final Entity pShape,
			final boolean pUpdatePosition, final boolean pUpdateRotation) throws IOException {
		final BodyFileHandler handler = new BodyFileHandler(pPhysicsWorld, pShape, pUpdatePosition, pUpdateRotation);
		final InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
		} catch (final SAXException e) {
			throw new IOException("Bad body file " + pAssetPath, e);
		} catch (final ParserConfigurationException e) {
			throw new IOException(e);
		} finally {
			// The stream is closed on every path, including a parse failure.
			in.close();
		}
	}

	/** The body of that name from the files loaded since the last reset, or null. */
	public Body getBody(final String pName) {
		return mBodies.get(pName);
	}

	public void reset() {
		mBodies.clear();
	}

	private class BodyFileHandler extends DefaultHandler {
		private final PhysicsWorld mPhysicsWorld;
		private final Entity mShape;
		private final boolean mUpdatePosition, mUpdateRotation;
		private final float mCentreX, mCentreY;

		private Body mBody;
		private Attributes mFixture;
		private final ArrayList<Vector2> mVertices = new ArrayList<Vector2>();

		BodyFileHandler(final PhysicsWorld pPhysicsWorld, final Entity pShape, final boolean pUpdatePosition, final boolean pUpdateRotation) {
			mPhysicsWorld = pPhysicsWorld;
			mShape = pShape;
			mUpdatePosition = pUpdatePosition;
			mUpdateRotation = pUpdateRotation;
			// Worked once from the shape's size. Vertex coordinates count from the top-left
			// corner, but the body origin is the shape's centre.
			mCentreX = pShape.getWidth() / 2;
			mCentreY = pShape.getHeight() / 2;
		}

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQName, final Attributes pAttributes) {
			if (pQName.equals("body")) {
				final float[] centre = mShape.getSceneCenterCoordinates();
				final BodyDef bodyDef = new BodyDef();
				// A missing "dynamic" attribute, or any value other than "true", gives a static
				// body.
				bodyDef.type = Boolean.parseBoolean(pAttributes.getValue("dynamic")) ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
				// Box2D works in metres and the scene in pixels, so the scene centre is divided by
				// the ratio.
				bodyDef.position.set(centre[0] / PIXEL_TO_METER_RATIO_DEFAULT, centre[1] / PIXEL_TO_METER_RATIO_DEFAULT);
				// The entity's rotation is in degrees; Box2D wants radians.
				bodyDef.angle = (float) Math.toRadians(mShape.getRotation());
				mBody = mPhysicsWorld.createBody(bodyDef);
				// A body with no "name" attribute is stored under the null key.
				mBodies.put(pAttributes.getValue("name"), mBody);
				// Each body element adds another connector to the same shape, so a file with two
				// bodies has two bodies driving one shape.
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mShape, mBody, mUpdatePosition, mUpdateRotation));
			} else if (pQName.equals("fixture")) {
				// the attributes object is reused by the parser, so keep a copy
				mFixture = new AttributesImpl(pAttributes);
			} else if (pQName.equals("polygon")) {
				// Vertices from the previous polygon must not carry over into this one.
				mVertices.clear();
			} else if (pQName.equals("vertex")) {
				mVertices.add(toMetres(pAttributes.getValue("x"), pAttributes.getValue("y")));
			} else if (pQName.equals("circle")) {
				final CircleShape circle = new CircleShape();
				circle.setPosition(toMetres(pAttributes.getValue("x"), pAttributes.getValue("y")));
				circle.setRadius(Float.parseFloat(pAttributes.getValue("r")) / PIXEL_TO_METER_RATIO_DEFAULT);
				// A circle becomes a fixture at its start tag. It takes the settings of the most
				// recent fixture element, and it throws a NullPointerException if no fixture
				// element came before it.
				createFixture(circle);
			}
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQName) {
			if (pQName.equals("polygon")) {
				final PolygonShape polygon = new PolygonShape();
				// Built at the end tag, once every vertex of the polygon has been read.
				polygon.set(mVertices.toArray(new Vector2[mVertices.size()]));
				createFixture(polygon);
			}
		}

		private Vector2 toMetres(final String pX, final String pY) {
			// Example, with a 64x32 shape and a ratio of 32: the vertex (0,0) becomes (-32,-16)
			// px, which is (-1,-0.5) m.
			return new Vector2((Float.parseFloat(pX) - mCentreX) / PIXEL_TO_METER_RATIO_DEFAULT,
					(Float.parseFloat(pY) - mCentreY) / PIXEL_TO_METER_RATIO_DEFAULT);
		}

		private void createFixture(final Shape pBox2DShape) {
			final FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = pBox2DShape;
			fixtureDef.density = Float.parseFloat(mFixture.getValue("density"));
			fixtureDef.friction = Float.parseFloat(mFixture.getValue("friction"));
			fixtureDef.restitution = Float.parseFloat(mFixture.getValue("restitution"));
			fixtureDef.isSensor = Boolean.parseBoolean(mFixture.getValue("isSensor"));
			// Integer.decode accepts both decimal and "0x" hex. shortValue keeps the low 16 bits,
			// so "0xFFFF" becomes -1, which is all 16 bits set.
			fixtureDef.filter.categoryBits = Integer.decode(mFixture.getValue("categoryBits")).shortValue();
			fixtureDef.filter.maskBits = Integer.decode(mFixture.getValue("maskBits")).shortValue();
			fixtureDef.filter.groupIndex = Integer.decode(mFixture.getValue("groupIndex")).shortValue();
			mBody.createFixture(fixtureDef);
			// The fixture keeps its own copy of the shape, so the native shape is freed here.
			pBox2DShape.dispose();
		}
	}
}
