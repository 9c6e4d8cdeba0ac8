/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): it serves no ad, every load ends in the listener's onError. */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
	private static final Set<String> testDevices = new HashSet<String>();

	public static void addTestDevice(String deviceIdHash) {
		testDevices.add(deviceIdHash);
	}
}
