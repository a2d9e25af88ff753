/*
 * Builds the game's physical props: each static factory method makes a Przedmiot sprite from a
 * texture region held by the ResourcesManager singleton, gives it a Box2D body in the passed
 * PhysicsWorld, stores the sprite as the body's user data, and returns the sprite for the caller
 * to place in a scene. Bodies come from one of two paths: an XML outline read through the shared
 * physicsLoader, or a plain circle or box from AndEngine's PhysicsFactory with collision bits
 * taken from Filters. The loader is shared state, so each XML-based method runs reset, load and
 * getBody together in that order. Angles arrive in degrees; XML-based methods convert them to
 * radians for the body, while box-based methods rotate the sprite instead.
 */
package com.talsarex.gotractor.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.talsarex.gotractor.Filters;
import com.talsarex.gotractor.manager.ResourcesManager;

import java.io.IOException;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

/**
 * Implementing Filters is what lets the fixture definitions below use Przedmiot_category and
 * Przedmiot_mask without qualifying them.
 */
public class PrzedmiotFactory implements Filters
{
	/**
	 * The sprite type returned by every factory here; it adds a z-index and a collision flag on
	 * top of a plain Sprite.
	 */
	public static class Przedmiot extends Sprite
	{
		/**
		 * Starts true for every new prop; nothing in this file reads it, so its meaning comes from
		 * whoever calls canCollide.
		 */
		private boolean collideFlag = true;
		
		public Przedmiot(float pX, float pY,ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
		{
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			
			// Z-index 1 orders props relative to siblings once the parent sorts its children.
			this.setZIndex(1);
		}
		
		/**
		 * Only flips the flag; it does not touch the Box2D body or its filter bits.
		 */
		public void setCanCollide(boolean flag)
		{
			this.collideFlag = flag;
		}
		
		public boolean canCollide()
		{
			return collideFlag;
		}
	}
	
	/**
	 * This is the pattern used by most factories here. A body is built from an XML outline, tied
	 * to the new sprite, and optionally turned. The angle is given in degrees.
	 */
	public static Przedmiot createIceSmall(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		// Box2D works in radians, so 90 degrees becomes about 1.5708 here before it reaches
		// setTransform.
		angle = MathUtils.degToRad(angle);
		
		Przedmiot ice_small = new Przedmiot(x, y, ResourcesManager.getInstance().ice_small_region, ResourcesManager.getInstance().vbom);
		
		// Clears what the shared loader built for the previous prop, so getBody below finds only
		// the body from this file.
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			// On IOException the trace is printed and the method carries on to the body lookup
			// instead of throwing.
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/ice_small.xml", ice_small, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		// The lookup key is the body name written inside the XML outline, so renaming it there
		// means changing this string too.
		Body iceSmallBody = ResourcesManager.getInstance().physicsLoader.getBody("ice_small");
		// Storing the sprite on the body lets code that holds only a Body, such as contact
		// handling, get back to the prop.
		iceSmallBody.setUserData(ice_small);
		// A zero angle skips the transform, so the body keeps the orientation the outline gave it.
		if (angle != 0)
		{
			// setTransform takes its angle in radians, which is why the input was converted at the
			// top of the method.
			iceSmallBody.setTransform(iceSmallBody.getWorldCenter().x, iceSmallBody.getWorldCenter().y, angle);
		}
		
		return ice_small;
	}
	
