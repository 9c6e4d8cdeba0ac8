/* Stand-in for the MobileCore SDK (com.ironsource.mobilcore): it has no ad to show and answers each interstitial with the callback at once. */
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		INTERSTITIAL_NOT_READY
	}

	void onConfirmation(TYPE type);
}
