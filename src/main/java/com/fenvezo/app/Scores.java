/*
 * Results screen for a five-question quiz. It reads the shared answer list from
 * Common.userAnswersList, shows each user answer as an AudioType name, marks matching answers with
 * a tick image, and prints the share of correct answers as a whole percentage. It publishes itself
 * in the static context field so that ChallengeCompleted can finish it on restart. Its buttons
 * lead back to Tutorial, restart at Question, or move on to ChallengeCompleted, and going back
 * also finishes the Tutorial instance stored in Tutorial.context.
 */
package com.fenvezo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvezo.app.bean.Questions;
import com.fenvezo.app.utilities.AppLog;
import com.fenvezo.app.utilities.Common;
import com.fenvezo.datatypes.AudioType;

import java.util.ArrayList;

public class Scores extends Activity
{
	private ArrayList<Questions> list;
	private TextView txtAns1,txtAns2,txtAns3,txtAns4,txtAns5,scoreTitle,patient,txtTotalScore,txtTotalScoreHeading;
	private ImageView imgBtnAns1,imgBtnAns2,imgBtnAns3,imgBtnAns4,imgBtnAns5;
	private Button btnNext;
	private TextView btn_back;
	private TextView btn_restart;
	/**
	 * Incremented by updateUIFields once for each matching answer, so it ranges from 0 to 5 within
	 * one instance.
	 */
	private int correctAnsScored = 0;
	/**
	 * Static handle to the live Scores instance, set in initUI and cast back to Scores by
	 * ChallengeCompleted so it can finish this screen.
	 */
	public static Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scores);
		initUI();
		// The list must be assigned before updateUIFields, which indexes it, and initUI must
		// already have bound the views that method writes to.
		list = Common.userAnswersList;
		updateUIFields();
	}
	
	private void initUI()
	{
		txtAns1 = (TextView) findViewById(R.id.txt_ans_1);
		txtAns2 = (TextView) findViewById(R.id.txt_ans_2);
		txtAns3 = (TextView) findViewById(R.id.txt_ans_3);
		txtAns4 = (TextView) findViewById(R.id.txt_ans_4);
		txtAns5 = (TextView) findViewById(R.id.txt_ans_5);
		scoreTitle = (TextView)findViewById(R.id.title);
		patient = (TextView)findViewById(R.id.patient1);
		txtTotalScore = (TextView)findViewById(R.id.txtTotalScore);
		txtTotalScoreHeading = (TextView)findViewById(R.id.txtTotalScoreHeading);
		
		imgBtnAns1 = (ImageView) findViewById(R.id.ans_1);
		imgBtnAns2 = (ImageView) findViewById(R.id.ans_2);
		imgBtnAns3 = (ImageView) findViewById(R.id.ans_3);
		imgBtnAns4 = (ImageView) findViewById(R.id.ans_4);
		imgBtnAns5 = (ImageView) findViewById(R.id.ans_5);
		btnNext = (Button)findViewById(R.id.buttonNext);
		btn_back = (TextView)findViewById(R.id.btn_back);
		btn_restart = (TextView)findViewById(R.id.btn_restart);
		
		btn_back.setOnClickListener(onClickHandler);
		btn_restart.setOnClickListener(onClickHandler);
		btnNext.setOnClickListener(onClickHandler);
		context = this;
		
		// Typeface indexes follow the same pattern as the other screens: 1 for buttons, 2 for body
		// text and 3 for headings, while 4 is used only for the total score here.
		btn_restart.setTypeface(Common.getTypeFace(this, 1));
		btn_back.setTypeface(Common.getTypeFace(this, 1));
		btnNext.setTypeface(Common.getTypeFace(this, 1));
		txtAns1.setTypeface(Common.getTypeFace(this, 2));
		txtAns2.setTypeface(Common.getTypeFace(this, 2));
		txtAns3.setTypeface(Common.getTypeFace(this, 2));
		txtAns4.setTypeface(Common.getTypeFace(this, 2));
		txtAns5.setTypeface(Common.getTypeFace(this, 2));
		patient.setTypeface(Common.getTypeFace(this, 3));
		scoreTitle.setTypeface(Common.getTypeFace(this, 3));
		txtTotalScore.setTypeface(Common.getTypeFace(this, 4));
		
		txtTotalScoreHeading.setTypeface(Common.getTypeFace(this, 3));
		
	}
	
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent intent = new Intent(Scores.this,Tutorial.class);
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		finish();
	}
	
	/**
	 * The layout has exactly five rows, so the list must hold at least five entries, because
	 * get(0) through get(4) throw IndexOutOfBoundsException on a shorter list. Entries past the
	 * fifth are logged but not shown.
	 */
	private void updateUIFields()
	{
		for(Questions ques:list)
		{
			AppLog.Error("User ans"+ques.getUserAnswer()+"| Corr ans"+ques.getAudioCorrectAns());
		}
		// AudioType.fromInteger maps each stored answer value to an enum constant, and that
		// constant's toString becomes the row text.
		txtAns1.setText(AudioType.fromInteger(list.get(0).getUserAnswer()).toString());
		txtAns2.setText(AudioType.fromInteger(list.get(1).getUserAnswer()).toString());
		txtAns3.setText(AudioType.fromInteger(list.get(2).getUserAnswer()).toString());
		txtAns4.setText(AudioType.fromInteger(list.get(3).getUserAnswer()).toString());
		txtAns5.setText(AudioType.fromInteger(list.get(4).getUserAnswer()).toString());
		
		// A row's image only changes when the answer matches. Otherwise its ImageView keeps
		// whatever image the layout gave it.
		if(list.get(0).getUserAnswer()==list.get(0).getAudioCorrectAns())
		{
			imgBtnAns1.setImageDrawable(getResources().getDrawable(R.drawable.ic_correct));
			correctAnsScored++;
		}
		
		if(list.get(1).getUserAnswer()==list.get(1).getAudioCorrectAns())
		{
			imgBtnAns2.setImageDrawable(getResources().getDrawable(R.drawable.ic_correct));
			correctAnsScored++;
		}
		
		if(list.get(2).getUserAnswer()==list.get(2).getAudioCorrectAns())
		{
			imgBtnAns3.setImageDrawable(getResources().getDrawable(R.drawable.ic_correct));
			correctAnsScored++;
		}
			
		if(list.get(3).getUserAnswer()==list.get(3).getAudioCorrectAns())
		{
			imgBtnAns4.setImageDrawable(getResources().getDrawable(R.drawable.ic_correct));
			correctAnsScored++;
		} 
			
		if(list.get(4).getUserAnswer()==list.get(4).getAudioCorrectAns()) 
		{
			imgBtnAns5.setImageDrawable(getResources().getDrawable(R.drawable.ic_correct));
			correctAnsScored++;
		}
		// Dividing by a float avoids integer division. With 3 correct, 3/5.0 = 0.6, times 100 =
		// 60, shown as "60%". Zero correct shows "0%" and five show "100%".
		float perc = (correctAnsScored/(float)5)*100;
		txtTotalScore.setText(""+Math.round(perc)+"%");
		AppLog.Error("Score is:: "+correctAnsScored);
		AppLog.Error("\nPercentage Is: "+Math.round(perc)+"%");
	}
	
    View.OnClickListener onClickHandler = new View.OnClickListener()
    {
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
			// Back starts a fresh Tutorial, then finishes both the older Tutorial instance in
			// Tutorial.context and this screen. This relies on Tutorial.init having set that
			// static field in the same process.
			case R.id.btn_back:
			{
				Intent intent = new Intent(Scores.this,Tutorial.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				((Tutorial)Tutorial.context).finish();
				finish();
				break;
			}
			case R.id.btn_restart:
			{
				// Restart finishes this screen and opens Question with no transition animations.
				Intent intent = new Intent(Scores.this, Question.class);
				overridePendingTransition(0, 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
				break;
			}
			// Next leaves this screen on the back stack, and ChallengeCompleted later finishes it
			// through the static context.
			case R.id.buttonNext:
			{
				Intent intent = new Intent(Scores.this, ChallengeCompleted.class);
				startActivity(intent);
				break;
			}
			}
		}
	};
}
