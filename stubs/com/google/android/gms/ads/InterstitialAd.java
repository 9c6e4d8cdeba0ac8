/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): it serves no ad, every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL). */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (mAdListener != null) {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * No-op; the SDK shows a loaded ad.
	 */
	public void show() {
	}
}
