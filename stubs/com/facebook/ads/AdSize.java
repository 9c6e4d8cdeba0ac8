/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): it serves no ad, every load ends in the listener's onError. */
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50(50),
	BANNER_HEIGHT_90(90);

	private final int mHeight;

	AdSize(int height) {
		mHeight = height;
	}
}
