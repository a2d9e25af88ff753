/*
 * Stand-in for libGDX's Box2D World, handing its work on to org.jbox2d.dynamics.World and mapping
 * bodies, joints, fixtures and contacts back to the stand-in wrappers.
 */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public class World {
	private final org.jbox2d.dynamics.World mWorld;

	public World(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new org.jbox2d.dynamics.World(new Vec2(pGravity.x, pGravity.y));
		mWorld.setAllowSleep(pAllowSleep);
	}

	public void step(final float pTimeStep, final int pVelocityIterations, final int pPositionIterations) {
		mWorld.step(pTimeStep, pVelocityIterations, pPositionIterations);
	}

	public Body createBody(final BodyDef pBodyDef) {
		final org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
		// Only type, position and angle are copied, and KinematicBody becomes a static body here,
		// unlike libGDX, which keeps kinematic bodies and also copies damping, rotation and the
		// other body settings.
		def.type = pBodyDef.type == BodyDef.BodyType.DynamicBody ? BodyType.DYNAMIC : BodyType.STATIC;
		def.position.set(pBodyDef.position.x, pBodyDef.position.y);
		def.angle = pBodyDef.angle;
		return new Body(mWorld.createBody(def));
	}

	public void destroyBody(final Body pBody) {
		mWorld.destroyBody(pBody.mBody);
	}

	public Joint createJoint(final JointDef pJointDef) {
		return new Joint(mWorld.createJoint(pJointDef.toJBox2D()));
	}

	public void destroyJoint(final Joint pJoint) {
		mWorld.destroyJoint(pJoint.mJoint);
	}

	public Iterator<Body> getBodies() {
		final List<Body> bodies = new ArrayList<Body>();
		for (org.jbox2d.dynamics.Body b = mWorld.getBodyList(); b != null; b = b.getNext()) {
			bodies.add((Body) b.getUserData());
		}
		return bodies.iterator();
	}

	public Iterator<Joint> getJoints() {
		final List<Joint> joints = new ArrayList<Joint>();
		for (org.jbox2d.dynamics.joints.Joint j = mWorld.getJointList(); j != null; j = j.getNext()) {
			joints.add((Joint) j.getUserData());
		}
		return joints.iterator();
	}

	public void setContactListener(final ContactListener pListener) {
		mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.collision.Manifold pOldManifold) {
				// preSolve gets a fresh empty Manifold here and postSolve an empty ContactImpulse,
				// unlike libGDX, which passes the contact's real manifold and impulses.
				pListener.preSolve(new Contact(pContact), new Manifold());
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.callbacks.ContactImpulse pImpulse) {
				pListener.postSolve(new Contact(pContact), new ContactImpulse());
			}
		});
	}

	public void setContinuousPhysics(final boolean pEnabled) {
		mWorld.setContinuousPhysics(pEnabled);
	}

	public void clearForces() {
		mWorld.clearForces();
	}

	/** JBox2D needs no freeing; the world is left to the garbage collector. */
	public void dispose() {
	}
}
