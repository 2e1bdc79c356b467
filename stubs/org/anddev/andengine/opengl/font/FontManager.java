// Stand-in for AndEngine's FontManager: glyphs are only drawn by a renderer, so loading is a no-op.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
