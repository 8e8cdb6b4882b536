/*
 * Shows one page of videos in a list. onStart requests the page numbered CurrentPage, and the
 * inner ReadJson task parses the reply. ProcessJsonResult then fills the parallel title,
 * description, thumbnail-URL and id lists, GetImagesNetworkTask downloads every thumbnail, and
 * RunCustomAdapter binds everything and dismisses the progress dialog. The next and previous
 * buttons clear the lists, move CurrentPage by one and repeat the same chain. Tapping a row opens
 * that video in the YouTube app, or in the browser if no app handles it.
 */
package com.peltara.anahatacats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosActivity extends Activity {

	ReadJson readJson = null;
	HttpGet httpGetRequest = null;
	TextView tv1;
	ArrayList<String> listArray = new ArrayList<String>();
	ArrayList<String> listArrayDescriptions = new ArrayList<String>();

    /**
     * Page count reported by the server. It stays 0 until a reply carrying pages.pages arrives,
     * and keeps its previous value when a reply lacks it.
     */
    private int TotalPages = 0;
    /**
     * Zero-based page index appended to every request URL.
     */
    private int CurrentPage = 0;

	ArrayList<String> listArrayImages = new ArrayList<String>();
    ArrayList<String> listArrayVideosId = new ArrayList<String>();
	ProgressDialog progress;

	ListView listView;
	ArrayList<Bitmap> listArrayBitmaps;
	/**
	 * Set when a video is opened, so the following onStart does not reload the page and reset the
	 * lists.
	 */
	Boolean BackFromYoutube = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ITCEDSCR.ttf");

		TextView tv = (TextView) findViewById(R.id.textViewVideo);
		tv.setTypeface(tf);
		tv.setTextSize(80);

		tv1 = (TextView) findViewById(R.id.textView1Video);
		tv1.setTypeface(tf);
		tv1.setTextSize(50);
		tv1.setText(getIntent().getStringExtra("smallTitle"));

        final Button btnPrev = (Button) findViewById(R.id.buttonPrevVideos);
        final Button btn = (Button) findViewById(R.id.buttonLoadMore);

        btnPrev.setEnabled(true);
        btn.setEnabled(true);

        // With both counters still 0 this tests -1 <= 0 and 0 >= 0, so both buttons start disabled
        // until RunCustomAdapter re-evaluates them after the first page loads.
        if (TotalPages - 1 <= CurrentPage) btn.setEnabled(false); else btn.setEnabled(true);
        if (0 >= CurrentPage) btnPrev.setEnabled(false); else btnPrev.setEnabled(true);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // progress already exists here because the first onStart always creates it, since
                // BackFromYoutube starts false.
                progress.setCancelable(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
                // Fresh lists are needed because ProcessJsonResult only ever appends to them.
                listArray = new ArrayList<String>();
                listArrayDescriptions = new ArrayList<String>();
                listArrayImages = new ArrayList<String>();
                listArrayVideosId = new ArrayList<String>();
                CurrentPage++;
                // Both buttons stay disabled while the request is in flight, so a second click
                // cannot move CurrentPage again before RunCustomAdapter re-enables them.
                btnPrev.setEnabled(false);
                btn.setEnabled(false);
                readJson = (ReadJson) new ReadJson().execute("http://videos-host.example/Json/video.php?page=" + CurrentPage);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setCancelable(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
                listArray = new ArrayList<String>();
                listArrayDescriptions = new ArrayList<String>();
                listArrayImages = new ArrayList<String>();
                listArrayVideosId = new ArrayList<String>();
                // This button is only enabled when CurrentPage is above 0, so the index does not
                // go below zero from here.
                CurrentPage--;
                btnPrev.setEnabled(false);
                btn.setEnabled(false);
                readJson = (ReadJson) new ReadJson().execute("http://videos-host.example/Json/video.php?page=" + CurrentPage);
            }
        });

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.videos, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Applied after finish, so the closing transition uses the slide animations.
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Skipped when returning from a video, so the page already shown is kept.
		if (!BackFromYoutube) {
			progress = ProgressDialog.show(this, "Please wait...",
					"Loading " + tv1.getText(), true);

			progress.setCancelable(true);
			progress.setCanceledOnTouchOutside(false);
			listArray = new ArrayList<String>();
			listArrayDescriptions = new ArrayList<String>();
			listArrayImages = new ArrayList<String>();
			listArrayVideosId = new ArrayList<String>();
			readJson = (ReadJson) new ReadJson()
					.execute("http://videos-host.example/Json/video.php?page=" + CurrentPage);
		}
	}

	/**
	 * Runs on the UI thread with the parsed reply or null. A null reply becomes an empty object,
	 * so both lookups below throw and are caught, and the list ends up empty. TotalPages keeps its
	 * previous value in that case.
	 */
	public void ProcessJsonResult(JSONObject json) {

		JSONArray getArray = new JSONArray();

        if (json == null) json = new JSONObject();

        try {
            // Expects a nested object. For example, {"pages":{"pages":"3"}} gives TotalPages 3,
            // which allows pages 0 to 2.
            TotalPages = Integer.parseInt(json.getJSONObject("pages").getString("pages"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
			getArray = json.getJSONArray("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView = (ListView) findViewById(R.id.listView);

		// Each loop fetches "message" again and reads entry i. Entries missing a field are logged
		// and skipped for that list only.
		for (int i = 0; i < getArray.length(); i++) {
			try {
				listArray.add(json.getJSONArray("message").getJSONObject(i)
						.getString("Title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		for (int i = 0; i < getArray.length(); i++) {
			String videoId = null;
			try {
				videoId = json.getJSONArray("message").getJSONObject(i)
						.getString("Id");
                listArrayVideosId.add(videoId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Descriptions are always empty strings, one per entry, whether or not the id lookup
			// succeeded.
			listArrayDescriptions.add("");
		}

		// The thumbnail URL is built from each entry's Id. If the lookup fails, an empty string is
		// added, so this list keeps one entry per message.
		for (int i = 0; i < getArray.length(); i++) {
			String myUrl = "";

			try {
                myUrl = "http://img.youtube.com/vi/" + json.getJSONArray("message").getJSONObject(i).getString("Id") + "/0.jpg";
			} catch (JSONException e) {
				e.printStackTrace();
			}

			listArrayImages.add(myUrl);
		}

		// The adapter is built only after every thumbnail has downloaded, so the dialog stays up
		// until all images finish.
		new GetImagesNetworkTask(listArrayImages).execute();
	}

	/**
	 * Called only from GetImagesNetworkTask.onPostExecute. It relies on listView having been set
	 * by ProcessJsonResult and on listArrayBitmaps having been set just before the call.
	 */
	private void RunCustomAdapter()
	{
		CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(this,
				listArray, listArrayDescriptions, listArrayImages,
				listArrayBitmaps);

		listView.setAdapter(arrayAdapter);
	    listView.setOnItemClickListener(
	        new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The row position indexes listArrayVideosId directly, so each row's index
                    // must match the index of its id.
                    watchYoutubeVideo(listArrayVideosId.get(position));
	            }
	    });

        final Button btnPrev = (Button) findViewById(R.id.buttonPrevVideos);
        final Button btn = (Button) findViewById(R.id.buttonLoadMore);

        // For example, TotalPages 3 with CurrentPage 1 enables both buttons. At CurrentPage 2,
        // next is disabled because 3 - 1 <= 2.
        if (TotalPages - 1 <= CurrentPage) btn.setEnabled(false); else btn.setEnabled(true);
        if (0 >= CurrentPage) btnPrev.setEnabled(false); else btnPrev.setEnabled(true);

        progress.setCancelable(true);
		progress.dismiss();
	}

	private class GetImagesNetworkTask extends
			AsyncTask<String, Void, List<Bitmap>> {
		List<String> imageUrls;

		public GetImagesNetworkTask(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		protected List<Bitmap> doInBackground(String... params) {
			// Holds one entry per URL, in order, with null for any image that failed with an
			// IOException, so positions line up with listArrayImages.
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// The varargs params are ignored; the URLs come from the constructor.
			for (String url : imageUrls) {
				try {
					InputStream inputStream = new URL(url).openConnection().getInputStream();
					bitmaps.add(BitmapFactory.decodeStream(inputStream));
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					bitmaps.add(null);
				}
			}
			return bitmaps;
		}

		@Override
		protected void onPostExecute(List<Bitmap> result) {
			// The cast holds because doInBackground always returns an ArrayList.
			listArrayBitmaps = (ArrayList<Bitmap>) result;
			RunCustomAdapter();
		}
	}

	/**
	 * Same fetch as the helper ReadJson, but it delivers to this activity's ProcessJsonResult and
	 * substitutes a one-record message when the body is empty, missing or the literal text null.
	 */
	private class ReadJson extends AsyncTask<String, Void, JSONObject> {
		JSONObject jsonObj;
		String json;

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject object;
			try {

				DefaultHttpClient httpClient = new DefaultHttpClient();
				// The request is also stored in the activity field httpGetRequest.
				httpGetRequest = new HttpGet(params[0]);

				HttpResponse httpResponse = httpClient.execute(httpGetRequest);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent(), "UTF-8"));

				// Only the first line of the body is read, so a reply spread over several lines
				// fails to parse.
				json = reader.readLine();
				reader.close();
				httpClient.getConnectionManager().shutdown();

				// Placeholder record when the server returns nothing
				if (json == null || json.equals("null") || json.isEmpty()) {
					json = "{message:[{Title:\"Not Record(s)\", Id:\"\"}]}";
				}

				// org.json's parser accepts the unquoted keys of the substituted string.
				object = new JSONObject(json);

			} catch (Exception e) {
				e.printStackTrace();
				// A null result makes ProcessJsonResult show an empty list.
				object = null;
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			ProcessJsonResult(result);
		}
	}

	/**
	 * Sets BackFromYoutube first, so the onStart that runs on return does not reload. It tries the
	 * vnd.youtube scheme and falls back to the web watch page when no activity handles that
	 * scheme.
	 */
	public void watchYoutubeVideo(String id){
		BackFromYoutube = true;
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
			startActivity(intent);
		}catch (ActivityNotFoundException ex){
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
			startActivity(intent);
		}
	}

}
