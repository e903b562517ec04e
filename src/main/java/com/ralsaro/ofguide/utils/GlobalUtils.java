/*
 * Builds a User-Agent string from the app's package name, its versionName and the Android release.
 */
package com.ralsaro.ofguide.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class GlobalUtils {

    private Context context;

    public GlobalUtils(Context context) {
        this.context = context;
    }

    // package/version (Android release), e.g. com.ralsaro.ofguide/1.0 (Android 15)
    public String getUA() {
        // If the package lookup throws, version stays empty and the result still keeps its slash
        // and its Android part.
        String version = "";
        try {
            version = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays empty
        }

        return this.context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
