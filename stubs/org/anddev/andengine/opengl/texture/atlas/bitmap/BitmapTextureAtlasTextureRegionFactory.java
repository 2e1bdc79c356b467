// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions from image assets
// under a base path, sized as the image. As in AndEngine, a missing or unreadable asset is logged
// and gives an empty region.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Here and in createTiledFromAsset the texture position is ignored and nothing is placed on
	 * the atlas, unlike AndEngine, which adds the image to the atlas at that position.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options size = readSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(pBitmapTextureAtlas, sAssetBasePath + pAssetPath, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = readSize(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(pBitmapTextureAtlas, sAssetBasePath + pAssetPath, size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options readSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap. AssetPath: " + pAssetPath, e);
		}
		options.outWidth = Math.max(0, options.outWidth);
		options.outHeight = Math.max(0, options.outHeight);
		return options;
	}
}
