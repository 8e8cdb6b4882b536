/*
 * Fetches a URL on a background thread, parses the response body as a JSON object, and passes the
 * result to the given MainActivity's ProcessJsonResult on the UI thread. The result is null on any
 * failure.
 */
package com.peltara.anahatacats.Helpers;

import android.os.AsyncTask;

import com.peltara.anahatacats.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ReadJson extends AsyncTask<String, Void, JSONObject> {
    JSONObject jsonObj;
    String json;
    MainActivity ma;

    public ReadJson(MainActivity ma) {
        this.ma = ma;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject object;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGetRequest = new HttpGet(params[0]);
            HttpResponse httpResponse = httpClient.execute(httpGetRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpResponse.getEntity().getContent(), "UTF-8"));
            // Only the first line of the body is read, so the JSON must arrive on a single line.
            // Anything split across lines fails to parse and yields null.
            json = reader.readLine();
            reader.close();
            httpClient.getConnectionManager().shutdown();
            object = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        ma.ProcessJsonResult(result);
    }
}
