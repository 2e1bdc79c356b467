package com.ralmero.unblockparkingjam;

import android.content.Intent;

/**
 * Play leads to world selection, Store opens the store and Sound turns the music on or off.
 */
public class MainMenuScene extends CustomScene {
	MenuButton soundButton;

	public MainMenuScene(MainMenuLayoutGameActivity activity) {
		super(activity);
	}

	public void loadResources() {
		attachBackground();
		new MenuButton(300, 130, 200, 80, getRegion(512, 128, 2, 1, "play.png")) {
			void onClick() {
				mActivity.mGameEngine.setScene(mActivity.worldSelectionScene);
			}
		};
		new MenuButton(300, 230, 200, 80, getRegion(512, 128, 2, 1, "store.png")) {
			void onClick() {
				mActivity.startActivity(new Intent(mActivity, Store.class));
			}
		};
		// sound.png holds two tile pairs: music on (tiles 0 and 1) and music off (tiles 2 and 3).
		soundButton = new MenuButton(300, 330, 200, 80, getRegion(512, 256, 2, 2, "sound.png")) {
			void onClick() {
				Settings.music = !Settings.music;
				if (mActivity.bg_music != null) {
					if (Settings.music) {
						mActivity.bg_music.resume();
					} else {
						mActivity.bg_music.pause();
					}
				}
				showSoundState();
			}
		};
		showSoundState();
	}

	void showSoundState() {
		soundButton.mTileOffset = Settings.music ? 0 : 2;
		soundButton.setCurrentTileIndex(soundButton.mTileOffset);
	}

	/** Runs each time the menu is shown: the audio ad, push notifications and the interstitial. */
	public void onAttached() {
		mActivity.myMessageHanlder.sendEmptyMessage(0);
		mActivity.myMessageHanlder.sendEmptyMessage(1);
		try {
			mActivity._cb.showInterstitial("Main Menu");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		mActivity.finish();
	}
}
