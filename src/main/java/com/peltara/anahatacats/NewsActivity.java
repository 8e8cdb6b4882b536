/*
 * Displays a news page. onCreate sets the title texts from the "smallTitle" extra. onStart shows a
 * progress dialog, blanks and configures the WebView, and starts ReadJson on the news feed.
 * ReadJson's result reaches ProcessJsonResult, which joins every item's title and HTML description
 * into one document, loads it into the same WebView and dismisses the dialog.
 */
package com.peltara.anahatacats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends Activity {
	
	ProgressDialog progress;
	TextView tv1;

	HttpGet httpGetRequest = null;
	
	WebView wv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ITCEDSCR.ttf");
		
		TextView tv = (TextView) findViewById(R.id.textView);
		tv.setTypeface(tf);
		tv.setTextSize(80);
		
		tv1 = (TextView) findViewById(R.id.textView1);
		tv1.setTypeface(tf);
		tv1.setTextSize(50);
		
		tv1.setText(getIntent().getStringExtra("smallTitle"));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		progress = ProgressDialog.show(this, "Please wait...", "Loading " + tv1.getText(), true);
	    progress.setCancelable(true);
	    // The dialog can be closed with back but not by tapping outside it, so a stray tap does
	    // not hide it while the feed loads.
	    progress.setCanceledOnTouchOutside(false);
	    
		wv = (WebView)findViewById(R.id.webView);
		
		// Loading an empty page clears whatever the view showed before, since onStart runs again
		// each time the activity returns.
		wv.loadDataWithBaseURL(null,"", "text/html", "utf-8",null);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    
	    new ReadJson().execute("http://cattery.example/Json/news.php");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.news, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    finish();
	    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
	}

	private class ReadJson extends AsyncTask<String, Void, JSONObject> {
		
		JSONObject jsonObj;
		String json;

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject jObject;
			try{
				DefaultHttpClient httpClient = new DefaultHttpClient();
				
				httpGetRequest  = new HttpGet(params[0]);
				 
				HttpResponse httpResponse = httpClient.execute(httpGetRequest);
				
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(),"UTF-8"));
					
				// As in the list screen, only the first response line is parsed, so the feed must
				// arrive on one line.
				json = reader.readLine();
				reader.close();
				httpClient.getConnectionManager().shutdown();
				
				// Fall back to a placeholder entry when the server returns nothing
				if(json==null || json.equals("null") || json.isEmpty()) {
					// The placeholder entry has no title or description fields, so
					// ProcessJsonResult's lookup throws for it and only the empty wrapper div is
					// shown.
					json = "{message:[{name:\"Not Record(s)\", personality: \"There is no records available at this moment...\", image: \"\\\"http://cattery.example/include/image.php?id=203&table=Cats&image_field_name=main_photo\"}]}";
				}
				
				jObject = new JSONObject(json);
			}catch(Exception e){
				
				e.printStackTrace();
				
				jObject = null;
			}
			
			return jObject;
		}
		
		@Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            
            ProcessJsonResult(result);
        }
	}
	
	public void ProcessJsonResult(JSONObject result) {
		
		JSONArray getArray = new JSONArray();
		
		String newsResult = "";
		
		// A null result becomes an empty object, getJSONArray then throws, and the page is just
		// the empty wrapper div.
		if(result == null) { result = new JSONObject(); }
		
		try {
			getArray = result.getJSONArray("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String htmlBegin = "<div style=\"width:100%;\">";
		
		newsResult += htmlBegin;
		
		for(int i=0; i<getArray.length(); i++){
	    	try {
	    		// If the description lookup fails after this step, the title has already been
	    		// appended and stays on the page without text.
	    		String title = "<br /><h2 style=\"color:#843f3f;\">" + result.getJSONArray("message").getJSONObject(i).getString("title") + "</h2>";
	    		
	    		newsResult += title;
	    		
	    		String description = result.getJSONArray("message").getJSONObject(i).getString("description");
	    		
	    		// replaceAll takes a regex, but "<img" has no special characters. <img
	    		// src="a.jpg"> becomes <img style="width: 49%;" src="a.jpg">, which lets two
	    		// images sit side by side.
	    		newsResult += description.replaceAll("<img", "<img style=\"width: 49%;\"");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    }
	    
	    String htmlEnd = "</div>";
	    
	    newsResult += htmlEnd;
		
		wv = (WebView)findViewById(R.id.webView);
		
		// The whole page is built as one string and loaded in a single call, and the dialog is
		// dismissed only after it has been handed to the view.
		wv.loadDataWithBaseURL(null, newsResult, "text/html", "utf-8", null);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		progress.dismiss();
	}
}
