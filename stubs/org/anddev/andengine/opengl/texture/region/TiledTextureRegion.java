// Stand-in for AndEngine's TiledTextureRegion: a region cut into equal tiles; its size is a tile's.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final String pAssetPath, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pAssetPath, pWidth / pTileColumns, pHeight / pTileRows);
	}
}
