/* Stand-in for AndEngine (org.andengine): it keeps what the wallpapers hand it; no rendering, GL or update thread. */
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float mX;
	private final float mY;
	private final float mZ;
	private int mAccuracy;

	public AccelerationData(final float pX, final float pY, final float pZ) {
		this.mX = pX;
		this.mY = pY;
		this.mZ = pZ;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	/**
	 * Accuracy is stored but never read.
	 */
	public void setAccuracy(final int pAccuracy) {
		this.mAccuracy = pAccuracy;
	}
}
