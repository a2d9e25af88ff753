/*
 * Lists the four worlds, each with its level count, the stars it needs and whether it is last;
 * only WINTER is last, and the stars needed rise 0, 28, 65, 95.
 */
package com.talsarex.gotractor.menu;

public enum WORLD_NAME{
	SPRING (false,15,0),
	SUMMER (false,15,28),
	AUTUMN (false,15,65),
	WINTER (true,15,95);

	private boolean lastFlag;
	private int levels;
	private int starsNeeded;
	
	private WORLD_NAME(boolean last,int levels,int starsNeeded) {
		lastFlag = last;
		this.levels = levels;
		this.starsNeeded = starsNeeded;
	}
	public boolean isLast() {
		return lastFlag;
	}
	public int getLevels() {
		return this.levels;
	}

	public int getStarsNeeded() {
		return starsNeeded;
	}
}
