/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): it serves no ad, every load ends in the listener's onError. */
package com.facebook.ads;

public interface Ad {
	void loadAd();

	void destroy();
}
