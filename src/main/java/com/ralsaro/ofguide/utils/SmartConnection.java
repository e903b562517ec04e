/*
 * Fetches JSON from one URL off the main thread and passes the result to a SmartResponse callback.
 * onConnectionStart is called before the request and onConnectionFinish after it, both through
 * AsyncTask on the UI thread. doInBackground returns the parsed object or null, and on each
 * failure path it also stores a coded message in errorMsg. onPostExecute turns a null result into
 * {"error": true, "msg": ...}, so the callback normally gets an object and checks "error" to tell
 * the two cases apart.
 */
package com.ralsaro.ofguide.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralsaro.ofguide.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartConnection extends AsyncTask<String, String, JSONObject> {

    private Context context;
    private SmartResponse smartResponse;
    private String smartUrl;

    private String errorMsg;
    private String ua;

    public interface SmartResponse {
        void onConnectionStart();
        void onConnectionFinish(JSONObject response);
    }

    /**
     * The user agent is read once here from GlobalUtils and sent with the request.
     */
    public SmartConnection(Context context, String url, SmartResponse resp) {
        this.smartResponse = resp;
        this.context = context;
        this.smartUrl = url;

        GlobalUtils gu = new GlobalUtils(context);
        this.ua = gu.getUA();
    }

    @Override
    protected void onPreExecute() {
        this.smartResponse.onConnectionStart();
    }

    /**
     * The execute arguments are ignored, and the URL comes from the constructor.
     */
    @Override
    protected JSONObject doInBackground(String... strings) {
        HttpURLConnection conn = null;
        try {
            if (this.context != null && this.smartUrl != null && !this.smartUrl.isEmpty()) {

                // build request
                URL url = new URL(this.smartUrl);
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestProperty("User-Agent", this.ua);
                // Timeouts in milliseconds: 10 s to read and 15 s to connect.
                conn.setReadTimeout(10 * 1000);
                conn.setConnectTimeout(15 * 1000);
                conn.setDoInput(true);
                conn.connect();

                // response http
                int httpCode = conn.getResponseCode();
                String contentType = conn.getContentType();

                // Compares the status as text, so only codes 200 to 209 count as success. For
                // example 204 passes but 226 becomes a "#7" error. A 204 with an empty body then
                // fails to parse and ends up as "#3".
                if(StringUtils.startsWith(String.valueOf(httpCode), "20")) {
                    InputStream is = conn.getInputStream();
                    // Decodes the body as UTF-8. The 8 is the reader's buffer size in characters.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);

                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line endings, so a newline is added back between lines.
                        sb.append(line + "\n");
                    }
                    is.close();

                    // The body must be a JSON object. A top-level array or other text throws
                    // JSONException, which becomes "#3".
                    return new JSONObject(sb.toString());
                } else {
                    this.errorMsg = "#7 " + httpCode + " " + contentType;
                }
            } else {
                this.errorMsg = "#9 context or Crypto null";
            }
        } catch (MalformedURLException e) {
            this.errorMsg = "#1 " + e.getMessage();
        } catch (IOException e) {
            this.errorMsg = "#2 " + e.getMessage();
        } catch (JSONException e) {
            this.errorMsg = "#3 " + e.getMessage();
        } finally {
            // Runs on success too, so the connection is closed even after the parsed object is
            // returned.
            if (conn != null) conn.disconnect();
        }

        return null;
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        // "#8" is a fallback for a null result when no message was recorded.
        if(response == null) {
            if(this.errorMsg != null) {
                response = jsonError(this.errorMsg);
            } else {
                response = jsonError("#8 unknow error");
            }
        }

        this.smartResponse.onConnectionFinish(response);
    }

    // wraps an error message into a JSON object; messages naming the host become a "slow internet" notice
    private JSONObject jsonError(String msg) {
        // Any message containing the API host name is replaced by the localized "slow internet"
        // text, which hides the raw exception detail.
        if(StringUtils.contains(msg, "api-host.example")) {
            msg = this.context.getResources().getString(R.string.inet_slow);
        }

        JSONObject json = new JSONObject();
        try {
            json.put("error", true);
            json.put("msg", msg);
        } catch (JSONException e) {
            // If building the object fails, the callback receives null.
            json = null;
        }

        return json;
    }

}
