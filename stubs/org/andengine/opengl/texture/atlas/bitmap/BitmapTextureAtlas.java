/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Keeps asset paths as plain strings and ignores the TextureOptions; unlike AndEngine's atlas,
 * nothing is decoded or uploaded to GL.
 */
public class BitmapTextureAtlas implements ITexture {
	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void addTextureAtlasSource(final String pAssetPath) {
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public ArrayList<String> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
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
