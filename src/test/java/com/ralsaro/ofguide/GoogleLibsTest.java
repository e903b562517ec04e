/*
 * Robolectric tests for GoogleLibs on a bare Activity. They check that the banner lands in the
 * given container, that interstitials are rate-limited through the stored admobtime, and that
 * analytics logs a screen view.
 */
package com.ralsaro.ofguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.ralsaro.ofguide.utils.GoogleLibs;
import com.ralsaro.ofguide.utils.SmartPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleLibsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GoogleLibs googleLibs = new GoogleLibs(activity);

    /**
     * Each InterstitialAd show() writes one log line under this tag, so the count equals the
     * number of interstitials displayed.
     */
    private long shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void admobAddsABanner() {
        LinearLayout container = new LinearLayout(activity);
        googleLibs.admob(container);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialShowsAtMostEveryThreeMinutes() {
        // Right after setup isReady is false, so neither call shows anything.
        googleLibs.displayInterstitial();
        assertEquals(0, shown());
        assertFalse(googleLibs.isReady());
        googleLibs.displayInterstitial();
        assertEquals(0, shown());

        SmartPreferences preferences = new SmartPreferences(activity);
        // Backdating admobtime by 181 s, just over three minutes, makes the next call show;
        // afterwards admobtime is reset to within a second of now.
        preferences.putLong("admobtime", System.currentTimeMillis() - 181000);
        preferences.apply();
        assertTrue(googleLibs.isReady());
        googleLibs.displayInterstitial();
        assertEquals(1, shown());
        assertTrue(preferences.getAdmobTime() > System.currentTimeMillis() - 1000);

        // After loadAds, isReady is still false and the count stays at one.
        googleLibs.loadAds();
        assertFalse(googleLibs.isReady());
        googleLibs.displayInterstitial();
        assertEquals(1, shown());
    }

    @Test
    public void analyticsSendsAScreenView() {
        googleLibs.analytics();
        // The Tracker logs the tracking id, the hit type and the screen name, so the line ends
        // with the package name set as the screen name.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("screenview com.ralsaro.ofguide"));
    }
}
