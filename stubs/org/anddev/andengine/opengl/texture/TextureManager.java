// Stand-in for AndEngine's TextureManager: an atlas handed to loadTexture is loaded to hardware
// on the engine's next frame.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mTexturesToBeLoaded = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		return this.mTexturesToBeLoaded.add(pTexture);
	}

	/** Called by the engine at the end of each frame. */
	public void updateTextures() {
		for(final BitmapTextureAtlas texture : this.mTexturesToBeLoaded) {
			texture.setLoadedToHardware(true);
		}
		this.mTexturesToBeLoaded.clear();
	}
}
