/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Reads only the image bounds, once, when constructed, and ignores the TextureOptions; unlike
 * AndEngine's texture, nothing ever decodes the pixels or uploads them to GL.
 */
public class AssetBitmapTexture implements ITexture {
	private final TextureManager mTextureManager;
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public AssetBitmapTexture(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) throws IOException {
		this.mTextureManager = pTextureManager;
		this.mAssetPath = pAssetPath;
		final BitmapFactory.Options options = AssetBitmapTexture.decodeBounds(pAssetManager, pAssetPath);
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}

	public static BitmapFactory.Options decodeBounds(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pAssetManager.open(pAssetPath);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		return options;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
		this.mTextureManager.loadTexture(this);
	}
}
