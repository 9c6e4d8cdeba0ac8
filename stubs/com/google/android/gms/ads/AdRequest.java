/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): it serves no ad, every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL). */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	private final List<String> mTestDevices;

	private AdRequest(Builder builder) {
		mTestDevices = new ArrayList<String>(builder.mTestDevices);
	}

	public static final class Builder {
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			mTestDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
