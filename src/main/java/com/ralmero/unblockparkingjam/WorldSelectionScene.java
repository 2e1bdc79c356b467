/*
 * Shows one button per world; a tap stores that world in the activity, refreshes the level scene's
 * locks and then switches to it.
 */
package com.ralmero.unblockparkingjam;

/**
 * Worlds 1 to 3, the worlds whose level 1 the activity unlocks. Touching one shows its levels.
 */
public class WorldSelectionScene extends CustomScene {
	static final int WORLDS = 3;

	public WorldSelectionScene(MainMenuLayoutGameActivity activity) {
		super(activity);
	}

	public void loadResources() {
		attachBackground();
		for (int world = 1; world <= WORLDS; world++) {
			final int worldNumber = world;
			// Buttons are 200 wide and 240 apart from x=60 in design units, so world 1 sits at 60,
			// world 2 at 300 and world 3 at 540.
			new MenuButton(60 + (world - 1) * 240, 140, 200, 200, getRegion(512, 256, 2, 1, "world" + world + ".png")) {
				void onClick() {
					mActivity.worldNum = worldNumber;
					mActivity.levelSelectionScene.updateLevels();
					mActivity.mGameEngine.setScene(mActivity.levelSelectionScene);
				}
			};
		}
	}

	@Override
	public void onBackPressed() {
		// Going back to the menu also reruns its onAttached work, which the audio ad and push
		// start tests rely on.
		mActivity.mGameEngine.setScene(mActivity.mainMenuScene);
		mActivity.mainMenuScene.onAttached();
	}
}
