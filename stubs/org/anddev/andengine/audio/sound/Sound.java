// Stand-in for AndEngine's Sound: counts its plays; no audio device.
package org.anddev.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
