/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}
}
