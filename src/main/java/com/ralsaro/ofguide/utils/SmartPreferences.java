/*
 * Reads and writes values in one shared "configure" file through one editor kept for the object's
 * lifetime. The put methods skip null names or values and only stage changes. They are written
 * only when apply runs. The "admobtime" pair of methods stores the time GoogleLibs uses to space
 * out interstitial ads.
 */
package com.ralsaro.ofguide.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "configure" preferences in private mode. With a null context every method does
 * nothing.
 */
public class SmartPreferences {

    private SharedPreferences preference;
    private SharedPreferences.Editor editor;

    public SmartPreferences(Context context) {
        if(context != null) {
            this.preference = context.getSharedPreferences("configure", Context.MODE_PRIVATE);
            this.editor = this.preference.edit();

            // Seeds "admobtime" with the first-use time, so the first interstitial can appear only
            // 3 minutes after that.
            if(this.preference != null && !this.preference.contains("admobtime")) {
                this.putLong("admobtime", System.currentTimeMillis());
                this.apply();
            }
        }
    }

    public void putString(String name, String value) {
        if(this.editor != null && name != null && value != null) {
            this.editor.putString(name, value);
        }
    }

    public void putBoolean(String name, Boolean value) {
        if(this.editor != null && name != null && value != null) {
            this.editor.putBoolean(name, value);
        }
    }

    public void putLong(String name, Long value) {
        if(this.editor != null && name != null && value != null) {
            this.editor.putLong(name, value);
        }
    }

    public void apply() {
        if(this.editor != null) {
            this.editor.apply();
        }
    }

    /**
     * Falls back to the current time when there are no preferences. With that fallback,
     * GoogleLibs' check of now > time + 180000 fails, so no interstitial is shown.
     */
    public Long getAdmobTime() {
        Long timenow = System.currentTimeMillis();

        if(this.preference != null) {
            timenow = this.preference.getLong("admobtime", timenow);
        }

        return timenow;
    }

    /**
     * Writes immediately, so the new time is also stored with any other changes still staged on
     * the shared editor.
     */
    public void updateAdmobTime() {
        this.putLong("admobtime", System.currentTimeMillis());
        this.apply();
    }
}
