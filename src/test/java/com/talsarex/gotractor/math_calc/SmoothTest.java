/*
 * Checks the two in-place operations of Smooth on ArrayLists of Vector2. One thins ground points
 * before they become a chain shape, and the other rounds the corners of a shape with extra points.
 * Two helpers build a list from x,y pairs and print a list with one decimal per coordinate.
 */
package com.talsarex.gotractor.math_calc;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SmoothTest {

	/**
	 * Reads the arguments as x,y pairs, so an odd count throws ArrayIndexOutOfBoundsException at
	 * xy[i + 1].
	 */
	private static ArrayList<Vector2> points(float... xy) {
		ArrayList<Vector2> points = new ArrayList<Vector2>();
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new Vector2(xy[i], xy[i + 1]));
		}
		return points;
	}

	private static String text(ArrayList<Vector2> points) {
		StringBuilder text = new StringBuilder();
		for (Vector2 point : points) {
			text.append(String.format("(%.1f,%.1f)", point.x, point.y));
		}
		return text.toString();
	}

	@Test
	public void groundPointsTooCloseToTheLastKeptOneAreDroppedButTheEndStays() {
		// With a spacing of 2, (1,0) lies 1 from the kept (0,0) and is dropped; (6,0) lies only 1
		// from (5,0) yet stays because it is the last point.
		ArrayList<Vector2> ground = points(0, 0, 1, 0, 5, 0, 6, 0);
		Smooth.preparePointsForChainShape(ground, 2);
		assertEquals("(0.0,0.0)(5.0,0.0)(6.0,0.0)", text(ground));
	}

	@Test
	public void aSharpCornerBecomesThreePointsWhileAStraightRunStays() {
		ArrayList<Vector2> corner = points(0, 0, 100, 0, 100, 100);
		Smooth.smoothShape(corner, 15);
		// The 15 moves the corner at (100,0) back to (85,0) and on to (100,15), with one point in
		// between; text() rounds to one decimal, so float noise cannot fail the match.
		assertEquals("(0.0,0.0)(85.0,0.0)(96.3,3.8)(100.0,15.0)(100.0,100.0)", text(corner));

		ArrayList<Vector2> straight = points(0, 0, 100, 0, 200, 5);
		Smooth.smoothShape(straight, 15);
		// The first three x values are unchanged, so no point was inserted before or at the slight
		// bend at (100,0).
		assertEquals(Arrays.asList(0f, 100f, 200f), Arrays.asList(straight.get(0).x, straight.get(1).x, straight.get(2).x));
	}
}
