package com.ralmero.unblockparkingjam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.vending.billing.IMarketBillingService;
import com.android.vending.billing.MarketBillingService;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The host's part, as a phone does it, for the start and the tests: network, billing, frames, touches. */
public class Host {

	/** A connected WIFI network, named as a phone names it; or none at all. */
	public static void online(boolean pOnline) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).clearAllNetworks();
		NetworkInfo wifi = null;
		if (pOnline) {
			wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
			shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
		}
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/** Registers the stand-in market billing service for bindService. */
	public static void billing() {
		billing(new MarketBillingService());
	}

	/** Registers pService as the market billing service for bindService. */
	public static void billing(IMarketBillingService.Stub pService) {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "MarketBillingService"), pService);
	}

	/** Starts the activity as a phone would, then runs frames until its first scenes have loaded. */
	public static <T extends LayoutGameActivity> ActivityController<T> launch(Class<T> pActivityClass, Intent pIntent) {
		ActivityController<T> controller = Robolectric.buildActivity(pActivityClass, pIntent).setup();
		run(200);
		return controller;
	}

	/** Lets the main looper run for the given time: engine frames, posted work, dialogs. */
	public static void run(long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	public static Scene scene(LayoutGameActivity pActivity) {
		return pActivity.getEngine().getScene();
	}

	/** The first sprite under pEntity showing the asset gfx/<pAsset>. */
	public static Sprite sprite(Entity pEntity, String pAsset) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			Entity child = pEntity.getChild(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getAssetPath().equals("gfx/" + pAsset)) {
				return (Sprite) child;
			}
			Sprite found = sprite(child, pAsset);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** One touch action where a player touches the render surface view. */
	public static void touch(Activity pActivity, int pAction, float pX, float pY) {
		long now = SystemClock.uptimeMillis();
		pActivity.findViewById(R.id.xmllayoutRenderSurfaceView).dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
		run(20);
	}

	/** Down and up on the middle of the sprite, as it stands on the screen. */
	public static void tap(Activity pActivity, Sprite pSprite) {
		float x = pSprite.getSceneX() + pSprite.getWidth() / 2;
		float y = pSprite.getSceneY() + pSprite.getHeight() / 2;
		touch(pActivity, MotionEvent.ACTION_DOWN, x, y);
		touch(pActivity, MotionEvent.ACTION_UP, x, y);
	}

	/** What the screen holds: the scene, its sprites and texts, and which take touches. */
	public static String describe(Scene pScene) {
		StringBuilder out = new StringBuilder(pScene.getClass().getSimpleName() + "\n");
		describe(pScene, pScene, out, "  ");
		return out.toString();
	}

	private static void describe(Scene pScene, Entity pEntity, StringBuilder pOut, String pIndent) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			Entity child = pEntity.getChild(i);
			if (!child.isVisible()) {
				continue;
			}
			if (child instanceof Sprite) {
				Sprite sprite = (Sprite) child;
				pOut.append(String.format("%ssprite %s at (%.0f, %.0f) size %.0fx%.0f", pIndent, sprite.getTextureRegion().getAssetPath(),
						sprite.getSceneX(), sprite.getSceneY(), sprite.getWidth(), sprite.getHeight()));
				if (sprite instanceof AnimatedSprite) {
					pOut.append(" tile ").append(((AnimatedSprite) sprite).getCurrentTileIndex());
				}
				pOut.append(pScene.getTouchAreas().contains(sprite) ? " [touchable]\n" : "\n");
			} else if (child instanceof ChangeableText) {
				pOut.append(String.format("%stext \"%s\" at (%.0f, %.0f)\n", pIndent, ((ChangeableText) child).getText(), child.getSceneX(), child.getSceneY()));
			}
			describe(pScene, child, pOut, pIndent + "  ");
		}
	}
}
