/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): it serves no ad, every load ends in the listener's onError. */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
