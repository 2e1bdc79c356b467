/*
 * Drives the launcher activity under Robolectric, using Host's taps, looper runs and scene
 * lookups. Each test checks one behaviour end to end: loading, world and level navigation, the
 * store and sound buttons, resuming, the banner's close button, the audio ad, push starts, the
 * rate prompt and the feedback screen. Tests seed preference flags before launching and read the
 * results afterwards. setUp resets the static music flag that the sound test flips.
 */
package com.ralmero.unblockparkingjam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The screen qualifiers fix the display size and orientation that the layout and the tap positions
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {
	/**
	 * Mode 0 is MODE_PRIVATE; the tests seed flags in these preferences and read back what the
	 * activity wrote there.
	 */
	SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_PRIVATE", 0);

	@Before
	public void setUp() {
		// Settings.music is static, so setting it here means no test starts with the music off.
		Settings.music = true;
	}

	ActivityController<MainMenuLayoutGameActivity> launch(Intent intent) {
		return Host.launch(MainMenuLayoutGameActivity.class, intent);
	}

	/**
	 * Launches with no intent, runs 200 ms of frames and returns the activity.
	 */
	MainMenuLayoutGameActivity launch() {
		return launch(null).get();
	}

	/**
	 * Finds the asset's sprite in the scene shown now and taps its centre.
	 */
	void tap(MainMenuLayoutGameActivity activity, String asset) {
		Host.tap(activity, Host.sprite(Host.scene(activity), asset));
	}

	boolean loaded(Scene scene, String asset) {
		return Host.sprite(scene, asset).getTextureRegion().getTexture().isLoadedToHardware();
	}

	@Test
	public void launchUnlocksLevelOneAndShowsLoadingUntilEveryAtlasIsLoaded() {
		// World 2's flag is seeded as false to show that the launch overwrites it with true.
		pref.edit().putBoolean("level1UnlockWorld2", false).commit();
		// Built without Host.launch, so no frames have run yet and the loading scene is still
		// shown.
		MainMenuLayoutGameActivity activity = Robolectric.buildActivity(MainMenuLayoutGameActivity.class).setup().get();
		assertTrue(pref.getBoolean("level1UnlockWorld1", false) && pref.getBoolean("level1UnlockWorld2", false) && pref.getBoolean("level1UnlockWorld3", false));
		assertEquals(Scene.class, Host.scene(activity).getClass());
		assertNotNull(Host.sprite(Host.scene(activity), "tenlogix.png"));
		// back on the loading scene is no CustomScene's: the activity stays open
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		Scene loading = Host.scene(activity);
		// Steps 16 ms at a time, for at most 100 steps, stopping on the first frame where the
		// scene changes, so the checks below see exactly that frame.
		for (int frame = 0; frame < 100 && Host.scene(activity) == loading; frame++) {
			Host.run(16);
		}
		// on the frame the menu shows, every scene's atlases have reached the hardware
		assertSame(activity.mainMenuScene, Host.scene(activity));
		assertTrue(loaded(activity.mainMenuScene, "play.png") && loaded(activity.worldSelectionScene, "world1.png") && loaded(activity.levelSelectionScene, "level.png"));
	}

	@Test
	public void worldNumberExtraShowsThatWorldsStoredUnlocks() {
		// Level 2 is unlocked in world 2 and level 3 only in world 1, so world 2 must show levels
		// 1 and 2 open and level 3 locked.
		pref.edit().putBoolean("level2UnlockWorld2", true).putBoolean("level3UnlockWorld1", true).commit();
		// The worldNumber extra makes the activity open straight onto that world's levels.
		MainMenuLayoutGameActivity activity = launch(new Intent().putExtra("worldNumber", 2)).get();
		assertSame(activity.levelSelectionScene, Host.scene(activity));
		assertEquals(LevelSelectionScene.LEVELS_PER_WORLD, activity.levelsTexts.size());
		int[] tiles = new int[3];
		for (int i = 0; i < 3; i++) {
			tiles[i] = activity.levelSelectionScene.levels.get(i).getCurrentTileIndex();
		}
		// Tile 0 means open and tile 1 locked: level 1 is always open, level 2 was seeded, and
		// level 3's flag belongs to another world.
		assertEquals("[0, 0, 1]", java.util.Arrays.toString(tiles));
		assertTrue(activity.levelsTexts.get(1).isVisible());
		assertFalse(activity.levelsTexts.get(2).isVisible());
	}

	@Test
	public void playLeadsToAWorldsLevelsAndBackWalksHomeThenCloses() {
		pref.edit().putBoolean("level2UnlockWorld3", true).commit();
		MainMenuLayoutGameActivity activity = launch();
		tap(activity, "play.png");
		assertSame(activity.worldSelectionScene, Host.scene(activity));
		tap(activity, "world3.png");
		assertSame(activity.levelSelectionScene, Host.scene(activity));
		assertEquals(3, activity.worldNum);
		// Index 1 is level 2, which was seeded as unlocked in world 3.
		assertEquals(0, activity.levelSelectionScene.levels.get(1).getCurrentTileIndex());

		// Back walks from level selection to the worlds and then to the menu; only back on the
		// menu finishes the activity.
		activity.onBackPressed();
		assertSame(activity.worldSelectionScene, Host.scene(activity));
		activity.onBackPressed();
		assertSame(activity.mainMenuScene, Host.scene(activity));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storeButtonOpensTheStore() {
		MainMenuLayoutGameActivity activity = launch();
		tap(activity, "store.png");
		assertEquals(Store.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundButtonStopsAndRestartsTheMusic() {
		MainMenuLayoutGameActivity activity = launch();
		assertTrue(activity.bg_music.isPlaying());
		tap(activity, "sound.png");
		assertFalse(Settings.music);
		assertFalse(activity.bg_music.isPlaying());
		// With the sound off, the button uses its second tile pair, which starts at tile 2.
		assertEquals(2, activity.mainMenuScene.soundButton.getCurrentTileIndex());
		tap(activity, "sound.png");
		assertTrue(activity.bg_music.isPlaying());
		assertEquals(0, activity.mainMenuScene.soundButton.getCurrentTileIndex());
		// the click sounds on up, and not while the sound is off
		assertEquals(1, activity.button_click.getPlayCount());
	}

	@Test
	public void resumingShowsLoadingUntilTheNextFrameAndResumesTheMusic() {
		ActivityController<MainMenuLayoutGameActivity> controller = launch(null);
		MainMenuLayoutGameActivity activity = controller.get();
		// Pausing stops the music. Resuming must show the loading dialog and restart the music at
		// once.
		controller.pause();
		assertFalse(activity.bg_music.isPlaying());
		controller.resume();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("LOADING...", shadowOf(loading).getMessage().toString());
		assertTrue(activity.bg_music.isPlaying());
		// 50 ms covers the next frame, after which the dialog must be gone.
		Host.run(50);
		assertFalse(loading.isShowing());

		// the same on a scene other than the menu
		tap(activity, "play.png");
		tap(activity, "world1.png");
		controller.pause().resume();
		loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Host.run(50);
		assertFalse(loading.isShowing());
	}

	@Test
	public void closingTheBannerHidesItFor30Seconds() {
		MainMenuLayoutGameActivity activity = launch();
		View close = activity.findViewById(R.id.adcrossingbtn);
		View banner = activity.findViewById(R.id.adslayout);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertEquals(View.INVISIBLE, close.getVisibility());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// At 29 s the banner is still hidden; another 1.1 s passes the 30 s mark, and both views
		// come back.
		Host.run(29000);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		Host.run(1100);
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void menuPlaysTheAudioAdOnlyWhenSecondTimePlayingIsSet() {
		MainMenuLayoutGameActivity activity = launch();
		assertTrue(ShadowLog.getLogsForTag("AudioAds").isEmpty());
		// The flag is set after the first launch, so only the menu's next appearance, reached by
		// play and then back, plays the audio ad and clears the flag.
		pref.edit().putBoolean("secondTimePlaying", true).commit();
		tap(activity, "play.png");
		activity.onBackPressed();
		Host.run(50);
		assertFalse(pref.getBoolean("secondTimePlaying", true));
		// The first AudioAds log entry marks the ad as loaded.
		assertEquals("Loaded ", ShadowLog.getLogsForTag("AudioAds").get(0).msg);
	}

	/** Runs the looper, giving the menu's push thread real time to post, until pStarts push starts have run or a second has passed. */
	int pushStarts(int pStarts) throws InterruptedException {
		// Sleeping gives the push thread real time to run, and the looper run then executes
		// whatever it posted; this waits at most 50 rounds.
		for (int i = 0; i < 50 && ShadowLog.getLogsForTag("Airpush").size() < pStarts; i++) {
			Thread.sleep(10);
			Host.run(20);
		}
		return ShadowLog.getLogsForTag("Airpush").size();
	}

	@Test
	public void menuStartsPushNotificationsEachTimeItShowsOnlineOnly() throws InterruptedException {
		// Each Airpush log entry counts as one push start.
		Host.online(true);
		MainMenuLayoutGameActivity activity = launch();
		assertEquals(1, pushStarts(1));
		tap(activity, "play.png");
		activity.onBackPressed();
		assertEquals(2, pushStarts(2));
		// Offline, the menu's next appearance starts no push, so the count stays at 2 even after
		// waiting for a third.
		Host.online(false);
		tap(activity, "play.png");
		activity.onBackPressed();
		assertEquals(2, pushStarts(3));
	}

	/**
	 * Resetting clears the latest dialog, so an earlier prompt is not counted. No prompt may
	 * appear before the third launch, and the third launch must bring one.
	 */
	AlertDialog launchThrice() {
		ShadowAlertDialog.reset();
		for (int i = 0; i < 3; i++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			launch();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratePromptComesEveryThirdLaunchUntilAnswered() {
		// The negative button declines for now and leaves Rated false, so the prompt comes again
		// after three more launches.
		launchThrice().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.run(10);
		assertFalse(pref.getBoolean("Rated", false));

		AlertDialog prompt = launchThrice();
		// The neutral button marks Rated and opens FeedBack.
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.run(10);
		assertTrue(pref.getBoolean("Rated", false));
		assertEquals(FeedBack.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// With Rated false and rateMeCount at 2, the very next launch counts as the third, so a
		// single launch brings the prompt.
		pref.edit().putBoolean("Rated", false).putInt("rateMeCount", 2).commit();
		ShadowAlertDialog.reset();
		launch();
		// The positive button marks Rated and opens this package's market page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(10);
		assertTrue(pref.getBoolean("Rated", false));
		assertEquals("market://details?id=com.ralmero.unblockparkingjam", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedBackOkMailsABugReportAndCloses() {
		FeedBack feedBack = Robolectric.buildActivity(FeedBack.class).setup().get();
		feedBack.findViewById(R.id.ok).performClick();
		Intent mail = shadowOf(feedBack).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + FeedBack.FEEDBACK_ADDRESS, mail.getDataString());
		// The subject is the app_name string resource.
		assertEquals("Unblock Parking Jam", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(feedBack.isFinishing());
	}
}
