// Stand-in for AndEngine's TextureRegion: an image asset's rectangle on an atlas.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Unlike AndEngine's, this region keeps no position on its atlas, only the asset path and size.
 */
public class TextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final String mAssetPath;
	protected final int mWidth, mHeight;

	public TextureRegion(final BitmapTextureAtlas pTexture, final String pAssetPath, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
