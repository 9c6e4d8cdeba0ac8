/* Stand-in for the Google Play services check (com.google.android.gms.common): it answers SUCCESS, so the AdMob stand-in runs and fails to load. */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
