/*
 * Hosts the live wallpaper's preference screen and runs banner and interstitial ads around it.
 * onCreate reads per-provider on/off flags and provider order arrays from resources, loads a
 * banner, and may show an interstitial on entry based on a visit counter stored under "Reklama".
 * Banners and interstitials each walk an ordered provider list with an index: the dispatcher moves
 * the index past one provider and calls it, and a disabled provider or a load error calls the
 * dispatcher again so the next entry is tried. The interstitialEvent field is shared state that
 * picks which variant each provider shows. onBackPressed switches that field to exit mode, so the
 * interstitial chain can end by finishing the activity.
 */
package com.QuaraRen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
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

/**
 * Registered as a shared-preference listener in onCreate and unregistered in onDestroy. Reactions
 * to edits actually go through the per-preference listener built in onCreate.
 */
public class WallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Each use* flag is true only when its string resource equals "YES", ignoring case. A disabled
     * provider is skipped, and the next one in the order is tried.
     */
    boolean useAdMobBanner = false;
    boolean useFacebookBanner = false;
	boolean useAdMobInterstitial = false;
    boolean useMobileCoreInterstitial = false;
    boolean useFacebookInterstitial = false;
    /**
     * Starts as NONE and is set to APP_START in onCreate and to APP_EXIT in onBackPressed. The
     * MobileCore and AdMob interstitial methods branch on it, and exit mode makes several paths
     * call finish().
     */
    int interstitialEvent = MainActivity.INTERSTITIAL_EVENT_NONE;

    /**
     * Index of the next bannerOrder entry to try. It is advanced before the provider is called, so
     * that provider's failure callback lands on the following entry.
     */
    int currentBannerProviderIndex;
    String[] bannerOrder;

    /**
     * Same role as currentBannerProviderIndex, for interstitialOrder. Callers reset it to 0 before
     * every fresh showInterstitial chain so the order starts from the top.
     */
    int currentInterstitialProviderIndex;
    String[] interstitialOrder;

    // Facebook's objects
    com.facebook.ads.AdView fbAdView;
    com.facebook.ads.InterstitialAd fbInterstitialAd;

    // AdMob's objects
    AdView adMobAdView;
    InterstitialAd adMobInterstitialAd;
    AdRequest adMobAdRequest;

    /**
     * Static list added to every AdMob request built through AdRequest.Builder in this class.
     */
    public static ArrayList<String> adMobTestDevices = new ArrayList<String>();
    static {
        adMobTestDevices.add("FEA3FDAABFB87801BA485C5D348288AD");
        adMobTestDevices.add("6FAE83011594A5B1F6D1CB75C9F24E6D");
        adMobTestDevices.add("FEA3FDAABFB87801BA485C5D348288AD");
    }


	CheckBoxPreference parralax,Raindrops;

    CheckBoxPreference optionSettings;
    ListPreference dropsDensity;
    ListPreference dropsSpeed;

	int brojac; 
	public boolean izabrano;
	ListPreference speed, density, rainDensity, rainSpeed;

    SharedPreferences prefs;
	PartSelectableList bgDialog;
    public boolean ShowBg;
    public int TrecaReklama;

    /**
     * Diagonal screen size computed in onCreate. Below 6 counts as a phone, which locks portrait
     * orientation and picks the 50-high Facebook banner instead of the 90-high one.
     */
    double inches;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity Settings;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle icicle)
    {
    	super.onCreate(icicle);
        // Start-up mode, so an interstitial fired on entry or by a preference tap uses the
        // APP_START variants.
        interstitialEvent = MainActivity.INTERSTITIAL_EVENT_APP_START;
        currentInterstitialProviderIndex = 0;

        //set in strings.xml file
        if (getString(R.string.useAdMobBanner).equalsIgnoreCase("YES")) {
            useAdMobBanner = true;
        } else {
            useAdMobBanner = false;
        }
        if (getString(R.string.useFacebookBanner).equalsIgnoreCase("YES")) {
            useFacebookBanner = true;
        } else {
            useFacebookBanner = false;
        }

        //set in strings.xml file
        if (getString(R.string.useAdMobInterstitial).equalsIgnoreCase("YES")) {
            useAdMobInterstitial = true;
        } else {
            useAdMobInterstitial = false;
        }
        if (getString(R.string.useMobileCoreInterstitial).equalsIgnoreCase("YES")) {
            useMobileCoreInterstitial = true;
        } else {
            useMobileCoreInterstitial = false;
        }
        if (getString(R.string.useFacebookInterstitial).equalsIgnoreCase("YES")) {
            useFacebookInterstitial = true;
        } else {
            useFacebookInterstitial = false;
        }

        //set in Arrays.xml file
        bannerOrder = getResources().getStringArray(R.array.bannerOrder);
        interstitialOrder = getResources().getStringArray(R.array.interstitialOrder);

        currentBannerProviderIndex = 0;
        currentInterstitialProviderIndex = 0;

        // Initialised before any interstitial can be requested, because showMobileCoreInterstitial
        // may run later in this same method.
        MobileCore.init(this, getString(R.string.mobileCoreHash),
                MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);

        // The layout must be set before showBanner, because both banner paths look up views in it.
        setContentView(R.layout.banner);
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        Settings = this;

        // Tablet or smart phone?
        inches = Math.sqrt((dm.widthPixels * dm.widthPixels) + (dm.heightPixels * dm.heightPixels)) / dm.densityDpi;
        if (inches < 6){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        showBanner();

        prefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, MODE_PRIVATE); 
        prefs.registerOnSharedPreferenceChangeListener(this);
		izabrano = prefs.getBoolean("Selektovano", false);
        brojac  = prefs.getInt("Brojac", 5);
        TrecaReklama  = prefs.getInt("Reklama", 0);

    	// Points the preference widgets at the same file as prefs, so values edited on this screen
    	// land where the other keys are read.
    	getPreferenceManager().setSharedPreferencesName(MainActivity.SHARED_PREFS_NAME);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		// The rain layout and the default layout declare different preference keys. That is why
		// every findPreference result below is null-checked.
		if (getString(R.string.particles_mode).equalsIgnoreCase("RAIN")) {
    		addPreferencesFromResource(R.xml.wp_settings_rain);
		} else {
            addPreferencesFromResource(R.xml.wp_settings);
        }
		
		CheckBoxPreference cb = (CheckBoxPreference) findPreference("optionParallax");
        if (cb != null)
        	cb.setTitle(getResources().getString(R.string.optionParallax));
		
		bgDialog = (PartSelectableList) findPreference("optionBackground");
		
		// Shows an interstitial on every Nth visit, where N is fireOnEnterSettings. With N=3 and a
		// stored 0, visits raise the counter to 1, then 2, and the third reaches 3, which resets
		// it to 0 and fires the ad. N of 0 or less disables this.
		if (Integer.parseInt(getString(R.string.fireOnEnterSettings)) > 0) {
			TrecaReklama++;
	        if(TrecaReklama == Integer.parseInt(getString(R.string.fireOnEnterSettings)))	{	        	
	        	TrecaReklama = 0;
                currentInterstitialProviderIndex = 0;
                showInterstitial();
	        } 
		}

        // Writes the counter back so the visit count survives between openings of the screen.
        SharedPreferences.Editor spEditor = prefs.edit();
        spEditor.putInt("Reklama", TrecaReklama);
        spEditor.commit();
        spEditor.apply();

        //promenljive za modove do sada su definisane...sada ih povezujemo sa videtima u XML-u
        speed = (ListPreference) findPreference("optionSnowSpeed");
		density = (ListPreference) findPreference("optionSnowDensity");
		parralax = (CheckBoxPreference) findPreference("optionParallax");
		rainDensity = (ListPreference) findPreference("optionRainDensity");
		rainSpeed = (ListPreference) findPreference("optionRainSpeed");
		dropsDensity = (ListPreference) findPreference("optionRainDropsDensity");
		dropsSpeed = (ListPreference) findPreference("optionRainDropsSpeed");
		Raindrops = (CheckBoxPreference) findPreference("Raindrops");
		optionSettings = (CheckBoxPreference) findPreference("optionSettings");
		
		// prikopavamo se na prop-changes koji se desavaju u preferencama
		// ako u postavkama nemamo nista od ovoga sto ima onclick event, bice null ...kitimo ih samo ako su tu ;)
		Preference.OnPreferenceChangeListener prefsChangeListener = new Preference.OnPreferenceChangeListener(){
		    @Override
		    public boolean onPreferenceChange(Preference preference, Object newValue) {
		        prefChangeAction();
		        return true;
		    }
		};	
		
		// Only preferences present in the loaded XML are hooked up. A missing key leaves its field
		// null.
		if(Raindrops != null)
			Raindrops.setOnPreferenceChangeListener(prefsChangeListener);
        
		if(optionSettings != null)
			optionSettings.setOnPreferenceChangeListener(prefsChangeListener);
		
		if(rainDensity != null)
			rainDensity.setOnPreferenceChangeListener(prefsChangeListener);
		
		if(rainSpeed != null)
			rainSpeed.setOnPreferenceChangeListener(prefsChangeListener);
		
		if(dropsDensity != null)
			dropsDensity.setOnPreferenceChangeListener(prefsChangeListener);
		
		if(dropsSpeed != null)
			dropsSpeed.setOnPreferenceChangeListener(prefsChangeListener);
		
		if(bgDialog != null)
			bgDialog.setOnPreferenceChangeListener(prefsChangeListener);
		
		if(speed != null)
			speed.setOnPreferenceChangeListener(prefsChangeListener);
        
		if(density != null)
			density.setOnPreferenceChangeListener(prefsChangeListener);
    
		if(parralax != null)
			parralax.setOnPreferenceChangeListener(prefsChangeListener);
    }

	/**
	 * Counts accepted preference changes in the static UIApplication.fire_counter and fires an
	 * interstitial when the count is a multiple of fireOnSettingsOptionTap. With N=4, the fourth
	 * change gives 4 % 4 == 0, which resets the counter and shows an ad. The current
	 * interstitialEvent, normally APP_START here, picks the variant.
	 */
	private void prefChangeAction() {
		if(Integer.parseInt(getString(R.string.fireOnSettingsOptionTap)) > 0) {
			UIApplication.fire_counter++;
        	if((UIApplication.fire_counter % Integer.parseInt(getString(R.string.fireOnSettingsOptionTap))) == 0)	{
        		UIApplication.fire_counter = 0;
                currentInterstitialProviderIndex = 0;
                showInterstitial();
	        }
		}
	}

    /**************************************** BANNER ADS ****************************************/
    private void showBanner() {
        // Banner dispatcher. With order {Facebook, AdMob}, the index goes 0→1 and Facebook is
        // tried. If Facebook fails, the index goes 1→2 and AdMob is tried. If AdMob also fails,
        // index 2 is past the end, so it resets to 0 and no further banner is requested.
        if (currentBannerProviderIndex >= bannerOrder.length)
            currentBannerProviderIndex = 0;
        else if (bannerOrder[currentBannerProviderIndex].equalsIgnoreCase("Facebook")){
            currentBannerProviderIndex++;
            showFacebookBanner();
        }
        else if(bannerOrder[currentBannerProviderIndex].equalsIgnoreCase("AdMob")){
            currentBannerProviderIndex++;
            showAdMobBanner();
        }
    }

    /**************************************** Facebook Ads ****************************************/
    private void showFacebookBanner() {
        // When disabled, this path falls straight through to the next provider in the order.
        if (useFacebookBanner) {

            // Instantiate an AdView object
            if (inches < 6) {
                // Smartphone
                fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fbBannerPlacementId), AdSize.BANNER_HEIGHT_50);
            } else {
                // Tablet
                fbAdView = new com.facebook.ads.AdView(this, getString(R.string.fbBannerPlacementId), AdSize.BANNER_HEIGHT_90);
            }

            // Find the Ad Container
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.main2).findViewById(R.id.banner);

            // Add the ad view to your activity layout
            adContainer.addView(fbAdView);

            // Set an ad listener to handle ad-specific callbacks
            fbAdView.setAdListener(new AdListener() {
                // A load error moves on to the next banner provider.
                @Override
                public void onError(Ad ad, AdError adError) {
                    showBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });

            // Registered before loadAd so this request is served as a test request on those
            // devices.
            AdSettings.addTestDevice("a1954a2a06c0e21173e8ed3c6d5ec37c");
            AdSettings.addTestDevice("f0fe1a46bef130c94fec8b9a327eb9d6");
            AdSettings.addTestDevice("312a686d460db06490380213fdaa7b21");

            // Initiate a request to load an ad
            fbAdView.loadAd();
        }else{
            showBanner();
        }
    }

    /**************************************** AdMob ****************************************/
    private void showAdMobBanner() {
        if (useAdMobBanner) {
            // Anything other than SUCCESS from the Play Services check counts as an unavailable
            // provider and moves on.
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            switch (errorCode) {
                case ConnectionResult.SUCCESS:
                    initAdMobBannerAds();
                    break;
                default:
                    showBanner();
            }
        }else{
            showBanner();
        }
    }

    private void initAdMobBannerAds(){
        // Uses the AdView already declared in the layout. The listener is attached before loadAd
        // so that a failure moves on to the next provider.
        adMobAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        for(int i=0; i < adMobTestDevices.size(); i++){
            builder.addTestDevice(adMobTestDevices.get(i));
        }
        adMobAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                showBanner();
            }
        });
        adMobAdView.loadAd(builder.build());
    }



    /**************************************** Interstitial Ads ****************************************/
    private void showInterstitial() {
        // Interstitial dispatcher, walking interstitialOrder the same way showBanner walks its
        // list. When every entry has been tried, exit mode calls finish(), so a back press still
        // closes the screen even if no ad appeared.
        if (currentInterstitialProviderIndex >= interstitialOrder.length) {
            currentInterstitialProviderIndex = 0;
            if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT)
                finish();
        }
        else if (interstitialOrder[currentInterstitialProviderIndex].equalsIgnoreCase("Facebook")){
            currentInterstitialProviderIndex++;
            showFacebookInterstitial();
        }
        else if (interstitialOrder[currentInterstitialProviderIndex].equalsIgnoreCase("MobileCore")){
            currentInterstitialProviderIndex++;
            showMobileCoreInterstitial();
        }
        else if (interstitialOrder[currentInterstitialProviderIndex].equalsIgnoreCase("AdMob")) {
            currentInterstitialProviderIndex++;
            showAdMobInterstitial();
        }
    }


    /**************************************** Facebook Ad ****************************************/
    private void showFacebookInterstitial() {
        // The ad object is created once and reused. The listener is replaced on each call before
        // loading.
        if(useFacebookInterstitial) {

            if (fbInterstitialAd == null) {
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fbInterstitialPlacementId));
                AdSettings.addTestDevice("a1954a2a06c0e21173e8ed3c6d5ec37c");
                AdSettings.addTestDevice("f0fe1a46bef130c94fec8b9a327eb9d6");
                AdSettings.addTestDevice("312a686d460db06490380213fdaa7b21");
            }

            // Set the listener to use the InterstitialAd
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    showInterstitial();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown only once it reports as loaded. If show() throws, the chain
                    // moves on to the next provider.
                    if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                        try {
                            // Interstitial ad is loaded and ready to be displayed
                            fbInterstitialAd.show();
                        }catch (Exception e2){
                            Log.i("MyWallp", "FB Interstitial je ucitan ali puca pri show() :(");
                            showInterstitial();
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The interstitial has been displayed
                }

                // In exit mode, closing the ad also closes this activity.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The interstitial has been dismissed
                    if(interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT)
                        finish();
                }
            });

            // Start to fetch the interstitial
            fbInterstitialAd.loadAd();
        }else{
            // Show next ad...
            showInterstitial();
        }
    }



    /**************************************** MobileCore Ad ****************************************/
    private void showMobileCoreInterstitial() {
        // When enabled, the trigger passed to MobileCore follows interstitialEvent. The
        // BUTTON_CLICK branch additionally needs fireOnSetLWPBtn to be "YES". Only the exit
        // callback finishes the activity, and no branch here calls showInterstitial.
        if(useMobileCoreInterstitial) {
            if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_START) {
                MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, new CallbackResponse() {
                    @Override
                    public void onConfirmation(CallbackResponse.TYPE response) {
                    }
                });

            } else if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES")) {
                MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.BUTTON_CLICK, new CallbackResponse() {
                    @Override
                    public void onConfirmation(CallbackResponse.TYPE response) {
                    }
                });

            } else if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT) {
                MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse() {
                    @Override
                    public void onConfirmation(CallbackResponse.TYPE response) {
                        finish();
                    }
                });
            }
        }else{
            // Show next ad...
            showInterstitial();
        }
    }


    /**************************************** AdMob ****************************************/
    private void showAdMobInterstitial() {
        // The ad object and its request are built once on first use and reused by the three event
        // variants below.
        if (useAdMobInterstitial) {
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            switch (errorCode) {
                case ConnectionResult.SUCCESS:
                    if(adMobInterstitialAd == null){
                        adMobInterstitialAd = new InterstitialAd(this);
                        adMobInterstitialAd.setAdUnitId(getString(R.string.adMobInterstitialId));
                        AdRequest.Builder builder = new AdRequest.Builder();
                        for(int i=0; i < adMobTestDevices.size(); i++){
                            builder.addTestDevice(adMobTestDevices.get(i));
                        }
                        adMobAdRequest = builder.build();
                    }

                    // Exactly one variant runs for the current mode. In any other mode this
                    // provider does nothing further.
                    if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_START) {
                        initAdMobInterstitialAds();
                    }else if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_BUTTON_CLICK && getString(R.string.fireOnSetLWPBtn).equalsIgnoreCase("YES")) {
                        showAdMobInterstitialButtonClick();
                    }else if (interstitialEvent == MainActivity.INTERSTITIAL_EVENT_APP_EXIT) {
                        showAdMobInterstitialOnExit();
                    }
                    break;
                default:
                    showInterstitial();
            }
        }else{
            // Show next ad...
            showInterstitial();
        }
    }

    /**
     * Loads the shared request and shows the ad as soon as it loads. A failure moves on to the
     * next provider.
     */
    private void initAdMobInterstitialAds(){
        adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                showInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adMobInterstitialAd.show();
            }
        });
        adMobInterstitialAd.loadAd(adMobAdRequest);
    }

    /**
     * Same load-then-show flow as initAdMobInterstitialAds, reached only in button-click mode.
     */
    private void showAdMobInterstitialButtonClick(){
        adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                showInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adMobInterstitialAd.show();
            }
        });
        adMobInterstitialAd.loadAd(adMobAdRequest);
    }

    /**
     * If an ad is already loaded, it is shown and the activity finishes at once. Otherwise a new
     * load starts, and the timer gives it about 1200 ms before showing it if ready and finishing
     * either way.
     */
    private void showAdMobInterstitialOnExit(){
        if (adMobInterstitialAd != null) {
            if(adMobInterstitialAd.isLoaded()) {
                adMobInterstitialAd.show();
                finish();
            }else{
                adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
                adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failed load hands over to the next provider while the timer below is
                        // still running.
                        showInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
                // Count 1200 milliseconds, with 600 milliseconds interval, then show the ad if it is loaded
                new CountDownTimer(1200, 600) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        if (adMobInterstitialAd != null) {
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                        }
                        // Runs whether or not an ad was shown, so back navigation always completes
                        // once the timer ends.
                        finish();
                    }
                }.start();
            }
        }else{
            finish();
        }
    }

    

    
    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    

    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps MobileCore offers current each time the screen returns to the foreground.
        MobileCore.refreshOffers();
    }
 

    @Override
    protected void onDestroy() {
		// Matches the registration made on the preference manager's SharedPreferences in onCreate.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // Each ad object is created lazily, so it is released only if it was actually created.
        if (fbAdView != null) {
            fbAdView.destroy();
        }

        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }

        if (adMobAdView != null) {
            adMobAdView.destroy();
        }
        // Clears the static reference so it does not point at a destroyed activity.
        Settings = null;
        super.onDestroy();
    }


    /**
     * Left empty, since preference edits are handled by the per-preference listener set in
     * onCreate.
     */
    @Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
			}

    
    @Override
    public void  onBackPressed()
    {
          // Reads the "Selektovano" flag from prefs again before leaving.
          izabrano = prefs.getBoolean("Selektovano", false);
          
      	getPreferenceManager().getSharedPreferences().edit().apply();

      	//ako nemamo internet nista od end-reklama...
	    if(isNetworkAvailable()){
	    	// With a network available, exit mode is entered and the order restarts from the top.
	    	// The activity then closes through the providers' finish() calls, not through
	    	// super.onBackPressed. Without a network, no exit ad is tried and back behaves
	    	// normally.
	    	interstitialEvent = MainActivity.INTERSTITIAL_EVENT_APP_EXIT;
            currentInterstitialProviderIndex = 0;
            showInterstitial();
	    } else{
	    	super.onBackPressed();
	    }
    }    
    

    
}
