package com.ralmero.unblockparkingjam;

import org.anddev.andengine.audio.sound.Sound;

public class Settings {
	/** Background music and sound effects; on by default, flipped by the main menu's Sound button. */
	public static boolean music = true;

	/** A sound that failed to load is null and is skipped. */
	public static void play(Sound pSound) {
		if (music && pSound != null) {
			pSound.play();
		}
	}
}
