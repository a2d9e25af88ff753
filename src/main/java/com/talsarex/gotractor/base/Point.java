/*
 * A mutable 2D point with float coordinates and a Euclidean distance to another point; the setters
 * change it in place.
 */
package com.talsarex.gotractor.base;

public class Point {
	// ===========================================================
    // Fields
    // ===========================================================
	private float x;
    private float y;
    
    // ===========================================================
    // Constructors
    // ===========================================================
    public Point(float newX, float newY) {
        this.x = newX;
        this.y = newY;
    }
    
    // ===========================================================
    // Getter & Setter
    // ===========================================================	
	public float distanceFrom(Point p2)
	{
		// Computes the distance as the square root of dx² + dy². Example: (0,0) to (3,4) gives
		// sqrt(9+16) = 5.
		return (float) Math.sqrt((getX()-p2.getX())*(getX()-p2.getX())+(getY()-p2.getY())*(getY()-p2.getY()));
	}
	// ===========================================================
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	public void set(float newX, float newY) {
		x = newX;
		y = newY;
	}
	public void setX(float newX) {
		x = newX;
	}
	public void setY(float newY) {
		y = newY;
	}

}
