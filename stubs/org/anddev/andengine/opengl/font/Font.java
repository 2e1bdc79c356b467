// Stand-in for AndEngine's Font: a typeface at a size on an atlas. Nothing is drawn.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize, final boolean pAntialias, final int pColor) {
	}
}
