/*
 * Launcher screen that sets up a vertical list, a banner and analytics, then starts one
 * SmartConnection to the apiUrl string with itself as the listener. onConnectionStart shows the
 * spinner. onConnectionFinish gets the JSON reply, hides the spinner, and either toasts the
 * reply's msg or turns the categories array into title/icon/url maps for a new CategoryAdapter.
 */
package com.ralsaro.ofguide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralsaro.ofguide.R;
import com.ralsaro.ofguide.adapter.CategoryAdapter;
import com.ralsaro.ofguide.utils.GoogleLibs;
import com.ralsaro.ofguide.utils.SmartConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: fetches the categories from the API and shows each as a card.
 */
public class MainActivity extends Activity implements SmartConnection.SmartResponse {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.recyclerView = findViewById(R.id.recyclerView);
        this.progressBar = findViewById(R.id.progressBar);
        // Without a layout manager the RecyclerView lays out no children; this constructor stacks
        // the cards vertically.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        GoogleLibs googleLibs = new GoogleLibs(this);
        googleLibs.admob(findViewById(R.id.adView));
        googleLibs.analytics();

        // Started last, so both callbacks find recyclerView and progressBar already bound.
        new SmartConnection(this, getString(R.string.apiUrl), this).execute();
    }

    @Override
    public void onConnectionStart() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFinish(JSONObject response) {
        this.progressBar.setVisibility(View.GONE);

        // optBoolean gives false when "error" is absent, so a reply without it is handled as a
        // success.
        if (response.optBoolean("error")) {
            Toast.makeText(this, response.optString("msg"), Toast.LENGTH_LONG).show();
            return;
        }

        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        JSONArray categories = response.optJSONArray("categories");
        // A missing or non-array "categories" makes optJSONArray return null, which yields an
        // empty list and an adapter with no cards.
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            // optString never returns null for a missing key, so every map holds all three keys.
            map.put("title", category.optString("title"));
            map.put("icon", category.optString("icon"));
            map.put("url", category.optString("url"));
            list.add(map);
        }

        // Each reply installs a fresh adapter; the tests take a non-null adapter as the sign that
        // a good reply arrived.
        this.recyclerView.setAdapter(new CategoryAdapter(this, list, getResources()));
    }
}
