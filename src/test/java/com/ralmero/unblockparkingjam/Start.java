package com.ralmero.unblockparkingjam;

import android.content.Intent;

import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start: Robolectric hosts the game on a landscape 800x480 screen with a WIFI
 * network and the stand-in market billing service, launches the manifest's LAUNCHER activity,
 * runs frames until the first real scene shows and prints what the screen holds. Run it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Host.online(true);
		Host.billing();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends LayoutGameActivity> launcher = (Class<? extends LayoutGameActivity>) Class.forName(launch.getComponent().getClassName());
		LayoutGameActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Launched " + launcher.getSimpleName() + ", the screen holds:\n" + Host.describe(Host.scene(activity)));
		for (int frame = 0; frame < 600 && !(Host.scene(activity) instanceof CustomScene); frame++) {
			Host.run(16);
		}
		System.out.println("Then:\n" + Host.describe(Host.scene(activity)));
	}
}
