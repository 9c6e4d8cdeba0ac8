/*
 * Robolectric tests of the settings screen. They check the preferences shown, that a picked value
 * lands in the shared preferences, and that each change counts in UIApplication.fire_counter. They
 * check when the interstitial chain fires: on every third opening, tracked in Reklama, and on
 * every fourth option change. They also cover back with and without a network, and the background
 * chooser dialog, whose rows beyond the unlocked count are locked. Taps go through the list view
 * and dialogs as a user's would, and the main looper is idled after each one.
 */
package com.QuaraRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0);
	}

	private WallpaperSettings open() {
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		// Idling runs work the activity posted during setup, so each test sees the settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	/** Taps the preference's row in the settings list, as a finger would. */
	private static void tapPreference(WallpaperSettings settings, String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			if (key.equals(screen.getPreference(i).getKey())) {
				// The preference's index in the screen is used as the list row, which holds while
				// every preference is a direct row of the list.
				settings.getListView().performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no top-level preference of the screen has the key.
		throw new AssertionError("no preference " + key);
	}

	@Test
	public void openingShowsTheOptionsAndAChoiceLandsInTheWallpapersFile() {
		WallpaperSettings settings = open();

		assertTrue(settings.findPreference("optionBackground") instanceof PartSelectableList);
		assertNotNull(settings.findPreference("optionSnowDensity"));
		assertEquals(context.getString(R.string.optionParallax), settings.findPreference("optionParallax").getTitle());
		RelativeLayout banner = (RelativeLayout) settings.findViewById(R.id.main2).findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

		tapPreference(settings, "optionSnowSpeed");
		// Picks the third entry of the list dialog, which is expected to be stored as fast.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("fast", ((ListPreference) settings.findPreference("optionSnowSpeed")).getValue());
		assertEquals("fast", prefs.getString("optionSnowSpeed", null));
		// A single option change is expected to leave the static counter at 1.
		assertEquals(1, UIApplication.fire_counter);
	}

	@Test
	public void everyThirdOpeningFiresTheInterstitialChain() {
		// The first and second openings raise Reklama to 1 and 2 without an interstitial; the
		// third fires the chain and wraps the count to 0.
		assertNull(open().fbInterstitialAd);
		assertEquals(1, prefs.getInt("Reklama", -1));
		assertNull(open().fbInterstitialAd);
		assertEquals(2, prefs.getInt("Reklama", -1));

		WallpaperSettings third = open();

		assertNotNull(third.fbInterstitialAd);
		assertEquals(2, third.currentInterstitialProviderIndex);
		assertEquals(0, prefs.getInt("Reklama", -1));
	}

	@Test
	public void everyFourthOptionChangeFiresTheInterstitialChain() {
		WallpaperSettings settings = open();
		for (int i = 1; i <= 3; i++) {
			// Three toggles from the default leave optionParallax false and the counter at 3. The
			// fourth toggle sets it true, wraps the counter to 0 and creates the interstitial.
			tapPreference(settings, "optionParallax");
			assertEquals(i, UIApplication.fire_counter);
		}
		assertNull(settings.fbInterstitialAd);
		assertFalse(prefs.getBoolean("optionParallax", true));

		tapPreference(settings, "optionParallax");

		assertEquals(0, UIApplication.fire_counter);
		assertNotNull(settings.fbInterstitialAd);
		assertTrue(prefs.getBoolean("optionParallax", false));
	}

	@Test
	public void backFinishesWithAndWithoutNetwork() {
		WallpaperSettings withNetwork = open();
		withNetwork.onBackPressed();
		assertEquals(MainActivity.INTERSTITIAL_EVENT_APP_EXIT, withNetwork.interstitialEvent);
		assertTrue(withNetwork.isFinishing());

		// The network is removed only after the first activity, so only the second one opens
		// offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		WallpaperSettings withoutNetwork = open();
		withoutNetwork.onBackPressed();
		// Offline, back finishes without moving the event off its start value.
		assertEquals(MainActivity.INTERSTITIAL_EVENT_APP_START, withoutNetwork.interstitialEvent);
		assertTrue(withoutNetwork.isFinishing());
	}

	@Test
	public void backFinishesWhenNoInterstitialProviderIsEnabled() {
		WallpaperSettings settings = open();
		// With both provider flags off, the chain has nothing to show and back is still expected
		// to finish.
		settings.useMobileCoreInterstitial = false;
		settings.useAdMobInterstitial = false;

		settings.onBackPressed();

		assertTrue(settings.isFinishing());
	}

	@Test
	@Config(shadows = ShadowPlayServicesMissing.class, instrumentedPackages = "com.google.android.gms.common")
	public void withoutPlayServicesBackFallsThroughAdMobAndFinishes() {
		WallpaperSettings settings = open();
		settings.useMobileCoreInterstitial = false;

		settings.onBackPressed();

		assertTrue(settings.isFinishing());
	}

	private static LinearLayout openChooser(WallpaperSettings settings) {
		tapPreference(settings, "optionBackground");
		// The chooser is a plain dialog whose rows sit in the bgSelectionMain layout.
		return (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.bgSelectionMain);
	}

	private static View lock(LinearLayout rows, int i) {
		// Each row is a LinearLayout whose child 1 is the lock view and child 2 the radio button;
		// these helpers depend on that order.
		return ((LinearLayout) rows.getChildAt(i)).getChildAt(1);
	}

	private static RadioButton radio(LinearLayout rows, int i) {
		return (RadioButton) ((LinearLayout) rows.getChildAt(i)).getChildAt(2);
	}

	@Test
	public void chooserStoresAnUnlockedBackground() {
		WallpaperSettings settings = open();
		LinearLayout rows = openChooser(settings);
		Dialog dialog = ShadowDialog.getLatestDialog();

		assertEquals(10, rows.getChildCount());
		for (int i = 0; i < 10; i++) {
			// With no unlock yet, rows 0 to 4 are open (lock hidden, radio enabled) and rows 5 to
			// 9 are locked.
			assertEquals(i < 5 ? View.INVISIBLE : View.VISIBLE, lock(rows, i).getVisibility());
			assertEquals(i < 5, radio(rows, i).isEnabled());
		}
		assertTrue(radio(rows, 0).isChecked());

		// Row 2 maps to bg3 because the keys count from 1. Picking it checks its radio, unchecks
		// the old one, closes the dialog and counts one change.
		rows.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("bg3", prefs.getString("optionBackground", null));
		assertTrue(radio(rows, 2).isChecked());
		assertFalse(radio(rows, 0).isChecked());
		assertFalse(dialog.isShowing());
		assertEquals(1, UIApplication.fire_counter);
	}

	@Test
	public void chooserShowsTheLockOnALockedBackground() {
		WallpaperSettings settings = open();
		LinearLayout rows = openChooser(settings);
		Dialog chooser = ShadowDialog.getLatestDialog();

		// Row 7, bg8, is locked, so the click shows an alert, stores nothing and leaves the
		// chooser open.
		rows.getChildAt(7).performClick();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(context.getString(R.string.alert_background_locked_title), shadowOf(alert).getTitle());
		assertEquals(context.getString(R.string.alert_background_locked_message), shadowOf(alert).getMessage());
		assertNull(prefs.getString("optionBackground", null));
		assertTrue(chooser.isShowing());
	}

	@Test
	public void anUnlockNotificationMakesOneMoreBackgroundSelectable() {
		// One fired notification unlocks one more background: row 5, key bg6, opens, while row 6
		// stays locked.
		new AlarmReceiver().onReceive(context, new Intent("fire_notification"));
		WallpaperSettings settings = open();
		LinearLayout rows = openChooser(settings);

		assertEquals(View.INVISIBLE, lock(rows, 5).getVisibility());
		assertEquals(View.VISIBLE, lock(rows, 6).getVisibility());
		rows.getChildAt(5).performClick();
		assertEquals("bg6", prefs.getString("optionBackground", null));
	}
}
