/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.engine.camera;

public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
