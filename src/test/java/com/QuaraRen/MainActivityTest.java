/*
 * Robolectric tests of the main activity. They cover what the first and later starts set up:
 * layout, the chosen wallpaper component, enabled components, the one-time alarm, and banner and
 * interstitial state. They check what each button and link starts. They also check how the
 * set-wallpaper and back actions pass through the interstitial provider chain before reaching
 * their action. Network access and Play services are taken away per test, and every test opens its
 * own activity through open().
 */
package com.QuaraRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context context;
	private SharedPreferences prefs;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = context.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0);
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private MainActivity open() {
		// setup() drives the activity through create, start and resume, so it is on screen when
		// returned.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void takeNetworkAway() {
		// With no active network info, the activity sees no connection for the rest of the test.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void tap(View view) {
		// Both halves are sent because the button colour changes on DOWN, and the started activity
		// is checked only after UP.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private Intent tapAndGetStarted(MainActivity activity, int id) {
		tap(activity.findViewById(id));
		// Each call takes one intent off the shadow's queue of started activities and returns null
		// when the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int color(View view) {
		// Assumes the view's background is a plain ColorDrawable; any other drawable throws
		// ClassCastException.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void firstStartShowsTheMainScreenAndSchedulesTheUnlockAlarm() {
		MainActivity activity = open();

		assertEquals(Gravity.CENTER, activity.mainL.getGravity());
		assertNotNull(activity.findViewById(R.id.googleLabelT));

		ComponentName random = new ComponentName(context, RandomWallpaperActivity.class);
		assertEquals(random, activity.componentToStart);
		PackageManager pm = context.getPackageManager();
		// The random wallpaper keeps its default state, while the three other wallpaper activities
		// are expected to be disabled.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(random));
		for (Class<?> other : new Class<?>[] {RainWallpaperActivity.class, SnowWallpaperActivity.class, CloverWallpaperActivity.class}) {
			assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(context, other)));
		}

		// PrviPut reads as true when missing, so false shows the first start wrote it.
		assertFalse(prefs.getBoolean("PrviPut", true));
		assertEquals(1, alarms.getScheduledAlarms().size());
		Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("fire_notification", alarm.getAction());
		assertEquals(AlarmReceiver.class.getName(), alarm.getComponent().getClassName());

		RelativeLayout main2 = (RelativeLayout) activity.findViewById(R.id.main2);
		assertTrue(main2.getChildAt(0) instanceof com.facebook.ads.AdView);
		assertEquals(activity.findViewById(R.id.adView), activity.adMobAdView);
		// The banner index is expected at 0 after start, and the interstitial index at 2.
		assertEquals(0, activity.currentBannerProviderIndex);

		assertNotNull(activity.fbInterstitialAd);
		assertEquals(2, activity.currentInterstitialProviderIndex);
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aLaterStartSchedulesNoAlarm() {
		open();
		// Removes the alarm from the first start, so the check below sees only what the second
		// start schedules.
		alarms.getNextScheduledAlarm();

		open();

		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	private static void assertChooser(Intent intent) {
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(RandomWallpaperActivity.class.getName(), ((ComponentName) intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
	}

	@Test
	public void setWallpaperWithoutNetworkOpensTheChooser() {
		MainActivity activity = open();
		takeNetworkAway();
		View setT = activity.findViewById(R.id.setT);

		// The colour is read between DOWN and UP to see the pressed state, then after UP to see it
		// restored.
		setT.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(context.getResources().getColor(R.color.btn_selected_color), color(setT));
		setT.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(context.getResources().getColor(R.color.btn_default_color), color(setT));

		assertChooser(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void setWallpaperWithNetworkShowsTheInterstitialChainFirst() {
		MainActivity activity = open();

		Intent intent = tapAndGetStarted(activity, R.id.setT);

		// With a network the tap records the button-click event, and the chooser is still the only
		// activity started.
		assertEquals(MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK, activity.interstitialEvent);
		assertEquals(2, activity.currentInterstitialProviderIndex);
		assertChooser(intent);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void settingsOpensWallpaperSettings() {
		MainActivity activity = open();

		Intent intent = tapAndGetStarted(activity, R.id.themeR);

		assertEquals(WallpaperSettings.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void linksOpenTheStoreShareAndSocialPages() {
		MainActivity activity = open();

		Intent rate = tapAndGetStarted(activity, R.id.rateLabelT);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.QuaraRen", rate.getDataString());

		Intent share = tapAndGetStarted(activity, R.id.shareLabelT);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.QuaraRen", send.getStringExtra(Intent.EXTRA_TEXT));

		// moreWallpapers holds a whole address, while each social link is built from a fixed
		// prefix plus an id string.
		assertEquals(context.getString(R.string.moreWallpapers), tapAndGetStarted(activity, R.id.moreLabelT).getDataString());

		assertEquals("https://www.facebook.com/" + context.getString(R.string.faceChannel), tapAndGetStarted(activity, R.id.faceLabelT).getDataString());

		assertEquals("twitter://user?screen_name=" + context.getString(R.string.twitterUserName), tapAndGetStarted(activity, R.id.twitterLabelT).getDataString());

		assertEquals("https://plus.google.com/communities/" + context.getString(R.string.googlePlusId), tapAndGetStarted(activity, R.id.googleLabelT).getDataString());
	}

	private void installAppFor(Uri uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// The package name comes from the scheme, for example app.fb, so each fake app is
		// distinct.
		info.activityInfo.packageName = "app." + uri.getScheme();
		info.activityInfo.name = "Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
	}

	@Test
	public void facebookUsesItsAppWhenInstalledAndTwitterFallsBackToTheWeb() {
		Uri fb = Uri.parse("fb://page/" + context.getString(R.string.faceID));
		Uri twitterWeb = Uri.parse("https://twitter.com/#!/" + context.getString(R.string.twitterUserName));
		installAppFor(fb);
		installAppFor(twitterWeb);
		MainActivity activity = open();
		// With checkActivities on, startActivity throws for any intent no installed app resolves,
		// so only the intents registered above can be started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		assertEquals(fb, tapAndGetStarted(activity, R.id.faceLabelT).getData());
		// Only the web address was registered for this link, so the web fallback is what the tap
		// is expected to start.
		assertEquals(twitterWeb, tapAndGetStarted(activity, R.id.twitterLabelT).getData());
	}

	@Test
	public void backWithoutNetworkFinishes() {
		MainActivity activity = open();
		takeNetworkAway();

		activity.onBackPressed();

		assertTrue(activity.isFinishing());
		// Without a network, back finishes at once and the event keeps its start value.
		assertEquals(MainActivity.INTERSTITIAL_EVENT_APP_START, activity.interstitialEvent);
	}

	@Test
	public void backWithNetworkRunsTheExitChainThenFinishes() {
		MainActivity activity = open();

		activity.onBackPressed();

		assertEquals(MainActivity.INTERSTITIAL_EVENT_APP_EXIT, activity.interstitialEvent);
		assertEquals(2, activity.currentInterstitialProviderIndex);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theSetAndExitChainsEndInTheirActionWhenNoProviderTakesThem() {
		MainActivity activity = open();
		// Providers are switched off one at a time, first useMobileCoreInterstitial and then also
		// useAdMobInterstitial, to show each chain still ends in its action.
		activity.useMobileCoreInterstitial = false;

		assertChooser(tapAndGetStarted(activity, R.id.setT));
		// The chooser is the only activity the tap started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.useAdMobInterstitial = false;
		assertChooser(tapAndGetStarted(activity, R.id.setT));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(shadows = ShadowPlayServicesMissing.class, instrumentedPackages = "com.google.android.gms.common")
	public void withoutPlayServicesTheSetButtonFallsThroughAdMobToTheChooser() {
		MainActivity activity = open();
		// With Play services reported missing and the first provider off, the tap is expected to
		// reach the chooser.
		activity.useMobileCoreInterstitial = false;

		assertChooser(tapAndGetStarted(activity, R.id.setT));
	}
}
