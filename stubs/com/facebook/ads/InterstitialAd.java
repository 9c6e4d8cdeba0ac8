/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): it serves no ad, every load ends in the listener's onError. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private final Context mContext;
	private final String mPlacementId;
	private InterstitialAdListener mAdListener;

	public InterstitialAd(Context context, String placementId) {
		mContext = context;
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		mAdListener = adListener;
	}

	@Override
	public void loadAd() {
		if (mAdListener != null) {
			mAdListener.onError(this, AdError.NO_FILL);
		}
	}

	public boolean isAdLoaded() {
		// Always false; the SDK says true once loaded.
		return false;
	}

	public boolean show() {
		return false;
	}

	@Override
	public void destroy() {
		mAdListener = null;
	}
}
