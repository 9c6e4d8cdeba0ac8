/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): it serves no ad, every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL). */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
