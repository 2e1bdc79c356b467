package com.ralmero.unblockparkingjam;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A scene of the launcher activity. The activity passes back to the current scene, so each scene
 * says where back leads.
 */
public abstract class CustomScene extends Scene {
	final MainMenuLayoutGameActivity mActivity;
	private final ArrayList<BitmapTextureAtlas> mAtlases = new ArrayList<BitmapTextureAtlas>();

	public CustomScene(MainMenuLayoutGameActivity activity) {
		mActivity = activity;
		// As in Store, move and up go to the button that took the down.
		setTouchAreaBindingEnabled(true);
	}

	public abstract void onBackPressed();

	/**
	 * True once every atlas this scene loaded has reached the hardware. Before loadResources the
	 * scene has no atlas, and nothing is loaded.
	 */
	public boolean isAllAtlasLoaded() {
		if (mAtlases.isEmpty()) {
			return false;
		}
		for (BitmapTextureAtlas atlas : mAtlases) {
			if (!atlas.isLoadedToHardware()) {
				return false;
			}
		}
		return true;
	}

	TiledTextureRegion getRegion(int w, int h, int col, int rows, String asset_name) {
		TiledTextureRegion region = mActivity.getTiledRegion(w, h, col, rows, asset_name);
		addAtlas(region.getTexture());
		return region;
	}

	void addAtlas(BitmapTextureAtlas atlas) {
		mAtlases.add(atlas);
	}

	/** The menu background, stretched over the whole screen. */
	void attachBackground() {
		Sprite background = new Sprite(0, 0, getRegion(1024, 512, 1, 1, "menubg.png"));
		background.setSize(MainMenuLayoutGameActivity.CAMERA_WIDTH, MainMenuLayoutGameActivity.CAMERA_HEIGHT);
		attachChild(background);
	}

	// Positions and sizes are given in an 800x480 design space, as in Store.
	float getX(float x) {
		return x / 800 * MainMenuLayoutGameActivity.CAMERA_WIDTH;
	}

	float getY(float y) {
		return y / 480 * MainMenuLayoutGameActivity.CAMERA_HEIGHT;
	}

	/**
	 * A button of this scene: shows its pressed tile while down and acts on up with a click, as
	 * Store's arrows do. mTileOffset picks the tile pair of a button with more than one state.
	 */
	abstract class MenuButton extends AnimatedSprite {
		int mTileOffset = 0;

		MenuButton(float x, float y, float width, float height, TiledTextureRegion region) {
			super(CustomScene.this.getX(x), CustomScene.this.getY(y), region);
			setSize(CustomScene.this.getX(width), CustomScene.this.getY(height));
			CustomScene.this.attachChild(this);
			CustomScene.this.registerTouchArea(this);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				setCurrentTileIndex(mTileOffset + 1);
				break;
			case TouchEvent.ACTION_UP:
				Settings.play(mActivity.button_click);
				onClick();
				setCurrentTileIndex(mTileOffset);
				break;
			}
			return true;
		}

		abstract void onClick();
	}
}
