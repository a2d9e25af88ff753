/*
 * Stand-in for AndEngine's SoundManager: sounds keep their own state here.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
