/*
 * Detail screen opened from a category card: it takes its title and its WebView page from the
 * intent extras, shows a banner, and on back offers an interstitial before closing.
 */
package com.ralsaro.ofguide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralsaro.ofguide.R;
import com.ralsaro.ofguide.utils.GoogleLibs;

/**
 * Shows a category's page: the extra "title" as the title and the page at the extra "url".
 */
public class ViewContent extends Activity {

    private GoogleLibs googleLibs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_content);

        setTitle(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("url"));

        // Kept in a field because onBackPressed must use the same instance that loadAds prepared.
        this.googleLibs = new GoogleLibs(this);
        this.googleLibs.admob(findViewById(R.id.adView));
        this.googleLibs.loadAds();
    }

    @Override
    public void onBackPressed() {
        this.googleLibs.displayInterstitial();
        super.onBackPressed();
    }
}
