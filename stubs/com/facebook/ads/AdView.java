/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): it serves no ad, every load ends in the listener's onError. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
	private final String mPlacementId;
	private final AdSize mAdSize;
	private AdListener mAdListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		mPlacementId = placementId;
		mAdSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	@Override
	public void loadAd() {
		if (mAdListener != null) {
			// Synchronous here; the SDK calls back later.
			mAdListener.onError(this, AdError.NO_FILL);
		}
	}

	@Override
	public void destroy() {
		mAdListener = null;
		removeAllViews();
	}
}