	/**
	 * Same loader path as createIceSmall, using the larger ice outline and region.
	 */
	public static Przedmiot createIce(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot ice = new Przedmiot(x, y, ResourcesManager.getInstance().ice_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/ice.xml", ice, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body iceBody = ResourcesManager.getInstance().physicsLoader.getBody("ice");
		iceBody.setUserData(ice);
		if (angle != 0)
		{
			iceBody.setTransform(iceBody.getWorldCenter().x, iceBody.getWorldCenter().y, angle);
		}
		
		return ice;
	}
	
	/**
	 * Same loader path, with the bag outline; its body is named "bag" in the XML.
	 */
	public static Przedmiot createBag(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot bag = new Przedmiot(x, y, ResourcesManager.getInstance().bag_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/bag.xml", bag, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body bagBody = ResourcesManager.getInstance().physicsLoader.getBody("bag");
		bagBody.setUserData(bag);
		if (angle != 0)
		{
			bagBody.setTransform(bagBody.getWorldCenter().x, bagBody.getWorldCenter().y, angle);
		}
		
		return bag;
	}
	
	/**
	 * Same loader path; the body name "beczka_drewno" matches the outline file's base name.
	 */
	public static Przedmiot createBeczkaDrewno(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot beczkaDrew = new Przedmiot(x, y, ResourcesManager.getInstance().beczka_drewno_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/beczka_drewno.xml", beczkaDrew, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body beczkaBody = ResourcesManager.getInstance().physicsLoader.getBody("beczka_drewno");
		beczkaBody.setUserData(beczkaDrew);
		if (angle != 0)
		{
			beczkaBody.setTransform(beczkaBody.getWorldCenter().x, beczkaBody.getWorldCenter().y, angle);
		}
		
		return beczkaDrew;
	}
	
	/**
	 * Takes no angle, since a circle looks the same at any rotation.
	 */
	public static Przedmiot createArbuz(float x, float y, PhysicsWorld physicsWorld)
	{
		Przedmiot arbuz = new Przedmiot(x, y, ResourcesManager.getInstance().arbuz_region, ResourcesManager.getInstance().vbom);
		// Arguments to createFixtureDef are density 2.5, elasticity 0.001, friction 0.8, not a
		// sensor, then category and mask bits from Filters and group 0, so collisions are decided
		// by the category and mask bits alone.
		Body arbuzBody = PhysicsFactory.createCircleBody(physicsWorld, arbuz, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(2.5f, 0.001f, 0.8f, false, Przedmiot_category, Przedmiot_mask, (short) 0));
		arbuzBody.setUserData(arbuz);
		// The connector copies the body's position and rotation onto the sprite each physics step;
		// without it the sprite would stay where it was created.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(arbuz, arbuzBody, true, true));
		
		return arbuz;
	}
	
	/**
	 * Loader path for the large skull.
	 */
	public static Przedmiot createCzacha(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot czacha = new Przedmiot(x, y, ResourcesManager.getInstance().czaszka_big_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/czaszkaBig.xml", czacha, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		// The key "czaszka" differs from the file name "czaszkaBig.xml", showing the lookup goes
		// by the name inside the file.
		Body czachaBody = ResourcesManager.getInstance().physicsLoader.getBody("czaszka");
		czachaBody.setUserData(czacha);
		if (angle != 0)
		{
			czachaBody.setTransform(czachaBody.getWorldCenter().x, czachaBody.getWorldCenter().y, angle);
		}
	
		return czacha;
	}
	
	public static Przedmiot createPustak(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		Przedmiot pustak = new Przedmiot(x, y, ResourcesManager.getInstance().pustak_region, ResourcesManager.getInstance().vbom);
		// Unlike the loader-based factories, angle here stays in degrees and goes to the
		// sprite. createBoxBody reads the sprite's rotation when it builds the body, so the
		// rotation must be set before the body is made.
		pustak.setRotation(angle);
		// Density 5.0 is the highest among the box and circle props here, so a block of equal size
		// weighs about four times a box at 1.2.
		Body pustakBody = PhysicsFactory.createBoxBody(physicsWorld, pustak, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(5.0f, 0.001f, 1.2f, false, Przedmiot_category, Przedmiot_mask, (short) 0));
		pustakBody.setUserData(pustak);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(pustak, pustakBody, true, true));
		
		return pustak;
	}
	
	/**
	 * color picks only the texture; both variants share one outline and so the same collision
	 * shape.
	 */
	public static Przedmiot createDrzewo(float x, float y, float angle, int color, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot drzewo_pion;
		
		// A color of exactly 1 gives the dark region; any other value, including 0 or negatives,
		// gives the light one.
		if (color == 1) drzewo_pion = new Przedmiot(x, y, ResourcesManager.getInstance().drzewo_przyczepy_ciemne_region, ResourcesManager.getInstance().vbom);
		else drzewo_pion = new Przedmiot(x, y, ResourcesManager.getInstance().drzewo_przyczepy_jasne_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/drzewo_pion.xml", drzewo_pion, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body drzewoBody = ResourcesManager.getInstance().physicsLoader.getBody("drzewo_pion");
		drzewoBody.setUserData(drzewo_pion);
		if (angle != 0)
		{
			drzewoBody.setTransform(drzewoBody.getWorldCenter().x, drzewoBody.getWorldCenter().y, angle);
		}
		
		return drzewo_pion;
	}
	
	/**
	 * Loader path for the can, following the same reset, load and lookup steps.
	 */
	public static Przedmiot createBanka(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot banka = new Przedmiot(x, y, ResourcesManager.getInstance().banka_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/banka.xml", banka, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body bankaBody = ResourcesManager.getInstance().physicsLoader.getBody("banka");
		bankaBody.setUserData(banka);
		if (angle != 0)
		{
			bankaBody.setTransform(bankaBody.getWorldCenter().x, bankaBody.getWorldCenter().y, angle);
		}
		
		return banka;
	}
	
	/**
	 * Loader path for the small stone; each stone size has its own outline and body name.
	 */
	public static Przedmiot createKamienSmall(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot kamien = new Przedmiot(x, y, ResourcesManager.getInstance().kamien3small_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/kamien3small.xml", kamien, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		// Body name "kamien3small" must match the name inside kamien3small.xml.
		Body kamienBody = ResourcesManager.getInstance().physicsLoader.getBody("kamien3small");
		kamienBody.setUserData(kamien);
		if (angle != 0)
		{
			kamienBody.setTransform(kamienBody.getWorldCenter().x, kamienBody.getWorldCenter().y, angle);
		}
		
		return kamien;
	}
	
	/**
	 * Loader path for the big stone variant.
	 */
	public static Przedmiot createKamienBig(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot kamien = new Przedmiot(x, y, ResourcesManager.getInstance().kamien2big_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/kamien2big.xml", kamien, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body kamienBody = ResourcesManager.getInstance().physicsLoader.getBody("kamien2big");
		kamienBody.setUserData(kamien);
		if (angle != 0)
		{
			kamienBody.setTransform(kamienBody.getWorldCenter().x, kamienBody.getWorldCenter().y, angle);
		}
		
		return kamien;
	}
	
	/**
	 * Loader path for the base stone outline.
	 */
	public static Przedmiot createKamien(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		angle = MathUtils.degToRad(angle);
		
		Przedmiot kamien = new Przedmiot(x, y, ResourcesManager.getInstance().kamien_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/kamien.xml", kamien, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		Body kamienBody = ResourcesManager.getInstance().physicsLoader.getBody("kamien");
		kamienBody.setUserData(kamien);
		if (angle != 0)
		{
			kamienBody.setTransform(kamienBody.getWorldCenter().x, kamienBody.getWorldCenter().y, angle);
		}
		
		return kamien;
	}
	
	/**
	 * Like createPustak, the angle stays in degrees and is set on the sprite before the box body
	 * is built.
	 */
	public static Przedmiot createSnopRectangle(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		Przedmiot snop_prostokat = new Przedmiot(x, y, ResourcesManager.getInstance().snop_prostokat_region, ResourcesManager.getInstance().vbom);
		snop_prostokat.setRotation(angle);
		// Density 0.6 makes this the lightest box prop, about half a box at 1.2 of the same size;
		// elasticity 0.01 gives almost no bounce.
		Body snopBody = PhysicsFactory.createBoxBody(physicsWorld, snop_prostokat, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.6f, 0.01f, 0.8f, false, Przedmiot_category, Przedmiot_mask, (short) 0));
		snopBody.setUserData(snop_prostokat);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(snop_prostokat, snopBody, true, true));
		
		return snop_prostokat;
	}
	
	/**
	 * Box-body path again, with the angle applied to the sprite in degrees.
	 */
	public static Przedmiot createBox(float x, float y, float angle, PhysicsWorld physicsWorld)
	{
		Przedmiot skrzynia = new Przedmiot(x, y, ResourcesManager.getInstance().skrzynia_region, ResourcesManager.getInstance().vbom);
		skrzynia.setRotation(angle);
		// Density 1.2 with slightly higher elasticity 0.02 than the other boxes.
		Body skrzyniaBody = PhysicsFactory.createBoxBody(physicsWorld, skrzynia, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1.2f, 0.02f, 0.8f, false, Przedmiot_category, Przedmiot_mask, (short) 0));
		skrzyniaBody.setUserData(skrzynia);
		
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(skrzynia, skrzyniaBody, true, true));
		
		return skrzynia;
	}
	
	/**
	 * Here the radian conversion comes after the declaration but still before any use of the
	 * angle.
	 */
	public static Przedmiot createBeczka(float x, float y, float angle, int color, PhysicsWorld physicsWorld)
	{
		Przedmiot beczka;
		angle = MathUtils.degToRad(angle);
		
		// A color of exactly 1 gives the green barrel; anything else gives the gray one.
		if (color == 1) beczka = new Przedmiot(x, y, ResourcesManager.getInstance().beczka_metal_green_region, ResourcesManager.getInstance().vbom);
		else beczka = new Przedmiot(x, y, ResourcesManager.getInstance().beczka_metal_szara_region, ResourcesManager.getInstance().vbom);
		
		ResourcesManager.getInstance().physicsLoader.reset();
		try
		{
			// Both colors load the green barrel's outline, so gray and green barrels collide with
			// the same shape.
			ResourcesManager.getInstance().physicsLoader.load(ResourcesManager.getInstance().activity, physicsWorld, "xml/przedmioty/beczka_metal_green.xml", beczka, true, true);
		} catch (IOException e) { e.printStackTrace(); }
		
		// The lookup key is fixed to "beczka_metal_green" because that is the only outline loaded
		// above.
		Body barrelBody = ResourcesManager.getInstance().physicsLoader.getBody("beczka_metal_green");
		barrelBody.setUserData(beczka);
		if (angle != 0)
		{
			barrelBody.setTransform(barrelBody.getWorldCenter().x, barrelBody.getWorldCenter().y, angle);
		}
		
		return beczka;
	}
	
	/**
	 * Circle body with no angle, sized from the sprite, like createArbuz.
	 */
	public static Przedmiot createKrag(float x, float y, PhysicsWorld physicsWorld)
	{
		Przedmiot krag = new Przedmiot(x, y, ResourcesManager.getInstance().krag_region, ResourcesManager.getInstance().vbom);
		// Elasticity 0 means the ring does not bounce; density 1.2 and friction 0.65 are shared
		// with createSnop.
		Body kragBody = PhysicsFactory.createCircleBody(physicsWorld, krag, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1.2f, 0.0f, 0.65f, false, Przedmiot_category, Przedmiot_mask, (short) 0));
		kragBody.setUserData(krag);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(krag, kragBody, true, true));
		
		return krag;
	}
	
	/**
	 * Same circle body and fixture values as createKrag, differing only in texture.
	 */
	public static Przedmiot createSnop(float x, float y, PhysicsWorld physicsWorld)
	{
		Przedmiot snop = new Przedmiot(x, y, ResourcesManager.getInstance().snopek_region, ResourcesManager.getInstance().vbom);
		Body snopBody = PhysicsFactory.createCircleBody(physicsWorld, snop, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1.2f, 0.0f, 0.65f, false, Przedmiot_category, Przedmiot_mask, (short) 0));
		snopBody.setUserData(snop);
		// Registering the connector ties the sprite to the body, as in the other circle and box
		// factories.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(snop, snopBody, true, true));
		
		return snop;
	}
}
