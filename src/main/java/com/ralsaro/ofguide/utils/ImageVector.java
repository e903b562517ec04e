/*
 * Loads a drawable resource in a way that also works for vector drawables on devices older than
 * Lollipop.
 */
package com.ralsaro.ofguide.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;

public class ImageVector {
    public Drawable getDrawable(Context context, Resources res, int icon) {
        Drawable drawable;
        // Below API 21 the compat library inflates the vector. From 21 on, the platform
        // getDrawable overload with a theme is available.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = VectorDrawableCompat.create(res, icon, context.getTheme());
        } else {
            drawable = res.getDrawable(icon, context.getTheme());
        }

        return drawable;
    }
}
