/*
 * Runs the main screen of a live wallpaper app. onCreate reads "YES"/"NO" flags and provider order
 * arrays from resources, and enables only the wallpaper activity that particles_mode selects. It
 * then builds the layout and its touch buttons, and starts a banner chain and an interstitial
 * chain. Each show* method moves its provider index forward before trying a provider, and calls
 * back into showBanner or showInterstitial when that provider is turned off or fails. The shared
 * interstitialEvent field decides what happens when an interstitial is dismissed or the chain runs
 * out: finish() for an exit, goChangeWallpaper() for a button click. Callers must set the event
 * and reset the index to 0 before calling showInterstitial.
 */
package com.QuaraRen;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity
{

	/**
	 * Wallpaper activity picked in onCreate from particles_mode and handed to the live wallpaper
	 * intent on Jelly Bean and later; it stays null if particles_mode matches none of the four
	 * names.
	 */
	ComponentName componentToStart;
	/**
	 * After onCreate this holds the components that were not picked, and they get disabled: three
	 * of them, or all four when no mode matched.
	 */
	ArrayList<ComponentName> disableComponents = new ArrayList<ComponentName>();

	/**
	 * Used as the SharedPreferences file name for the first-run flag; the shown code never assigns
	 * it.
	 */
	public static String SHARED_PREFS_NAME;
	/**
	 * First-run flag mirrored from the "PrviPut" preference key.
	 */
	public boolean prviPut;

	com.facebook.ads.AdView fbAdView;
	com.facebook.ads.InterstitialAd fbInterstitialAd;
	AdView adMobAdView;
	InterstitialAd adMobInterstitialAd;
	/**
	 * Every ID here is added to each AdMob request builder.
	 */
	public static ArrayList<String> adMobTestDevices = new ArrayList<String>();
	AdRequest adMobAdRequest;

	/**
	 * Fills the shared test device list once, when the class is loaded.
	 */
	static
	{
		adMobTestDevices.add("FEA3FDAABFB87801BA485C5D348288AD");
		adMobTestDevices.add("6FAE83011594A5B1F6D1CB75C9F24E6D");
		adMobTestDevices.add("FEA3FDAABFB87801BA485C5D348288AD");
	}
	/**
	 * Each use* flag is true only when its string resource equals "YES", ignoring case; a provider
	 * whose flag is false is skipped in its chain.
	 */
	boolean useAdMobBanner = false;
	boolean useFacebookBanner = false;
	boolean useAdMobInterstitial = false;
	boolean useMobileCoreInterstitial = false;
	boolean useFacebookInterstitial = false;
	/**
	 * Entries are matched, ignoring case, against "Facebook", "AdMob" and (interstitials only)
	 * "MobileCore"; an entry matching none of these stops the chain at that point without moving
	 * the index.
	 */
	String[] bannerOrder, interstitialOrder;
	/**
	 * Index of the next provider to try in each order array; it goes back to 0 once it passes the
	 * end.
	 */
	int currentBannerProviderIndex, currentInterstitialProviderIndex;

	/**
	 * Values for interstitialEvent; the chain's end action and the provider callbacks branch on
	 * them.
	 */
	public static int INTERSTITIAL_EVENT_NONE = 0;
	public static int INTERSTITIAL_EVENT_APP_START = 1;
	public static int INTERSTITIAL_EVENT_APP_EXIT = 2;
	public static int INTERSTITIAL_EVENT_BUTTON_CLICK = 3;
	/**
	 * Event that the current interstitial chain serves; onCreate, the set button and onBackPressed
	 * each assign it before starting a chain.
	 */
	int interstitialEvent = INTERSTITIAL_EVENT_NONE;

	/**
	 * Screen diagonal in inches, from pixel size and density; it chooses the portrait lock and the
	 * Facebook banner height.
	 */
	double inches;

	PendingIntent pi;
	BroadcastReceiver br;

	TextView rateLabelT, shareLabelT, moreLabelT, googleLabelT, twitterLabelT, faceLabelT, setT;
	RelativeLayout themeR;
	LinearLayout mainL;

	/**
	 * 0 when the width is smaller than the height, 1 otherwise.
	 */
	int orientation;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which comes later in this method.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow(); 
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//CONFIG BEGIN
		interstitialEvent = MainActivity.INTERSTITIAL_EVENT_APP_START;
		currentInterstitialProviderIndex = 0;
		// Each flag is parsed the same way: anything other than "YES" (any case) leaves the
		// provider turned off.
		if(getString(R.string.useAdMobBanner).equalsIgnoreCase("YES"))
		{
			useAdMobBanner = true;
		}
		else
		{
			useAdMobBanner = false;
		}
		if(getString(R.string.useFacebookBanner).equalsIgnoreCase("YES"))
		{
			useFacebookBanner = true;
		}
		else
		{
			useFacebookBanner = false;
		}
		if(getString(R.string.useAdMobInterstitial).equalsIgnoreCase("YES"))
		{
			useAdMobInterstitial = true;
		}
		else
		{
			useAdMobInterstitial = false;
		}
		if(getString(R.string.useMobileCoreInterstitial).equalsIgnoreCase("YES"))
		{
			useMobileCoreInterstitial = true;
		}
		else
		{
			useMobileCoreInterstitial = false;
		} 
		if(getString(R.string.useFacebookInterstitial).equalsIgnoreCase("YES"))
		{
			useFacebookInterstitial = true;
		}
		else
		{
			useFacebookInterstitial = false;
		}
		// The order arrays must be loaded before showInterstitial and showBanner are first called,
		// because both index into them.
		bannerOrder = getResources().getStringArray(R.array.bannerOrder);
		interstitialOrder = getResources().getStringArray(R.array.interstitialOrder);
		currentBannerProviderIndex = 0;
		currentInterstitialProviderIndex = 0;
		//CONFIG END

		MobileCore.init(this, getString(R.string.mobileCoreHash), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);

		// Runs the start-of-app interstitial chain before the layout is set; with APP_START,
		// running off the end of the chain does nothing.
		showInterstitial();

		// Picks one of four layouts from the share-buttons flag and the alignment string; later
		// findViewById calls depend on which one is set.
		if(getString(R.string.showShareButtons).equalsIgnoreCase("yes"))
		{
			if(getString(R.string.main_layout_align).equalsIgnoreCase("LEFT"))
			{
				setContentView(R.layout.main_left);
			}
			else
			{
				setContentView(R.layout.main_center);
			}
		}
		else
		{
			if(getString(R.string.main_layout_align).equalsIgnoreCase("LEFT"))
			{
				setContentView(R.layout.main_no_share_left);
			}
			else
			{
				setContentView(R.layout.main_no_share_center);
			}
		}

		// The order of these adds matters: the remove indices below map 0 to RANDOM, 1 to RAIN, 2
		// to SNOW and 3 to CLOVER.
		disableComponents.add(new ComponentName(getApplicationContext(), RandomWallpaperActivity.class));
		disableComponents.add(new ComponentName(getApplicationContext(), RainWallpaperActivity.class));
		disableComponents.add(new ComponentName(getApplicationContext(), SnowWallpaperActivity.class));
		disableComponents.add(new ComponentName(getApplicationContext(), CloverWallpaperActivity.class));
		
		// Example: particles_mode "snow" runs remove(2), so componentToStart is the Snow activity
		// and the list keeps Random, Rain and Clover for disabling.
		if(getString(R.string.particles_mode).equalsIgnoreCase("RANDOM"))
		{
			componentToStart = disableComponents.remove(0);
		}
		else if(getString(R.string.particles_mode).equalsIgnoreCase("RAIN"))
		{
			componentToStart = disableComponents.remove(1);
		}
		else if(getString(R.string.particles_mode).equalsIgnoreCase("SNOW"))
		{
			componentToStart = disableComponents.remove(2);
		}
		else if(getString(R.string.particles_mode).equalsIgnoreCase("CLOVER"))
		{
			componentToStart = disableComponents.remove(3);
		}

		// DONT_KILL_APP lets the components be disabled without ending the running process.
		PackageManager pm = getApplicationContext().getPackageManager();
		for(ComponentName componentToDisable : disableComponents)
		{
			pm.setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}

		// we get screen size (width & height)
		DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();
		mainL = (LinearLayout) findViewById(R.id.main);
		// Example: 1080x1920 pixels at 480 dpi gives sqrt(1166400 + 3686400) ≈ 2202.9 pixels, and
		// 2202.9 / 480 ≈ 4.59 inches, so the screen is locked to portrait.
		inches = Math.sqrt ((metrics.widthPixels) * (metrics.widthPixels) + (metrics.heightPixels) * (metrics.heightPixels)) / (metrics.densityDpi);

		if(inches < 6)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Measured from the metrics read before any orientation change has taken effect.
		if(metrics.widthPixels < metrics.heightPixels)
		{
			orientation = 0; // PORTRAIT
		}
		else
		{
			orientation = 1; // LANDSCAPE
		}

		// Must come after setContentView, because the banner methods look up the main2 and adView
		// views.
		showBanner();

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// Defaults to true, so the first launch, with no stored key, counts as a first run.
		prviPut = settings.getBoolean("PrviPut", true);

		if(prviPut)
		{			
			// AlarmService is created and started only on a run where the flag is still true.
			AlarmService as = new AlarmService(this);
			as.startAlarm();

			prviPut = false;

			// Storing false means later launches skip the alarm setup.
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("PrviPut", false);
			editor.commit();
			editor.apply();
		}

		themeR = (RelativeLayout) findViewById(R.id.themeR);
		// Every button uses this pattern: ACTION_DOWN highlights it and returns true so that the
		// later ACTION_UP arrives; ACTION_UP restores the color and does the action; other actions
		// return false.
		themeR.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					themeR.setBackgroundColor(getResources()
							.getColor(R.color.btn_selected_color));
					return true;
				case MotionEvent.ACTION_UP:
					themeR.setBackgroundColor(getResources()
							.getColor(R.color.btn_default_color));
					Intent i = new Intent(MainActivity.this,
							WallpaperSettings.class);
					startActivity(i);

					return true;
				}
				return false;
			}
		});

		rateLabelT = (TextView) findViewById(R.id.rateLabelT);
		rateLabelT.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					rateLabelT.setBackgroundColor(getResources()
							.getColor(R.color.btn_selected_color));
					return true;
				case MotionEvent.ACTION_UP:
					rateLabelT.setBackgroundColor(getResources()
							.getColor(R.color.btn_default_color));
					// Opens the store page for this app's own package through the market URI
					// scheme.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageName())));

					return true;
				}
				return false;
			}
		});

		shareLabelT = (TextView) findViewById(R.id.shareLabelT);
		shareLabelT.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					shareLabelT.setBackgroundColor(getResources().getColor(
							R.color.btn_selected_color));
					return true;
				case MotionEvent.ACTION_UP:
					shareLabelT.setBackgroundColor(getResources()
							.getColor(R.color.btn_default_color));
					// Sends a plain-text store link through a chooser, so the user picks the
					// target app.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT,
							"https://play.google.com/store/apps/details?id="
									+ getPackageName());

					startActivity(Intent.createChooser(share, "Share Text"));

					return true;
				}
				return false;
			}
		});

		moreLabelT = (TextView) findViewById(R.id.moreLabelT);
		moreLabelT.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moreLabelT.setBackgroundColor(getResources().getColor(
							R.color.btn_selected_color));
					return true;
				case MotionEvent.ACTION_UP:
					moreLabelT.setBackgroundColor(getResources()
							.getColor(R.color.btn_default_color));

					Intent in = new Intent(Intent.ACTION_VIEW);
					// The target URL comes entirely from the moreWallpapers string resource.
					in.setData(Uri.parse(getString(R.string.moreWallpapers)));
					startActivity(in);

					return true;
				}
				return false;
			}
		});

		faceLabelT = (TextView) findViewById(R.id.faceLabelT);
		// These three views may be missing from the inflated layout, so a listener is attached
		// only when findViewById finds the view.
		if (faceLabelT != null)
			faceLabelT.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						faceLabelT.setBackgroundColor(getResources().getColor(
								R.color.btn_selected_color));
						return true;
					case MotionEvent.ACTION_UP:
						faceLabelT.setBackgroundColor(getResources()
								.getColor(R.color.btn_default_color));

						String url = "fb://page/"
								+ getString(R.string.faceID);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						List<ResolveInfo> matches = getPackageManager()
								.queryIntentActivities(intent,
										PackageManager.MATCH_DEFAULT_ONLY);

						// If a Facebook app is installed, use it. Otherwise,
						// launch a browser
						if (matches.size() == 0) {

						    url = "https://www.facebook.com/"
									+ getString(R.string.faceChannel);
							intent.setData(Uri.parse(url));
						}

						startActivity(intent);

						return true;
					}
					return false;
				}
			});

		twitterLabelT = (TextView) findViewById(R.id.twitterLabelT);
		if (twitterLabelT != null)
			twitterLabelT.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						twitterLabelT.setBackgroundColor(getResources()
								.getColor(R.color.btn_selected_color));
						return true;
					case MotionEvent.ACTION_UP:
						twitterLabelT.setBackgroundColor(getResources()
								.getColor(R.color.btn_default_color));

						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("twitter://user?screen_name="
											+ "" + getString(R.string.twitterUserName)));
							startActivity(intent);
						} catch (Exception e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("https://twitter.com/#!/"
											+ getString(R.string.twitterUserName))));
						}

						return true;
					}
					return false;
				}
			});

		googleLabelT = (TextView) findViewById(R.id.googleLabelT);
		if (googleLabelT != null)
			googleLabelT.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						googleLabelT.setBackgroundColor(getResources()
								.getColor(R.color.btn_selected_color));
						return true;
					case MotionEvent.ACTION_UP:
						googleLabelT.setBackgroundColor(getResources()
								.getColor(R.color.btn_default_color));

						// Opens the community page whose ID comes from the googlePlusId resource.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://plus.google.com/communities/"
										+ getString(R.string.googlePlusId))));

						return true;
					}
					return false;
				}
			});

		setT = (TextView) findViewById(R.id.setT);
		setT.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setT.setBackgroundColor(getResources().getColor(
							R.color.btn_selected_color));
					return true;
				case MotionEvent.ACTION_UP:
					setT.setBackgroundColor(getResources().getColor(
							R.color.btn_default_color));

					// With network access and the flag set, the wallpaper change is left to the
					// interstitial chain: a provider callback or the end of the chain calls
					// goChangeWallpaper. Otherwise the wallpaper change opens at once.
					if(isNetworkAvailable() && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES"))
					{
						interstitialEvent = MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK;
						currentInterstitialProviderIndex = 0;
						showInterstitial();
					}
					else
					{
						goChangeWallpaper();
					}

					return true;
				}
				return false;
			}
		});
	}

	void disableOtherComponents()
	{

	}

	/**
	 * Tries one provider per call. Example with {"Facebook","AdMob"}: the first call sets the
	 * index to 1 and tries Facebook; if that fails, the next call sets it to 2 and tries AdMob; if
	 * AdMob also fails, the index is at or past the end, so it resets to 0 and the chain stops. A
	 * pass tries each listed provider at most once.
	 */
	private void showBanner()
	{
		if(currentBannerProviderIndex >= bannerOrder.length)
		{
			currentBannerProviderIndex = 0;
		}
		else if(bannerOrder[currentBannerProviderIndex].equalsIgnoreCase("Facebook"))
		{
			currentBannerProviderIndex ++;
			showFacebookBanner();
		}
		else if(bannerOrder[currentBannerProviderIndex].equalsIgnoreCase("AdMob"))
		{
			currentBannerProviderIndex ++;
			showAdMobBanner();
		}
	}

	private void showFacebookBanner()
	{
		if(useFacebookBanner)
		{
			// Screens under 6 inches get the 50-pixel-high banner; larger ones get the
			// 90-pixel-high banner.
			if(inches < 6)
			{
				fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fbBannerPlacementId), AdSize.BANNER_HEIGHT_50);
			}
			else
			{
				fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fbBannerPlacementId), AdSize.BANNER_HEIGHT_90);
			}

			// The banner view is created in code and placed into the main2 container.
			RelativeLayout r = (RelativeLayout) findViewById(R.id.main2);
			r.addView(fbAdView);

			fbAdView.setAdListener(new AdListener() {

				@Override
				public void onAdClicked(com.facebook.ads.Ad ad) {

				}

				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {

				}

				// A load error moves on to the next banner provider.
				@Override
				public void onError(com.facebook.ads.Ad ad, AdError adError) {
					// try loading ther banners ads
					showBanner();
				}
			});

			// Test devices are registered before loadAd, so they apply to this request.
			AdSettings.addTestDevice("a1954a2a06c0e21173e8ed3c6d5ec37c");
			AdSettings.addTestDevice("f0fe1a46bef130c94fec8b9a327eb9d6");
			AdSettings.addTestDevice("312a686d460db06490380213fdaa7b21");
			fbAdView.loadAd();
		}
		else
		{
			showBanner();
		}
	}

	private void showAdMobBanner()
	{
		if(useAdMobBanner)
		{
			// Without a usable Play services install, AdMob is skipped and the next provider is
			// tried.
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());         
			if(status == ConnectionResult.SUCCESS){
				initAdMobBannerAds();
			}
			else
			{
				showBanner();
			}
		}
		else
		{
			showBanner();
		}
	}

	private void initAdMobBannerAds()
	{
		// Uses the AdView declared in the layout rather than creating one.
		adMobAdView = (AdView) findViewById(R.id.adView);

		AdRequest.Builder adReqBuilder = new AdRequest.Builder();
		for (int i = 0; i < adMobTestDevices.size(); i++)
		{
			adReqBuilder.addTestDevice(adMobTestDevices.get(i));
		}

		// Set an AdListener on the AdView to wait for the ad to finish loading.
		adMobAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);

				// try loading ther banners ads
				showBanner();
			}
		});

		adMobAdView.loadAd(adReqBuilder.build());
	}

	/**
	 * When the index passes the end of the array, it resets to 0 and runs the event's fallback:
	 * finish for APP_EXIT, goChangeWallpaper for BUTTON_CLICK, nothing for APP_START or NONE.
	 * Otherwise it moves the index forward and tries the named provider, which calls back here
	 * when it is turned off or fails.
	 */
	private void showInterstitial()
	{
		if(currentInterstitialProviderIndex >= interstitialOrder.length)
		{
			currentInterstitialProviderIndex = 0;
			if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT)
			{
				finish();
			}
			else if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK)
			{
				goChangeWallpaper();
			}
		}
		else if(interstitialOrder[currentInterstitialProviderIndex].equalsIgnoreCase("Facebook"))
		{
			currentInterstitialProviderIndex ++;
			showFacebookInterstitial();
		}
		else if(interstitialOrder[currentInterstitialProviderIndex].equalsIgnoreCase("MobileCore"))
		{
			currentInterstitialProviderIndex ++;
			showMobileCoreInterstitial();
		}
		else if(interstitialOrder[currentInterstitialProviderIndex].equalsIgnoreCase("AdMob"))
		{
			currentInterstitialProviderIndex ++;
			showAdMobInterstitial();
		}
	}

	private void showFacebookInterstitial()
	{
		if(useFacebookInterstitial)
		{
			// The interstitial object is created once and reused on later chains.
			if(fbInterstitialAd == null)
			{
				fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fbInterstitialPlacementId));
				AdSettings.addTestDevice("a1954a2a06c0e21173e8ed3c6d5ec37c");
				AdSettings.addTestDevice("f0fe1a46bef130c94fec8b9a327eb9d6");
				AdSettings.addTestDevice("312a686d460db06490380213fdaa7b21");
			}

			// The listener is replaced on every call, and its callbacks read interstitialEvent
			// when they run, so they act on the current event.
			fbInterstitialAd.setAdListener(new InterstitialAdListener()
			{

				// Dismissal does the event's final action: finish on exit, or the wallpaper change
				// after the set button.
				@Override
				public void onInterstitialDismissed(
						com.facebook.ads.Ad ad) {
					if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT)
					{
						finish();
					}
					else if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES"))
					{
						goChangeWallpaper();
					}
				}

				@Override
				public void onInterstitialDisplayed(
						com.facebook.ads.Ad ad) {

				}

				@Override
				public void onError(com.facebook.ads.Ad ad,
						AdError adError) {
					showInterstitial();
				}

				// The ad is shown as soon as it finishes loading; if show() throws, the chain
				// moves to the next provider.
				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {
					if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
						try {
							fbInterstitialAd.show();
						} catch (Exception e) {
							Log.i("MyWallp", "FB Interstitial je ucitan ali puca pri show() :(");
							showInterstitial();
						}
					}
				}

				@Override
				public void onAdClicked(com.facebook.ads.Ad ad) {

				}
			});

			fbInterstitialAd.loadAd();
		}
		else
		{
			showInterstitial();
		}
	}

	private void showMobileCoreInterstitial()
	{
		if(useMobileCoreInterstitial)
		{
			// The MobileCore trigger is chosen from the event. The confirmation callback changes
			// the wallpaper for a button click and finishes the activity for an exit; for app
			// start it does nothing, and for NONE no call is made.
			if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_START)
			{
				MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, new CallbackResponse()
				{
					public void onConfirmation(CallbackResponse.TYPE response) {
					}
				});
			}
			else if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES"))
			{
				MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, new CallbackResponse()
				{
					public void onConfirmation(CallbackResponse.TYPE response) {
						goChangeWallpaper();
					}
				});
			}
			else if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT)
			{
				MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse()
				{
					public void onConfirmation(CallbackResponse.TYPE response) {
						finish();
					}
				});
			}
		}
		else
		{
			showInterstitial();
		}


	}

	private void showAdMobInterstitial()
	{
		// This provider is used only for the button-click event with fireOnSetLWPBtn set to YES;
		// any other event, a false flag or missing Play services passes to the next provider.
		if(useAdMobInterstitial && interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES"))
				{
			int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());         
			if(status == ConnectionResult.SUCCESS)
			{
				// The ad unit and the request are built once and reused by every later AdMob
				// interstitial load.
				if(adMobInterstitialAd == null)
				{
					adMobInterstitialAd = new InterstitialAd(this);
					adMobInterstitialAd.setAdUnitId(getString(R.string.adMobInterstitialId));

					AdRequest.Builder adReqBuilder = new AdRequest.Builder();
					for (int i = 0; i < adMobTestDevices.size(); i++)
					{
						adReqBuilder.addTestDevice(adMobTestDevices.get(i));
					}
					adMobAdRequest = adReqBuilder.build();
				}

				if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_START)
				{
					initAdMobInterstitialAds();
				}
				else if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES"))
				{
					showAdMobInterstitialGoChangeWallpaper();
				}
				else if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT)
				{
					showAdMobInterstitialOnExit();
				}
			}
			else
			{
				showInterstitial();
			}
				}
		else
		{
			showInterstitial();
		}
	}

	private void initAdMobInterstitialAds()
	{
		// Set the adListener callback to present the interstitial when it's ready to be displayed.
		adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);

				showInterstitial();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				adMobInterstitialAd.show();
			}
		});

		// Load the ad; the call is asynchronous.
		adMobInterstitialAd.loadAd(adMobAdRequest);
	}

	private void showAdMobInterstitialGoChangeWallpaper()
	{
		// The listener here does not show the ad; the delayed runnable below does.
		adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);

				// this path starts the wallpaper change itself (goChangeWallpaper() below): the rest of the chain only shows ads
				interstitialEvent = MainActivity.INTERSTITIAL_EVENT_NONE;
				showInterstitial();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});

		// Load the ad; the call is asynchronous.
		adMobInterstitialAd.loadAd(adMobAdRequest);

		// Show the interstitial after a short delay if it has loaded by then
		Handler h = new Handler();
		// The Handler is created on the calling thread, and show() runs only if loading finished
		// within 2000 ms; otherwise no AdMob ad appears for this click.
		h.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) 
					adMobInterstitialAd.show();
			}
		}, 2000);

		// The wallpaper change starts at once, without waiting for the ad, so an ad that loads in
		// time appears on top of it.
		goChangeWallpaper();
	}

	private void showAdMobInterstitialOnExit()
	{
		// With no interstitial ever created, the activity finishes at once.
		if(adMobInterstitialAd == null)
		{
			finish();
		}
		else 
		{
			// An already loaded ad is shown, and finish() is called right after.
			if (adMobInterstitialAd.isLoaded()) 
			{
				adMobInterstitialAd.show();
				finish();
			}
			else
			{
				// A fresh load uses a request without the test devices; a load failure passes to
				// the next provider.
				adMobInterstitialAd.loadAd(new AdRequest.Builder().build());

				adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode)
					{
						super.onAdFailedToLoad(errorCode);

						showInterstitial();
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}
				});

				// Give the ad a moment to load, show it if ready, then finish
				new CountDownTimer(1200, 600) 
				{
					public void onTick(long millisUntilFinished) { }
					// The CountDownTimer of 1200 ms, ticking every 600 ms, gives the load that
					// long; when it ends, the ad is shown if ready and the activity finishes
					// either way.
					public void onFinish()
					{ 
						if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) 
						{ 
							adMobInterstitialAd.show();
						} 
						finish();
					}
				}.start();
			}
		}
	}

	private void goChangeWallpaper()
	{
		// From Jelly Bean on, the system preview opens directly for componentToStart.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{ // Jelly_bean

			Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			i.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					componentToStart);
			startActivity(i);
		}
		else
		{ // lower than Jelly_bean
			// Older systems only offer the generic chooser, so a toast built from message1, the
			// app name in quotes and message2 guides the user.
			Toast toast = Toast.makeText(this, getString(R.string.message1) + "'"
					+ getString(R.string.app_name) + "'"
					+ getString(R.string.message2), Toast.LENGTH_LONG);

			toast.show();

			Intent i = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			
			// The unpicked components are disabled again before the chooser opens, so only the
			// picked wallpaper is left enabled.
			PackageManager pm = getApplicationContext().getPackageManager();
			for(ComponentName componentToDisable : disableComponents)
			{
				pm.setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
			
			startActivity(i);
		}
	}

	
	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();      
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{

		// Destroys only the ad objects that were created, before super.onDestroy runs.
		if (fbAdView != null)
			fbAdView.destroy();
		if (fbInterstitialAd != null)
			fbInterstitialAd.destroy();
		if (adMobAdView != null)
			adMobAdView.destroy();

		super.onDestroy();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// With network access, back starts the exit chain, and finish() comes from the end of the
		// chain or a provider callback; offline, back works as normal.
		if(isNetworkAvailable())
		{
			interstitialEvent = MainActivity.INTERSTITIAL_EVENT_APP_EXIT;
			currentInterstitialProviderIndex = 0;
			showInterstitial();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
