/*
 * Introductory screen that styles its two body texts and its start button, and opens Question when
 * the button is pressed. It stores itself in the static context field, which Scores reads to
 * finish this instance when the user goes back from the results.
 */
package com.fenvezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvezo.app.utilities.Common;

public class Tutorial extends Activity {

	Button btnStartChallenge;
	TextView txtBody_1, txtBody_2;
	/**
	 * Package-private static reference set in init, which Scores casts to Tutorial in order to
	 * finish it.
	 */
	static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tutorial);
		init();
	}

	private void init() {
		btnStartChallenge = (Button) findViewById(R.id.btnStartTest);
		txtBody_1 = (TextView) findViewById(R.id.txt1);
		txtBody_2 = (TextView) findViewById(R.id.txt2);

		txtBody_1.setTypeface(Common.getTypeFace(this, 2));
		txtBody_2.setTypeface(Common.getTypeFace(this, 2));

		btnStartChallenge.setTypeface(Common.getTypeFace(this, 1));

		btnStartChallenge.setOnClickListener(onClickHandler);
		context = this;
	}

	View.OnClickListener onClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnStartTest: {
				Intent intent = new Intent(Tutorial.this, Question.class);
				// Tutorial is not finished here, so it stays on the back stack beneath Question
				// until Scores closes it.
				startActivity(intent);
				break;
			}
			}
		}
	};
}
