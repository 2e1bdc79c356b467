/*
 * Builds a grid of numbered level buttons and marks them locked or open for the chosen world.
 * loadResources must run first: it puts one sprite per level into levels and appends the matching
 * number text to the activity's levelsTexts. Provided that list started empty, index i in both
 * lists is level i+1. updateLevels then reads the unlock flags for the activity's worldNum,
 * setting each level's tile and whether its number shows. WorldSelectionScene calls it before
 * showing this scene.
 */
package com.ralmero.unblockparkingjam;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The levels of the world in the activity's worldNum. A level is unlocked when PREFS_PRIVATE holds
 * level<N>UnlockWorld<W>; level 1 always is. Locked levels show tile 1 and hide their number.
 */
public class LevelSelectionScene extends CustomScene {
	static final int LEVELS_PER_WORLD = 20;
	static final int COLUMNS = 5;

	ArrayList<AnimatedSprite> levels = new ArrayList<AnimatedSprite>();

	public LevelSelectionScene(MainMenuLayoutGameActivity activity) {
		super(activity);
	}

	public void loadResources() {
		attachBackground();
		// The font has its own atlas, which is loaded to the hardware here and added to this
		// scene's list, so isAllAtlasLoaded also waits for the glyphs.
		BitmapTextureAtlas fontAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = FontFactory.createFromAsset(fontAtlas, mActivity, "avengeance.TTF", getY(32), true, Color.WHITE);
		mActivity.mGameEngine.getTextureManager().loadTexture(fontAtlas);
		mActivity.mGameEngine.getFontManager().loadFont(font);
		addAtlas(fontAtlas);

		TiledTextureRegion levelRegion = getRegion(256, 128, 2, 1, "level.png");
		for (int i = 0; i < LEVELS_PER_WORLD; i++) {
			// The grid is in 800x480 design units: five columns 120 apart starting at x=130, and
			// four rows 100 apart starting at y=60. Level 7 (i=6) falls in column 1, row 1, so it
			// sits at x=250, y=160.
			float x = 130 + (i % COLUMNS) * 120;
			float y = 60 + (i / COLUMNS) * 100;
			AnimatedSprite level = new AnimatedSprite(getX(x), getY(y), levelRegion);
			level.setSize(getX(80), getY(80));
			attachChild(level);
			levels.add(level);
			// The number sits 25 right of and 20 below its tile's corner, which places it inside
			// the 80x80 tile.
			ChangeableText levelText = new ChangeableText(getX(x + 25), getY(y + 20), font, "" + (i + 1));
			attachChild(levelText);
			mActivity.levelsTexts.add(levelText);
		}
	}

	/** Redraws each level's lock for the current worldNum. */
	public void updateLevels() {
		SharedPreferences pref = mActivity.getSharedPreferences(MainMenuLayoutGameActivity.PREFS_PRIVATE, Context.MODE_PRIVATE);
		for (int i = 0; i < levels.size(); i++) {
			// Keys count from 1, so index 2 reads level3UnlockWorld<W>, which is
			// level3UnlockWorld1 for worldNum 1. Index 0 skips the lookup and is always open.
			boolean unlocked = i == 0 || pref.getBoolean("level" + (i + 1) + "UnlockWorld" + mActivity.worldNum, false);
			levels.get(i).setCurrentTileIndex(unlocked ? 0 : 1);
			mActivity.levelsTexts.get(i).setVisible(unlocked);
		}
	}

	@Override
	public void onBackPressed() {
		mActivity.mGameEngine.setScene(mActivity.worldSelectionScene);
	}
}
