/*
 * Application subclass that lazily builds one analytics Tracker from the trackingID string and
 * hands that same tracker to every caller.
 */
package com.ralsaro.ofguide.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ralsaro.ofguide.R;

public class Apps extends Application {

    private Tracker mTracker;

    // The tracker is created once and kept.
    synchronized public Tracker getDefaultTracker() {
        // Synchronizing on the Application stops two threads from each creating a tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.trackingID));
        }

        return mTracker;
    }
}
