/*
 * Stand-in for AndEngine's MusicManager: music keeps its own state here.
 */
package org.andengine.audio.music;

public class MusicManager {
}
