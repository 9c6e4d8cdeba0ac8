/* Stand-in for the MobileCore SDK (com.ironsource.mobilcore): it has no ad to show and answers each interstitial with the callback at once. */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		ALL_UNITS
	}

	public enum AD_UNIT_SHOW_TRIGGER {
		APP_START,
		BUTTON_CLICK,
		APP_EXIT
	}

	private static String sDevHash;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		sDevHash = devHash;
	}

	public static void refreshOffers() {
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_READY);
		}
	}
}
