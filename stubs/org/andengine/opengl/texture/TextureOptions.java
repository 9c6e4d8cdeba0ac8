/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	/**
	 * No GL filter modes are kept.
	 */
	private final boolean mPreMultiplyAlpha;

	private TextureOptions(final boolean pPreMultiplyAlpha) {
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
