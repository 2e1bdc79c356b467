// Stand-in for AndEngine's Music: keeps whether it plays and loops; no audio device.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying, mLooping;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
