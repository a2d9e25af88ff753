/*
 * Provides point-list helpers for chain shapes. One replaces sharp corners with three softer
 * points; the other drops points that sit too close to the last kept one. Both edit the caller's
 * list in place and borrow scratch vectors from Vector2Pool, returning them at the end.
 */
package com.talsarex.gotractor.math_calc;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.ListIterator;

import org.andengine.extension.physics.box2d.util.Vector2Pool;

public final class Smooth {

	public static void smoothShape(ArrayList<Vector2> points,final float threshold) {
		Vector2 miniNext = Vector2Pool.obtain();
		Vector2 miniPrev = Vector2Pool.obtain();
		Vector2 next = Vector2Pool.obtain();
		Vector2 prev = Vector2Pool.obtain();
		Vector2 current = Vector2Pool.obtain();
		Vector2 currentNew = Vector2Pool.obtain();
		
		int i = 1;

		while (i < points.size()-1) {
			prev.set(points.get(i - 1));
			current.set(points.get(i));
			next.set(points.get(i + 1));

			if (current.dst(prev)>=threshold && current.dst(next)>=threshold ) { // both neighbours far enough
				Vector2.tmp.set(next).sub(current);
				Vector2.tmp2.set(prev).sub(current);
				float a = Math.abs(Vector2.tmp.angle() - Vector2.tmp2.angle());
				// A value near 180 means the neighbours lie almost on a line. With threshold 2,
				// prev (-10,0), current (0,0) and next (0,10) give angles 180 and 90, so a = 90
				// and the corner becomes (-2,0), (-0.5,0.5), (0,2).
				if (a >= 190 || a <= 170) { // if its too far from straight line
					miniNext.set(next).sub(current).nor().mul(threshold).add(current);
					miniPrev.set(prev).sub(current).nor().mul(threshold).add(current);
					currentNew.set(miniNext).sub(miniPrev).mul(0.5f).add(miniPrev).add(current).mul(0.5f);
					// After these steps i sits on miniNext, so the ++i below resumes at the
					// original next point; the original current Vector2 is overwritten in place.
					points.add(i, new Vector2(miniPrev));
					points.get(++i).set(currentNew);
					points.add(++i, new Vector2(miniNext));
				}
			}
			++i;
		}
		Vector2Pool.recycle(miniNext);
		Vector2Pool.recycle(miniPrev);
		Vector2Pool.recycle(next);
		Vector2Pool.recycle(prev);
		Vector2Pool.recycle(current);
		Vector2Pool.recycle(currentNew);
	}
	public static void preparePointsForChainShape(ArrayList<Vector2> points,final float threshold) {
		Vector2 current = Vector2Pool.obtain();
		Vector2 next = Vector2Pool.obtain();
		// Needs at least two points. Each point is checked against the last kept one, and the
		// final point is always kept: threshold 1 turns (0,0),(0.5,0),(2,0),(2.3,0) into
		// (0,0),(2,0),(2.3,0).
		ListIterator<Vector2> it = points.listIterator();
		current.set(it.next());
		next.set(it.next());
		while(it.hasNext()) {
			if(current.dst(next)<threshold) {
				it.remove();
				next.set(it.next());
			} else {
				current.set(next);
				next.set(it.next());
			}
		}
		Vector2Pool.recycle(current);
		Vector2Pool.recycle(next);
	}
}
