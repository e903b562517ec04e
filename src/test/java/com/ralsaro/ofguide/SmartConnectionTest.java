/*
 * Exercises SmartConnection end to end. fetch runs one request and spins the main looper until the
 * listener receives its JSON; MainActivityTest reuses until for the same kind of wait. The tests
 * cover a successful fetch, the User-Agent that a local HttpServer receives, and how failures come
 * back as error objects with numbered messages.
 */
package com.ralsaro.ofguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralsaro.ofguide.utils.SmartConnection;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SmartConnectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private JSONObject fetch(String url) throws Exception {
        // A one-slot array, because the anonymous listener can capture only effectively final
        // locals; null means no reply has come yet.
        JSONObject[] response = new JSONObject[1];
        new SmartConnection(context, url, new SmartConnection.SmartResponse() {
            public void onConnectionStart() {
            }

            public void onConnectionFinish(JSONObject json) {
                response[0] = json;
            }
        }).execute();
        // If no reply arrives within the wait, this returns null.
        until(() -> response[0] != null);
        return response[0];
    }

    /** Runs the main looper until done holds: AsyncTask results come back on it. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s; on timeout it returns quietly and leaves the
        // failure to the caller's assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idle() runs the tasks posted to the main looper; without it the listener is never
            // called under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchesTheCategoriesWithTheAppsUserAgent() throws Exception {
        assertEquals(3, fetch("http://api-host.example/categories.json").getJSONArray("categories").length());

        // Port 0 lets the OS pick a free port, which getAddress() reports back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the request's User-Agent header inside a JSON body, so the test sees exactly
            // what SmartConnection sent.
            byte[] body = ("{\"ua\":\"" + exchange.getRequestHeaders().getFirst("User-Agent") + "\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            JSONObject echo = fetch("http://localhost:" + server.getAddress().getPort() + "/");
            // Matches the package/version (Android release) format that GlobalUtils.getUA builds.
            assertEquals("com.ralsaro.ofguide/1.0 (Android 15)", echo.getString("ua"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failuresComeBackAsErrorObjects() throws Exception {
        JSONObject missing = fetch("http://api-host.example/none.json");
        assertTrue(missing.getBoolean("error"));
        // Each failure kind gets its own leading number, and a 404 also carries the status; msg is
        // passed as the assertion text so it shows on failure.
        assertTrue(missing.getString("msg"), missing.getString("msg").startsWith("#7 404 "));
        assertTrue(fetch("http://api-host.example/icons/tips.png").getString("msg").startsWith("#3 "));
        assertTrue(fetch("nothing://api").getString("msg").startsWith("#1 "));
        assertTrue(fetch("").getString("msg").startsWith("#9 "));
        // An unreachable host yields the inet_slow string instead of a numbered message.
        assertEquals(context.getString(R.string.inet_slow), fetch("http://down.api-host.example/").getString("msg"));
    }
}
