/*
 * Home screen whose five buttons each open a list, news or videos screen and pass the button's
 * label as the smallTitle extra, which the opened screen reads to choose what it shows.
 */
package com.peltara.anahatacats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because Android refuses window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);

		OpenOnClick(R.id.btnKittens, MainActivity.class, "Kittens");
		OpenOnClick(R.id.btnFemales, MainActivity.class, "Females");
		OpenOnClick(R.id.btnMales, MainActivity.class, "Males");
		OpenOnClick(R.id.btnNews, NewsActivity.class, "News");
		OpenOnClick(R.id.btnVideos, VideosActivity.class, "Videos");
	}

	private void OpenOnClick(int buttonId, final Class<? extends Activity> screen, final String smallTitle) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SplashScreenActivity.this, screen);
				intent.putExtra("smallTitle", smallTitle);
				startActivity(intent);
				// Called right after startActivity so that both animations apply to this
				// transition.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			}
		});
	}
}
