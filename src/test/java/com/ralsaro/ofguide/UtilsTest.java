/*
 * Checks two helpers. SmartPreferences holds puts until apply and has admobtime stored as soon as
 * it exists. ImageVector gives a framework VectorDrawable on the current SDK and a
 * VectorDrawableCompat when SDK_INT is forced below 21.
 */
package com.ralsaro.ofguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.ralsaro.ofguide.utils.ImageVector;
import com.ralsaro.ofguide.utils.SmartPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreSavedOnlyOnApply() {
        SharedPreferences configure = app.getSharedPreferences("configure", 0);
        SmartPreferences preferences = new SmartPreferences(app);
        // admobtime is already stored before any put, as soon as a SmartPreferences exists.
        assertTrue(configure.contains("admobtime"));

        preferences.putString("lang", "en");
        preferences.putBoolean("seen", true);
        // A null key and a null value are accepted without throwing, and neither adds an entry, as
        // the count below shows.
        preferences.putString(null, "x");
        preferences.putString("empty", null);
        assertFalse(configure.contains("lang"));

        preferences.apply();
        assertEquals("en", configure.getString("lang", null));
        assertTrue(configure.getBoolean("seen", false));
        // The three entries are admobtime, lang and seen.
        assertEquals(3, configure.getAll().size());
    }

    @Test
    public void imageVectorGivesTheDrawableThroughCompatBelow21() {
        assertTrue(new ImageVector().getDrawable(app, app.getResources(), R.drawable.book_color) instanceof VectorDrawable);
        // SDK_INT is a static final field, so it is set by reflection and restored to 35 in
        // finally so that later tests see the normal level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            assertTrue(new ImageVector().getDrawable(app, app.getResources(), R.drawable.book_color) instanceof VectorDrawableCompat);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
