/*
 * Sets up AdMob banner and interstitial ads and a screen-view hit to Google Analytics for one
 * Activity. The constructor reads the ad unit ids from string resources, initializes MobileAds and
 * builds one AdRequest that every later load reuses. Interstitials are rate-limited through the
 * "admobtime" value kept by SmartPreferences: loadAds or displayInterstitial fetch an ad, and
 * displayInterstitial shows it only after the gap has passed. isReady runs the same check without
 * side effects.
 */
package com.ralsaro.ofguide.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralsaro.ofguide.R;

public class GoogleLibs {

    private Context context;
    private Activity activity;
    private String appId;
    private String bannerID;
    private String interstitialID;
    private AdRequest adRequest;
    private InterstitialAd interstitial;
    private Tracker mTracker;
    private SmartPreferences smartPreferences;

    /**
     * The context must be an Activity, because the cast below throws otherwise.
     */
    public GoogleLibs(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        this.appId = context.getResources().getString(R.string.appId);
        this.bannerID = context.getResources().getString(R.string.bannerID);
        this.interstitialID = context.getResources().getString(R.string.interstitialID);

        // initiate admob app id
        MobileAds.initialize(context, this.appId);
        // load AdRequest
        this.adRequest = new AdRequest.Builder().build();
        // interstitial ads
        this.interstitial = new InterstitialAd(context);
        // No interstitial is requested until loadAds or displayInterstitial calls loadAd.
        this.interstitial.setAdUnitId(this.interstitialID);

        // smart preferences
        this.smartPreferences = new SmartPreferences(context);
    }

    /**
     * A null container is ignored. Otherwise a new banner view is created and loaded on each call,
     * so calling it twice adds two banners.
     */
    public void admob(LinearLayout container) {
        if(container != null) {
            AdView adView = new AdView(this.context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(this.bannerID);
            adView.loadAd(this.adRequest);

            container.addView(adView);
        }
    }

    /**
     * Needs the Activity's Application to be Apps. The package name, not the Activity's name, is
     * sent as the screen name.
     */
    public void analytics() {
        if(this.activity != null) {
            Apps application = (Apps) this.activity.getApplication();
            this.mTracker = application.getDefaultTracker();
            this.mTracker.setScreenName(this.activity.getPackageName());
            this.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void loadAds() {
        if(!this.interstitial.isLoaded()) {
            this.interstitial.loadAd(this.adRequest);
        }
    }

    /**
     * Shows the ad only when it is loaded and more than 180000 ms (3 minutes) have passed since
     * the stored time. With a stored time of 1,000,000 it is skipped at 1,180,000 and shown at
     * 1,180,001. Showing stores the new time. When no ad is loaded it starts a load instead, so a
     * later call can show it.
     */
    public void displayInterstitial() {
        if (this.interstitial.isLoaded()) {
            Long admobtime = this.smartPreferences.getAdmobTime();
            Long timenow = System.currentTimeMillis();

            if (timenow > (admobtime + 180000)) {
                this.interstitial.show();
                this.smartPreferences.updateAdmobTime();
            }
        } else {
            this.interstitial.loadAd(this.adRequest);
        }
    }

    /**
     * Mirrors the checks in displayInterstitial but neither shows nor loads an ad.
     */
    public Boolean isReady() {
        if(this.interstitial.isLoaded()) {
            Long admobtime = this.smartPreferences.getAdmobTime();
            Long timenow = System.currentTimeMillis();

            if (timenow > (admobtime + 180000)) {
                return true;
            }
        }
        return false;
    }
}
