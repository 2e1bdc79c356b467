// Stand-in for AndEngine's Music: keeps whether it plays, is paused and loops; no audio device.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying, mPaused, mLooping;

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		if(this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		this.play();
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isPaused() {
		return this.mPaused;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isLooping() {
		return this.mLooping;
	}
}
