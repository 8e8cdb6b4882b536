/*
 * Shows a list of cats for the category passed in the launching intent's "smallTitle" extra.
 * onStart opens a progress dialog and starts ReadJson on the feed chosen by that title. ReadJson's
 * result goes to ProcessJsonResult, which fills three index-aligned lists of names, shortened
 * descriptions and image addresses, then starts GetImagesNetworkTask. When the bitmaps arrive,
 * RunCustomAdapter hands all four lists to the adapter and closes the dialog, so the dialog stays
 * up until both background tasks finish.
 */
package com.peltara.anahatacats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
		ProgressDialog progress;
		TextView tv1;
		ListView listView;
		
		/**
		 * Parallel lists: entry i of each one describes the same cat, and the adapter relies on
		 * that alignment.
		 */
		ArrayList<String> listArray;
		ArrayList<String> listArrayDescriptions;
		ArrayList<String> listArrayImages;
		ArrayList<Bitmap> listArrayBitmaps;
		
		ReadJson readJson = null;
		HttpGet httpGetRequest = null;
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Window features must be requested before setContentView, which is why this call
			// comes first.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			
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
			// onStart runs every time the activity becomes visible, so each return opens a new
			// dialog and fetches the list again.
			progress = ProgressDialog.show(this, "Please wait...", "Loading " + tv1.getText(), true);
		    progress.setCancelable(true);
		    
		    // Any title other than the three known ones, including a missing extra, loads the same
		    // feed as "Kittens".
		    if(tv1.getText().equals("Kittens")) {
		    	readJson = (ReadJson) new ReadJson().execute("http://cattery.example/Json/kittens.php");
		    } else if(tv1.getText().equals("Females")) {
		    	readJson = (ReadJson) new ReadJson().execute("http://cattery.example/Json/females.php");
		    } else if(tv1.getText().equals("Males")) {
		    	readJson = (ReadJson) new ReadJson().execute("http://cattery.example/Json/males.php");
		    } else {
		    	readJson = (ReadJson) new ReadJson().execute("http://cattery.example/Json/kittens.php");
		    }
		}

		@Override
		public void onBackPressed() {
		    super.onBackPressed();
		    // The transition override must follow finish to replace the default exit animation.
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
						
					// Only the first line of the body is read, so the feed must deliver its JSON
					// on a single line.
					json = reader.readLine();
					reader.close();
					httpClient.getConnectionManager().shutdown();
					
					// Fall back to a placeholder entry when the server returns nothing
					if(json==null || json.equals("null") || json.isEmpty()) {
						// The keys are unquoted, which org.json's lenient parser accepts. The
						// image value opens with a quote, so the split in ProcessJsonResult finds
						// the address at index 1.
						json = "{message:[{name:\"Not Record(s)\", personality: \"There is no records available at this moment...\", image: \"\\\"http://cattery.example/include/image.php?id=203&table=Cats&image_field_name=main_photo\"}]}";
					}
					
					jObject = new JSONObject(json);
				}catch(Exception e){
					
					e.printStackTrace();
					
					// Any network or parse failure yields null, which ProcessJsonResult turns into
					// an empty list.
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
			
			// With a null or message-less result, getJSONArray throws and getArray stays empty.
			// All lists then end up empty, but the image task still runs, so the dialog is still
			// dismissed.
			if(result == null) { result = new JSONObject(); }
			
			try {
				getArray = result.getJSONArray("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			listView = (ListView) findViewById(R.id.listView);
		    listArray=new ArrayList<String>();
		   
		    for(int i=0; i<getArray.length(); i++){
		    	try {
					listArray.add(result.getJSONArray("message").getJSONObject(i).getString("name"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
		    
		    listArrayDescriptions=new ArrayList<String>();
		    
		    for(int i=0; i<getArray.length(); i++){
		    	try {
		    		// Line breaks are converted before the length is measured, so a 300-character
		    		// text becomes its first 230 characters plus "...", 233 in all.
		    		String newDesc = result.getJSONArray("message").getJSONObject(i).getString("personality").replace("<br>", "\n");
		    		
		    		if(newDesc.length() > 230) { newDesc = newDesc.substring(0, 230) + "..."; }
		    		
					listArrayDescriptions.add(newDesc);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
		    
		    listArrayImages=new ArrayList<String>();
		    
		    for(int i=0; i<getArray.length(); i++){
		    	String[] myUrl = {""};
		    	
		    	try {
					// The image field holds quoted markup; the URL follows the first quote
					myUrl = result.getJSONArray("message").getJSONObject(i).getString("image").split("\"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	
		    	// For a value like <img src="a.jpg"> the split gives ["<img src=", "a.jpg", ">"],
		    	// so index 1 is the address. With no quote or a failed lookup, the entry is an
		    	// empty string.
		    	listArrayImages.add(myUrl.length > 1 ? myUrl[1] : "");
		    }
		    
		    new GetImagesNetworkTask(listArrayImages).execute();
		}
		
		private void RunCustomAdapter() {
			CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(this, listArray, listArrayDescriptions, listArrayImages, listArrayBitmaps);
			listView.setAdapter(arrayAdapter);
			
			// This method is called only after the bitmaps arrive, so dismissing here ends the
			// wait started in onStart.
			progress.dismiss();
		}

		private class GetImagesNetworkTask extends AsyncTask<String, Void, List<Bitmap>> {
			
			List<String> imageUrls;
			
			public GetImagesNetworkTask(List<String> urls) {
				imageUrls = urls;
			}
			
			@Override
			protected List<Bitmap> doInBackground(String... urls) {
				List<Bitmap> bitmaps = new ArrayList<Bitmap>();
				
				// The URLs come from the constructor, not from the execute arguments, which are
				// empty.
				for (String urlDisplay : imageUrls) {
					try {
						URL url = new URL(urlDisplay);
					    URLConnection connection = url.openConnection();
					    InputStream inputStream = connection.getInputStream();
					    
					    bitmaps.add( BitmapFactory.decodeStream(inputStream));
					    inputStream.close();
					} catch (IOException e) {
					    e.printStackTrace();
					    // Adding null on failure keeps bitmap i matched to URL i. An empty address
					    // throws MalformedURLException, which is an IOException, so it lands here
					    // too.
					    bitmaps.add(null);
					}
				}
				return bitmaps;
			}

			@Override
			protected void onPostExecute(List<Bitmap> result) {
				// The cast holds because doInBackground always builds an ArrayList.
				listArrayBitmaps = (ArrayList<Bitmap>) result;
				RunCustomAdapter();
			}
		}
	}
