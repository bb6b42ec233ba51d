/*
 * Final screen shown after the score page. It styles its heading, body and two buttons, and fills
 * the body from a string resource formatted with an application URL. Its buttons either open that
 * URL in a browser or restart the quiz. Restarting finishes both this screen and the Scores
 * instance held in Scores.context, so Scores must have been created earlier in the same process.
 */
package com.fenvezo.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvezo.app.utilities.Common;

public class ChallengeCompleted extends Activity
{
	private TextView txtTitle,txtBody;
	private Button btnRestart, btnGotoWebsite;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_finished_test);
		initUI();
	}
	
	private void initUI()
	{
		btnRestart = (Button)findViewById(R.id.buttonRestart);
		btnGotoWebsite = (Button)findViewById(R.id.buttonGoToWebsite);
		txtBody = (TextView)findViewById(R.id.txt);
		txtTitle = (TextView)findViewById(R.id.txtHeading);
		btnRestart.setOnClickListener(onCLickHandler);
		btnGotoWebsite.setOnClickListener(onCLickHandler);
		
		txtTitle.setTypeface(Common.getTypeFace(this, 3));
		txtBody.setTypeface(Common.getTypeFace(this, 2));
		btnRestart.setTypeface(Common.getTypeFace(this, 1));
		btnGotoWebsite.setTypeface(Common.getTypeFace(this, 1));
		
		// The body resource is a format string whose placeholder takes the URL fetched with the
		// flag true, while the browser link below asks for it with false.
		String finalText = String.format(getString(R.string.text_finish_body), Common.getApplicationURL(this,true));
		((TextView)findViewById(R.id.txt)).setText(finalText);
	}
	
    View.OnClickListener onCLickHandler =new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			case R.id.buttonGoToWebsite:
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Common.getApplicationURL(ChallengeCompleted.this,false)));
				startActivity(browserIntent);
				break;
			}
			
			case R.id.buttonRestart : 
			{
				Intent intent = new Intent(ChallengeCompleted.this, Question.class);
				// Calling overridePendingTransition(0, 0) around finish() and adding
				// FLAG_ACTIVITY_NO_ANIMATION keep the switch back to Question free of transition
				// animations.
				overridePendingTransition(0, 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((Scores)Scores.context).finish();
				finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
				break;
			}
			}
		}
	};	
}
