/*
 * Shows a welcome screen with a title, body text and two buttons, each given a typeface chosen by
 * an index passed to Common. One shared click listener sends the user to VideoActivity or to
 * Tutorial, depending on which button's ID was clicked.
 */
package com.fenvezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvezo.app.utilities.Common;

public class Welcome extends Activity {

	TextView btnNext, txtTitle, txtBody, btnLaunchVideo;
	/**
	 * Static, so it keeps pointing at the last created instance after initUI assigns it.
	 */
	static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		initUI();
	}

	private void initUI() {

		btnNext = (TextView) findViewById(R.id.buttonNext);
		txtTitle = (TextView) findViewById(R.id.title);
		txtBody = (TextView) findViewById(R.id.txt);
		btnLaunchVideo = (TextView) findViewById(R.id.buttonLaunchVideo);

		btnLaunchVideo.setOnClickListener(onClickListener);
		btnNext.setOnClickListener(onClickListener);

		txtTitle.setTypeface(Common.getTypeFace(this, 3));
		txtBody.setTypeface(Common.getTypeFace(this, 2));
		btnLaunchVideo.setTypeface(Common.getTypeFace(this, 1));
		btnNext.setTypeface(Common.getTypeFace(this, 1));

		context = this;
	}

	/**
	 * A field initializer, so the listener exists before onCreate calls initUI to attach it.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// IDs other than these two fall through and do nothing.
			switch (v.getId()) {
			case R.id.buttonLaunchVideo:
				Intent intent = new Intent(Welcome.this, VideoActivity.class);
				startActivity(intent);
				break;

			case R.id.buttonNext:
				Intent intentSettings = new Intent(Welcome.this,
						Tutorial.class);
				startActivity(intentSettings);
				break;
			}
		}
	};
}
