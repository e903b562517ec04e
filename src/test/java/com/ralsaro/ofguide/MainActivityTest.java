/*
 * Drives MainActivity through Robolectric from the package's launch intent. start() waits for the
 * category reply to install an adapter, then lays the list out at 1000 by 1000 so the cards exist
 * as children. The tests read card titles, rebind a card to check that its icon is cleared, feed
 * an error reply straight to onConnectionFinish, and follow a card click into ViewContent.
 */
package com.ralsaro.ofguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsaro.ofguide.activity.MainActivity;
import com.ralsaro.ofguide.activity.ViewContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: run as README's start command, it prints the titles of the cards shown. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView list;

    private void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralsaro.ofguide");
        // Proves MainActivity is the launcher entry of the package.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).create();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
        // Checked right after create, before until() runs the main looper where the reply is
        // delivered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        controller.start().resume().visible();
        // An adapter is set only on the success path of onConnectionFinish, so this waits for a
        // good reply, up to 200 rounds of 50 ms.
        SmartConnectionTest.until(() -> list.getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // RecyclerView creates child views only once measured and laid out; an exact 1000-pixel
        // spec leaves room for the three cards the first test expects.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
    }

    private String title(int card) {
        // card is a child index; it equals the adapter position only while the list is unscrolled.
        return ((TextView) list.getChildAt(card).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void showsTheCategoriesAsCards() throws Exception {
        start();
        String titles = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            titles += title(i) + "\n";
        }
        System.out.print(titles);
        // The titles must appear in the order of the categories array.
        assertEquals("Getting Started\nTips\nAbout\n", titles);
    }

    @Test
    public void aRecycledCardDropsTheIconOfItsLastItem() throws Exception {
        start();
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        ImageView thumb = card.itemView.findViewById(R.id.thumb);
        // Waits for card 0's icon to arrive as a bitmap, then rebinds that same holder to position
        // 2; the old bitmap must be gone right after binding.
        SmartConnectionTest.until(() -> thumb.getDrawable() instanceof BitmapDrawable);
        list.getAdapter().bindViewHolder(card, 2);
        assertFalse(thumb.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void showsAnErrorObjectsMsg() throws Exception {
        start();
        // Calls the callback directly with an error object, skipping the network; its msg must
        // appear unchanged as the toast.
        activity.onConnectionFinish(new JSONObject("{\"error\":true,\"msg\":\"#2 timeout\"}"));
        assertEquals("#2 timeout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardOpensItsPage() throws Exception {
        start();
        // Child 1 is the second card, Tips; its click must start ViewContent with the slid_in
        // enter animation.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewContent.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.anim.slid_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // Built from the captured intent, so its title and URL come from the extras the card put
        // there.
        ViewContent content = Robolectric.buildActivity(ViewContent.class, intent).setup().get();
        assertEquals("Tips", content.getTitle());
        WebView page = content.findViewById(R.id.webView);
        assertEquals("http://api-host.example/pages/tips.html", shadowOf(page).getLastLoadedUrl());
    }
}
