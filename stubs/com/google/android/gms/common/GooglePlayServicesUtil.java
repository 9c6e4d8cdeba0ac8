/* Stand-in for the Google Play services check (com.google.android.gms.common): it answers SUCCESS, so the AdMob stand-in runs and fails to load. */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		// Fixed SUCCESS; the real check inspects the device.
		return ConnectionResult.SUCCESS;
	}
}
