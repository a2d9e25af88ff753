/*
 * Stand-in for AndEngine's Sound: a sound asset's playing state, looping, rate and volume; no
 * sound comes out.
 */
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private boolean mLooping;
	private float mRate = 1;
	private float mVolume = 1;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void setRate(final float pRate) {
		mRate = pRate;
	}

	public float getRate() {
		return mRate;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
