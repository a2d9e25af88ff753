/*
 * Stand-in for libGDX's Box2D Filter: collision bits as shorts, as the game writes them; JBox2D
 * keeps them as ints (a short mask such as -17 becomes 0xFFEF).
 */
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 1;
	public short maskBits = -1;
	public short groupIndex = 0;

	org.jbox2d.dynamics.Filter toJBox2D() {
		final org.jbox2d.dynamics.Filter filter = new org.jbox2d.dynamics.Filter();
		filter.categoryBits = categoryBits & 0xFFFF;
		filter.maskBits = maskBits & 0xFFFF;
		filter.groupIndex = groupIndex;
		return filter;
	}

	static Filter fromJBox2D(final org.jbox2d.dynamics.Filter pFilter) {
		final Filter filter = new Filter();
		filter.categoryBits = (short) pFilter.categoryBits;
		filter.maskBits = (short) pFilter.maskBits;
		filter.groupIndex = (short) pFilter.groupIndex;
		return filter;
	}
}
