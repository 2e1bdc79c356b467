/*
 * Checks the solution dialog's next button in a landscape 800x480 scene: where it sits, that it
 * shows a pressed tile while held, that its listener receives each touch action while the dialog
 * is shown, and that a hidden dialog passes no touch to it.
 */
package com.ralmero.unblockparkingjam;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SolutionDialogTest {

	@Test
	public void nextButtonSitsBottomRightPressesAndPassesEveryTouchWhileShown() {
		MainMenuLayoutGameActivity activity = Host.launch(MainMenuLayoutGameActivity.class, null).get();
		final ArrayList<Integer> heard = new ArrayList<Integer>();
		Scene scene = new Scene();
		SolutionDialog dialog = new SolutionDialog(activity, activity.getEngine(), 800, 480, scene, new SolutionDialog.SolutionDialogInterface() {
			public boolean onNextListener(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				heard.add(pSceneTouchEvent.getAction());
				return true;
			}

			public boolean onCrossListener(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return true;
			}
		});
		scene.attachChild(dialog);
		activity.getEngine().setScene(scene);
		// With the width of 64, the button spans 726 to 790, ending 10 units inside the 800-wide
		// scene.
		assertEquals(726, dialog.nextBtn.getSceneX(), 0.01);
		assertEquals(406, dialog.nextBtn.getSceneY(), 0.01);
		assertEquals(64, dialog.nextBtn.getWidth(), 0.01);

		dialog.setVisibleAndRegisterTouch(true);
		// 750 lies within 726 to 790, so the press lands on the button.
		Host.touch(activity, MotionEvent.ACTION_DOWN, 750, 430);
		assertEquals(1, dialog.nextBtn.getCurrentTileIndex());
		Host.touch(activity, MotionEvent.ACTION_MOVE, 760, 440);
		Host.touch(activity, MotionEvent.ACTION_UP, 760, 440);
		assertEquals(0, dialog.nextBtn.getCurrentTileIndex());
		// ACTION_DOWN is 0, ACTION_MOVE 2 and ACTION_UP 1, so the listener heard all three in
		// order, not only the release.
		assertEquals("[0, 2, 1]", heard.toString());

		dialog.setVisibleAndRegisterTouch(false);
		Host.tap(activity, dialog.nextBtn);
		// The count stays at the three actions recorded while the dialog was shown.
		assertEquals(3, heard.size());
	}
}
