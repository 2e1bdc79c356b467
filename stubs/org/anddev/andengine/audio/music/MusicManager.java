// Stand-in for AndEngine's MusicManager: the engine's music, played on no audio device.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
