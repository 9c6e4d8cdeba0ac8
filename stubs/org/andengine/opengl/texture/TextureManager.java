/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	/**
	 * No GL upload and no locking.
	 */
	public void loadTexture(final ITexture pTexture) {
		if (!this.mTexturesLoaded.contains(pTexture)) {
			this.mTexturesLoaded.add(pTexture);
		}
	}

	public ArrayList<ITexture> getTexturesLoaded() {
		return this.mTexturesLoaded;
	}
}
