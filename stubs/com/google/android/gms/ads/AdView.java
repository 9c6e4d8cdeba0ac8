/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): it serves no ad, every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (mAdListener != null) {
			// Synchronous; the SDK calls back later.
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void destroy() {
		mAdListener = null;
	}
}
