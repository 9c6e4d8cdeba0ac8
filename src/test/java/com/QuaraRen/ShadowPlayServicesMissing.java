package com.QuaraRen;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device without Play services: the check answers SERVICE_MISSING (1). */
@Implements(GooglePlayServicesUtil.class)
public class ShadowPlayServicesMissing {
	@Implementation
	public static int isGooglePlayServicesAvailable(Context context) {
		return 1;
	}
}
