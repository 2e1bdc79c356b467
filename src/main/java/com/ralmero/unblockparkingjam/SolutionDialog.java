/*
 * Builds an overlay entity holding one two-frame next button and pins it to the bottom-right
 * corner of the camera. Sizes are given in a reference layout of 800 by 480, turned either way to
 * match orientation, and then scaled to the actual camera size. The constructor loads the button
 * texture, builds the sprite and places it, and touches on the button are passed to the listener.
 * Showing or hiding through setVisibleAndRegisterTouch also adds or removes the button as a touch
 * area of the stored scene.
 */
package com.ralmero.unblockparkingjam;

import android.util.Log;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class SolutionDialog extends Entity {
	float xMargin=0, yMargin=0;
	Engine mEngine;
	LayoutGameActivity mLayoutGameActivity;
	int mCameraWidth, mCameraHeight;
	Scene mScene;
	SolutionDialogInterface mListener;
	public interface SolutionDialogInterface {
		/**
		 * called when next button was touched
		 * @param pSceneTouchEvent : the touch event
		 * @param pTouchAreaLocalX : x of touch on Next button
		 * @param pTouchAreaLocalY : y of touch on Next button
		 * @return boolean : true if the touch was handled
		 */
		boolean onNextListener(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

		/**
		 * called when Cross button was touched
		 * @param pSceneTouchEvent : the touch event
		 * @param pTouchAreaLocalX : x of touch on Cross button
		 * @param pTouchAreaLocalY : y of touch on Cross button
		 * @return boolean : true if the touch was handled
		 */
		boolean onCrossListener(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	// ==========================================================
	// Objects
	// ==========================================================

	AnimatedSprite nextBtn;

	public SolutionDialog(LayoutGameActivity layoutGameActivity, Engine engine, int cameraWidth, int cameraHeight, Scene scene, SolutionDialogInterface listener) {
		mLayoutGameActivity = layoutGameActivity;
		mEngine = engine;
		mCameraWidth = cameraWidth;
		mCameraHeight = cameraHeight;
		mScene  = scene;
		mListener = listener;

		// A 128 by 64 image cut into 2 columns and 1 row gives two 64 by 64 frames: frame 0 is
		// shown at rest and frame 1 while the button is held down.
		final TiledTextureRegion nextBtnRegion = getTiledTextureRegion(128, 64, 2, 1, "next.png");
		nextBtn = new AnimatedSprite(0, 0, nextBtnRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Log.d("er", "in on touch start");
				// Other actions, such as a move, leave the frame as it is, but the listener is
				// still called for every action and its result decides whether the touch counts as
				// handled.
				switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						this.setCurrentTileIndex(1);
						break;
					case TouchEvent.ACTION_UP:
						this.setCurrentTileIndex(0);
						break;
				}
				Log.d("er", "in on touch end");
				return mListener.onNextListener(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		nextBtn.setCurrentTileIndex(0);
		nextBtn.setSize(scaleKeepingAspectRatio(64), scaleKeepingAspectRatio(64));
		// On a 720 by 1280 camera the size is getX(64) = 96, the margins are getX(10) = 15 and
		// getY(10) = 16, so the button sits at (609, 1168).
		nextBtn.setPosition(mCameraWidth - nextBtn.getWidthScaled() - getX(10), mCameraHeight - nextBtn.getHeightScaled() - getY(10));

		this.attachChild(nextBtn);
	}

	public void setVisibleAndRegisterTouch(boolean pVisible) {
		// The button only receives touches once it is registered with mScene here, so calling
		// setVisible alone shows or hides it without changing touch handling.
		super.setVisible(pVisible);
		if (pVisible) { // show
			registerTouch();
		} else { // hide
			unregisterTouch();
		}
	}

	public void registerTouch() {
		mScene.registerTouchArea(nextBtn);
	}

	public void unregisterTouch() {
		mScene.unregisterTouchArea(nextBtn);
	}

	private TextureRegion getTextureRegion(int width, int height, String asset_name) {
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, mLayoutGameActivity, asset_name, 0, 0);
	}

	/**
	 * Each call creates and loads its own atlas with the image at its origin, so width and height
	 * must be at least the image's pixel size.
	 */
	private TiledTextureRegion getTiledTextureRegion(int width, int height, int columns, int rows, String asset_name) {
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, mLayoutGameActivity, asset_name, 0, 0, columns, rows);
	}

	/**
	 * pX and pY are reference units, so on a 1280 by 720 landscape camera an x of 400 becomes 640.
	 */
	public void setPositionAndScale(final float pX, final float pY) {
		this.setPosition(getX(pX), getY(pY));
	}

	/**
	 * On screens taller than 5:3, height-based scaling would outgrow the width, so width-based
	 * scaling is used and square sprites stay square and fit.
	 */
	private float scaleKeepingAspectRatio(float x) {
		if((float) mCameraHeight / (float) mCameraWidth > 5f / 3f) // taller than 5 by 3
			return getX(x);
		else
			return getY(x);
	}

	private float getX(float x) {
		// The reference width is 800 in landscape and 480 otherwise, so 10 units on a 480-wide
		// portrait camera is 10 pixels.
		return (x / (mCameraWidth > mCameraHeight ? 800 : 480)) * mCameraWidth;
	}

	private float getY(float y) {
		return (y / (mCameraHeight > mCameraWidth ? 800 : 480)) * mCameraHeight;
	}
}
