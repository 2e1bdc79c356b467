// Stand-in for AndEngine's SoundManager: the engine's sounds, played on no audio device.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
