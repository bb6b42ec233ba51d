/*
 * Runs a five-question listening quiz in which each question plays an audio clip, draws its
 * waveform and asks the user to pick one of four answer buttons. The chosen button's index is
 * compared with the question's correct-answer code. onCreate gathers the views and draws five
 * random sound IDs. Each question then passes through generateQuestionsFromID, which reads the
 * question record, and generateMediaPlayerUI, which copies the raw clip to a file and loads it on
 * two background threads. Short taps on the WaveformView start and pause playback, and
 * updateDisplay moves the cursor and the scroll offset. Answers are appended to
 * Common.userAnswersList, and after the fifth question the Scores activity opens.
 */
package com.fenvezo.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvezo.app.bean.Questions;
import com.fenvezo.app.dbml.Audio;
import com.fenvezo.app.utilities.AppLog;
import com.fenvezo.app.utilities.Common;
import com.fenvezo.app.waveform.CheapSoundFile;
import com.fenvezo.app.waveform.WaveformView;
import com.fenvezo.datatypes.AudioType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class Question extends Activity  implements WaveformView.WaveformListener{

	private WaveformView mWaveformView;
	/**
	 * Screen density read in loadGUI and passed to recomputeHeights so waveform heights scale with
	 * the display.
	 */
	private float mDensity;
	private LinearLayout layoutPostPlay,layoutPostPlayNextButton;
	/* Holds the listen again button */
	private LinearLayout layoutListenAgain;
	/**
	 * Set by markAnswer and cleared by setButtonBackgroundToDefault when the next question loads;
	 * together with listenAgainIsEnabled it picks which post-play layouts are shown.
	 */
	private boolean answerIsMarked;
	private MediaPlayer mPlayer;
	private TextView audioClipNumber,btn_listen_again,btn_next,txtRestart,txtBack,btn_listen_againPostPlay,txtCorrectAns,btn_nextPostplay;
	private TextView btnNextPostPlay;
	/**
	 * Largest waveform pixel position of the loaded clip. It is zeroed in loadGUI, set in
	 * finishOpeningSoundFile, and used both to clamp scrolling and as the play end when the start
	 * lies past mEndPos.
	 */
	private static int mMaxPos;
	private File mFile;
	private ImageView btn_play;
	private Audio audio;
	private String mFilename;
	private CheapSoundFile mSoundFile;
	private Handler mHandler;
	private boolean mIsPlaying;
	private Questions question;
	private int mStartPos;
	private boolean mTouchDragging,listenAgainIsEnabled,mKeyDown;
	/**
	 * Set to the running activity in initUI; button backgrounds and the sound-file loader resolve
	 * resources through it.
	 */
	public static Context context;
	/**
	 * mOffset is the waveform scroll in pixels. mPlayStartOffset is added to the player's position
	 * in updateDisplay, so a player prepared on a byte subset still places the cursor on the full
	 * clip's time axis.
	 */
	private int mOffset,mPlayStartOffset;
	/**
	 * Scroll target that updateDisplay eases mOffset toward when no fling is active.
	 */
	private int mOffsetGoal;
	/**
	 * Pixels-per-step fling speed; updateDisplay shrinks it by 80 on each call until it reaches
	 * zero.
	 */
	private int mFlingVelocity;
	private int mPlayStartMsec;
	private int mPlayEndMsec;
	private int mEndPos;
	private long mWaveformTouchStartMsec;
	/**
	 * Type codes, four distinct ones followed by one extra, that decide which type each question's
	 * sound is drawn from.
	 */
	public static ArrayList<Integer> randomSoundsTypes;
	/**
	 * Five distinct sound IDs, read in order by questionNumber.
	 */
	public static ArrayList<Integer> randomNumbers;
	/**
	 * Answer code of the current question, in the same 0 to 3 range as the button indices passed
	 * to markAnswer.
	 */
	private static int correctAnswer;
	private int mWidth;
	/**  This holds the horizontal line separating the play button area E.g the UI with play button way from 
	 *   one with post play next button **/
	private View horizontalPlayerLine;
	private boolean mLoadingKeepGoing;
	/**
	 * Zero-based question index from 0 to 4; index 4 is the last question.
	 */
	private int questionNumber=0;
	private static Button btn_ipf, btn_copd, btn_healthy, btn_others;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test_screen);
		
		listenAgainIsEnabled = true;
		// Must run first because it creates audio and the randomNumbers list used on the next
		// lines.
		initUI();
		// initUI has just replaced randomNumbers with an empty list, so each new activity draws a
		// fresh set of five IDs here.
		if(randomNumbers.size() <= 0)
			generateRandomNumbers();
		generateQuestionsFromID();
		generateMediaPlayerUI();
		
		btn_play.bringToFront();
		// Playback is started by tapping the waveform (waveformTouchEnd), not by this image.
		btn_play.setClickable(false);
	}

	@Override
	protected void onResume() {
		 super.onResume();
	}
	
	
	/** Loads the current question and resets the player and answer UI
	 *  left over from the previous question. **/

	private void loadQuestion() {
		
		// generateQuestionsFromID reads randomNumbers at questionNumber, so it needs a filled
		// list.
		int numberofRandomNumbers = randomNumbers.size();
		if(numberofRandomNumbers > 0)
			generateQuestionsFromID();
	
		// Also clears answerIsMarked and hides the listen-again row before the new clip loads.
		setButtonBackgroundToDefault();
			
		// Releases the previous question's player before building a new one.
		generateMediaPlayerUI();
		
		/**Revert the UI visibility to normal */
		layoutPostPlay.setVisibility(View.GONE);
		btn_play.setVisibility(View.VISIBLE);
		horizontalPlayerLine.setVisibility(View.VISIBLE);
		btnNextPostPlay.setVisibility(View.GONE);
		listenAgainIsEnabled = true;
		btn_listen_again.setEnabled(true);
		layoutPostPlayNextButton.setVisibility(View.GONE);
		
		// The paint is a static field of WaveformView, so it is reset here to the paused colour,
		// since a tap may have left it on the playing colour.
		Paint mUnselectedLinePaint = new Paint();
        mUnselectedLinePaint.setColor(getResources().getColor(
                R.color.waveform_unselected_Pause));
        WaveformView.mUnselectedLinePaint = mUnselectedLinePaint;
	}


	@Override
	public void finish() {
			super.finish();
	}
	
	private void generateQuestionsFromID(){
		
		// get throws IndexOutOfBoundsException if fewer than questionNumber+1 IDs were drawn.
		int generatedID = randomNumbers.get(questionNumber);
		
		question =  audio.getQuestionFromID(Question.context, generatedID);
		
		// The heading is one-based: index 0 is shown as question 1.
		String text_audioCLipNo = String.format(getResources().getString(R.string.text_heading_question), questionNumber+1);
		
		audioClipNumber.setText(text_audioCLipNo);
		
		correctAnswer = question.getAudioCorrectAns();
		String ansType = String.valueOf( AudioType.fromInteger(question.getAudioCorrectAns()));
		// Shows the AudioType name in bold colour, then the clip description, through
		// Html.fromHtml; the text is revealed once an answer is marked.
		txtCorrectAns.setText(Html.fromHtml("<font color='77b21b'><strong>" + ansType + ": </strong></font>" +  question.getAudioDescription()));

		AppLog.Error("The question no is:"+questionNumber);
		AppLog.Error("Answer:::"+question.getAudioCorrectAns()+ "\n"+question.getAudioName()+ "\nid"+question.getId());
		AppLog.Error("Correct Answer is::"+ AudioType.fromInteger(question.getAudioCorrectAns()));
		// On the last question both next buttons are relabelled with the finish text, because
		// their click then opens Scores.
		if(questionNumber == 4){
			String btnTitle = getResources().getString(R.string.text_finish);
			btn_next.setText(btnTitle);
			btnNextPostPlay.setText(btnTitle);
		}
	}
	
	private void generateRandomNumbers() {
		/* Picks 5 sound files: first the 4 types (0-3) in random order,
		 * then one extra type picked randomly from the types 0-2.
		 * For each of those types a random sound not already picked
		 * is then taken from the sounds of that type.
		 * */
		int range = 4;
		Random rand = new Random();
		int i = 1;
		/* Generate the 4 types in random order */
		if(randomSoundsTypes == null)
			randomSoundsTypes = new ArrayList<>();
			
		// Rejection sampling: draws from 0 to 3 until each value has appeared once. For example,
		// draws 2,2,0,3,0,1 give [2,0,3,1].
		while(i <= range){
			int randomNum = rand.nextInt(range);
			if(!randomSoundsTypes.contains(randomNum)){
				randomSoundsTypes.add(randomNum);
				i++;
			}
		}
		/* Generate an extra type */
		
		int randomNum = rand.nextInt(3);
		randomSoundsTypes.add(randomNum);
		
		/* Generate random questions from those types */
		rand = new Random();
		i = 0;
		ArrayList<Integer> temp =new ArrayList<>();
		// For each of the five types, a random ID is taken from audio.getSoundsByType. If the ID
		// was already chosen, which can happen for the repeated fifth type, the same i is retried.
		// The result is five distinct IDs in type order. nextInt throws if a type has no sounds.
		while(i < 5){
			int type = randomSoundsTypes.get(i);
			temp = audio.getSoundsByType(type);
			int randomNum1 = rand.nextInt((temp.size()));
			if(!randomNumbers.contains(temp.get(randomNum1))){
				randomNumbers.add(temp.get(randomNum1));
				i++;
				AppLog.Debug("Random num " + String.valueOf(temp.get(randomNum1)));
			}
		}	
		
	}
	
	private void generateMediaPlayerUI(){
		// The old player is released before its reference is dropped, so its native resources are
		// freed.
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
		mIsPlaying = false;
		mSoundFile = null;
		mKeyDown = false;
		
		// Finds the raw resource whose name matches the question's audio name. It is copied to the
		// app resources directory, and the returned path becomes mFilename for loadFromFile.
		int identifier = this.getResources().getIdentifier(question.getAudioName(),"raw", getPackageName());
		mFilename = Common.CopyRAWtoSDCard(this, identifier, Common.getAppResourcesDirectoryPath(this));	
			
		// Created on the main thread so the loader threads can post results back to it.
		mHandler = new Handler();
		
		AppLog.Error("File name is :::"+ mFilename + "<><>" +question.getAudioPath());
		
		mOffset = 0;
		// mSoundFile was just nulled, so loadGUI skips attaching a sound and leaves mMaxPos at 0
		// until finishOpeningSoundFile runs.
		loadGUI();
		loadFromFile();
		// Answer buttons stay off until onPlay enables them, so a question cannot be answered
		// before listening.
		disableAllButtonState(false);
	}
	
	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	View.OnClickListener onClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both listen-again buttons use up the single replay for the question and play from
			// pixel 0.
			case R.id.btn_listen_again_postPlay:
			case R.id.btn_listen_again:				
				
				layoutPostPlay.setVisibility(View.GONE);
				listenAgainIsEnabled = false;
			
				/* Listen again can be used once per question */
				
				btn_listen_again.setEnabled(false);
				// If a clip is still playing, onPlay pauses it instead of restarting.
				onPlay(0);
				break;
			
			case R.id.btn_next:
			case R.id.btn_next_postPlay:
			case R.id.btn_next_post_play:
				if(mIsPlaying)
					handlePause();
				// Indices 0 to 3 advance to the next question; index 4 opens Scores and finishes
				// this activity.
				if(questionNumber < 4){
					
					questionNumber++;
					loadQuestion();
				
				}else{
					
									
					Intent scores = new Intent(Question.this, Scores.class);
					startActivity(scores);
					Question.this.finish();
				
				}
				break;
			
			// Fixed mapping from button to answer index: ipf 0, copd 1, healthy 2, other 3,
			// matching setButtonBackground.
			case R.id.btn_ipf:
				markAnswer(0);
				break;
			case R.id.btn_copd:
				markAnswer(1);
				break;
			case R.id.btn_healthy:
				markAnswer(2);
				break;
			case R.id.btn_other:
				markAnswer(3);
				break;
			
			case R.id.btn_restart:
					// Relaunches this activity; the new instance's initUI draws new questions and
					// empties Common.userAnswersList.
					Intent restartMain = new Intent(Question.this,Question.class);
					overridePendingTransition(0, 0);
					restartMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					restartMain.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					restartMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Question.this.finish();
					overridePendingTransition(0, 0);
					startActivity(restartMain);
					
					break;
					
			case R.id.btn_back:
				// Returns to Tutorial and finishes both the Tutorial instance held in
				// Tutorial.context and this activity; the cast requires Tutorial.context to be a
				// Tutorial.
				Intent back = new Intent(Question.this,Tutorial.class);
				back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(back);
				((Tutorial) Tutorial.context).finish();
				Question.this.finish();
				break;
				
			default:
				break;
			}
		}
	};
	
	private void initUI(){
		
		question = new Questions();
		context = this;
		audio = new Audio(context);
		randomNumbers = new ArrayList<>();
		randomSoundsTypes = new ArrayList<>();
		// Shared answer list for this quiz run; markAnswer appends one entry per answered
		// question.
		Common.userAnswersList = new ArrayList<>();
		
		btn_healthy = (Button) findViewById(R.id.btn_healthy);
		btn_play = (ImageView) findViewById(R.id.btn_play);
		btn_ipf = (Button) findViewById(R.id.btn_ipf);
		btn_copd = (Button) findViewById(R.id.btn_copd);
		btn_others = (Button) findViewById(R.id.btn_other);
		audioClipNumber = (TextView) findViewById(R.id.txt_clip_no);
		layoutPostPlay = (LinearLayout) findViewById(R.id.layout_after_played);
		btn_listen_again = (TextView) findViewById(R.id.btn_listen_again);
		btn_listen_againPostPlay = (TextView) findViewById(R.id.btn_listen_again_postPlay);
		btn_next = (TextView) findViewById(R.id.btn_next);
		txtRestart = (TextView) findViewById(R.id.btn_restart);
		txtBack = (TextView) findViewById(R.id.btn_back);
		txtCorrectAns = (TextView) findViewById(R.id.txt_correct_ans);
		horizontalPlayerLine = findViewById(R.id.centerLine);
		layoutListenAgain =  (LinearLayout) findViewById(R.id.layout_listen_again);
		btn_nextPostplay = (TextView) findViewById(R.id.btn_next_postPlay);
		btnNextPostPlay = (TextView) findViewById(R.id.btn_next_post_play);
		layoutPostPlayNextButton = (LinearLayout) findViewById(R.id.layout_listen_again_post_play);
	
		btn_listen_again.setOnClickListener(onClickHandler);
		btn_listen_againPostPlay.setOnClickListener(onClickHandler);
		btn_next.setOnClickListener(onClickHandler);
		btn_healthy.setOnClickListener(onClickHandler);	
		txtRestart.setOnClickListener(onClickHandler);
		btn_ipf.setOnClickListener(onClickHandler);
		btn_copd.setOnClickListener(onClickHandler);
		btn_others.setOnClickListener(onClickHandler);
		txtBack.setOnClickListener(onClickHandler);
		btn_nextPostplay.setOnClickListener(onClickHandler);
		btnNextPostPlay.setOnClickListener(onClickHandler);
		// These layouts' ids have no case in onClickHandler, so taps on them fall to default and
		// do nothing.
		layoutPostPlayNextButton.setOnClickListener(onClickHandler);
		layoutPostPlay.setOnClickListener(onClickHandler);
		layoutListenAgain.setOnClickListener(onClickHandler);
		
		audioClipNumber.setTypeface(Common.getTypeFace(this, 3));
		btn_healthy.setTypeface(Common.getTypeFace(this, 1));
		btn_ipf.setTypeface(Common.getTypeFace(this, 1));
		btn_listen_again.setTypeface(Common.getTypeFace(this, 1));
		btn_listen_againPostPlay.setTypeface(Common.getTypeFace(this, 1));
		btn_next.setTypeface(Common.getTypeFace(this, 1));
		txtRestart.setTypeface(Common.getTypeFace(this, 1));
		btn_copd.setTypeface(Common.getTypeFace(this, 1));
		btn_others.setTypeface(Common.getTypeFace(this, 1));
		txtBack.setTypeface(Common.getTypeFace(this, 1));	
		btnNextPostPlay.setTypeface(Common.getTypeFace(this, 1));
	}
	
	
	/**
	 * Records one answer and shows the result. Example: the user taps copd (1) while correctAnswer
	 * is 2, so all buttons are reset, healthy turns to the correct background and copd to the
	 * wrong one. A right answer only recolours that button.
	 */
	private void markAnswer(int userAnswer){
		// Stops the clip so the post-play layout shown next is not replaced by playback views.
		if(mIsPlaying)
			handlePause();
		
		btn_play.setVisibility(View.GONE);
		layoutPostPlay.setVisibility(View.VISIBLE);
		layoutPostPlayNextButton.setVisibility(View.GONE);
		AppLog.Error("Answer is:"+userAnswer + " == " + correctAnswer);
		if(userAnswer == correctAnswer)
			setButtonBackground(userAnswer, R.drawable.correct_option_bg);
		else
		{
			/** 1. set all buttons to default background color
			 *  2. set the correct one to green
			 *  3. the one tapped by user to Red
			 */
			setButtonBackgroundToDefault();
		
			setButtonBackground(correctAnswer, R.drawable.correct_option_bg);
			setButtonBackground(userAnswer, R.drawable.wrong_option_bg);
		}
		// Disabling the buttons allows only one answer per question.
		disableAllButtonState(false);
		answerIsMarked = true;
		// Stores the user's and the correct answer codes in question order, for scoring.
		Questions ans = new Questions(userAnswer, correctAnswer);
		Common.userAnswersList.add(ans);
	
	}
	
	
	@SuppressWarnings("deprecation")
	private void setButtonBackground(int userAnswer, int drawable){
		
		// Values outside 0 to 3 change no button. setBackground needs API 16 (JELLY_BEAN), so
		// older devices use the deprecated setBackgroundDrawable.
		if(userAnswer == 0){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				btn_ipf.setBackground(context.getResources().getDrawable(drawable));
			}else{
				btn_ipf.setBackgroundDrawable(context.getResources().getDrawable(drawable));
			}
		}else if(userAnswer == 1){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				btn_copd.setBackground(context.getResources().getDrawable(drawable));
			}else{
				btn_copd.setBackgroundDrawable(context.getResources().getDrawable(drawable));
			}
		}else if(userAnswer == 2){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				btn_healthy.setBackground(context.getResources().getDrawable(drawable));
			}else{
				btn_healthy.setBackgroundDrawable(context.getResources().getDrawable(drawable));
			}
		}else if(userAnswer == 3){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
				btn_others.setBackground(context.getResources().getDrawable(drawable));
			}else{
				btn_others.setBackgroundDrawable(context.getResources().getDrawable(drawable));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setButtonBackgroundToDefault(){
		// Restores all four answer buttons and marks the question as unanswered.
		Button[] myButtons = new Button[]{btn_copd,btn_healthy,btn_ipf,btn_others};
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			for(Button button : myButtons)
				button.setBackground(context.getResources().getDrawable(R.drawable.button_blue_options));
		} else {

			for(Button button : myButtons)
				button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_blue_options));
		}
		
		answerIsMarked = false;
		/* Hide layout of listen again */
		layoutListenAgain.setVisibility(View.GONE);
	}
	
	/**
	 * Passes isEnable straight to setEnabled: false disables the four answer buttons and true
	 * enables them.
	 */
	private void disableAllButtonState(final boolean isEnable){
		Button[] myButtons = new Button[]{btn_copd,btn_healthy,btn_ipf,btn_others};
		for(Button button : myButtons)
			button.setEnabled(isEnable);
	}
	
	
	
	/**
	 * Waveform pixel where the next tap resumes playback. It is saved from getPlayBack on pause
	 * and reset to 0 on completion, on a fallback load, or when scrolling hits the left edge.
	 */
	private int currentPosition = 0;
	
	/**
     * Play the current selection.
     */
	
    private synchronized void onPlay(int startPosition) {
        if (mIsPlaying) {
            handlePause();
            return;
        }else{
	        
        	// mPlayer is assigned by a background thread in loadFromFile, so taps made before that
        	// finishes are ignored.
        	if (mPlayer == null) {
	            // Not initialized yet
	            return;
	        }
	        
	        // Answer buttons become usable once listening begins, unless an answer was already
	        // given.
	        if(!answerIsMarked)
	        	disableAllButtonState(true);
	        
	        if(answerIsMarked && !listenAgainIsEnabled){
	        	horizontalPlayerLine.setVisibility(View.VISIBLE); 
	        	layoutPostPlayNextButton.bringToFront();
	        	btnNextPostPlay.setVisibility(View.VISIBLE);
	        	layoutPostPlayNextButton.setVisibility(View.VISIBLE);
	        }
        	
	        try {
	        	
	        	layoutPostPlay.setVisibility(View.GONE);
	        	layoutListenAgain.setVisibility(View.GONE);
	        	btn_play.setVisibility(View.GONE);
	        	horizontalPlayerLine.setVisibility(View.GONE); 
	        	
	            // The play range runs from startPosition to a pixel end picked by where the start
	            // lies against mStartPos and mEndPos. A start beyond mEndPos plays to mMaxPos, the
	            // end of the clip.
	            mPlayStartMsec = mWaveformView.pixelsToMillisecs(startPosition);
	            if (startPosition < mStartPos) {
	                mPlayEndMsec = mWaveformView.pixelsToMillisecs(mStartPos);
	            } else if (startPosition > mEndPos) {
	                mPlayEndMsec = mWaveformView.pixelsToMillisecs(mMaxPos);
	            } else {
	                mPlayEndMsec = mWaveformView.pixelsToMillisecs(mEndPos);
	            }
	            mPlayStartOffset = 0;
	
	            // Milliseconds become seconds (x0.001), then frames, then byte offsets. A negative
	            // offset skips the subset load, leaving the current data source, and the seekTo
	            // below then positions the player.
	            int startFrame = mWaveformView.secondsToFrames(mPlayStartMsec * 0.001);
	            int endFrame = mWaveformView.secondsToFrames(mPlayEndMsec * 0.001);
	            int startByte = mSoundFile.getSeekableFrameOffset(startFrame);
	            int endByte = mSoundFile.getSeekableFrameOffset(endFrame);
	            if (startByte >= 0 && endByte >= 0) {
	                try {
	                    // reset returns the player to the idle state, which setDataSource
	                    // requires.
	                    mPlayer.reset();
	                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	                    FileInputStream subsetInputStream = new FileInputStream(mFile.getAbsolutePath());
	                    // Only the bytes of the play range are handed to the player, so its
	                    // position counts from the range start. mPlayStartOffset adds that start
	                    // back; for example, a start of 2000 ms and a player position of 500 put
	                    // the cursor at 2500 ms.
	                    mPlayer.setDataSource(subsetInputStream.getFD(), startByte,
	                            endByte - startByte);
	                    subsetInputStream.close();
	                    mPlayer.prepare();
	                    mPlayStartOffset = mPlayStartMsec;
	                } catch (Exception e) {
	                    AppLog.Error("Exception trying to play file subset");
	                    mPlayer.reset();
	                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	                    mPlayer.setDataSource(mFile.getAbsolutePath());
	                    mPlayer.prepare();
	                    mPlayStartOffset = 0;
	                    currentPosition = 0;
	                    
	                }
	            }
	
	            // On natural completion the layouts are updated, the pause bookkeeping runs and
	            // the next tap starts from the beginning.
	            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                public synchronized void onCompletion(MediaPlayer arg0) {
	                	showHidePlayerFieldsOnComplete();
	                    handlePause();
	                    currentPosition = 0;
	                }
	            });
	            mIsPlaying = true;
	
	            // Only a whole-file source needs seeking; a subset already begins at startByte.
	            if (mPlayStartOffset == 0) {
	                mPlayer.seekTo(mPlayStartMsec);
	            }
	            mPlayer.start();
	            // Draws the first cursor position; later updates come through waveformDraw while
	            // mIsPlaying is true.
	            updateDisplay();
	
	        }catch (Exception e) {
	        	e.printStackTrace();
	        }
        }
    }
    
    /**
     * The checks run in order and later ones override earlier ones. Answered with replay used: the
     * listen-again row with the next button. Answered with replay left: the post-play layout.
     * Unanswered with replay left: the listen-again row with the replay button. Unanswered with
     * replay used: the listen-again row without the replay button.
     */
    private void showHidePlayerFieldsOnComplete() {


    	if(answerIsMarked){
        
    		AppLog.Error("answer ::: listenAgainIs:"+listenAgainIsEnabled);
    		
    		layoutPostPlay.setVisibility(View.VISIBLE);
    		layoutListenAgain.setVisibility(View.GONE);
    		btn_play.setVisibility(View.GONE);
    		
    	}

    	if(!answerIsMarked){
    		
    		btn_listen_againPostPlay.setVisibility(View.GONE);
    		layoutListenAgain.setVisibility(View.VISIBLE);
    		layoutPostPlay.setVisibility(View.GONE);
    		
    	}
    	
    	if(answerIsMarked && !listenAgainIsEnabled){
    		AppLog.Error("Answer is marked & Listen Again is tapped :::" +
    				"\nanswerIsMarked"+answerIsMarked + "\nlistenAgainIs:"+listenAgainIsEnabled);

    		layoutPostPlay.setVisibility(View.GONE);
    		layoutListenAgain.setVisibility(View.VISIBLE);
    		btn_play.setVisibility(View.GONE);
    		
    		btn_nextPostplay.setVisibility(View.VISIBLE);
    		btn_listen_againPostPlay.setVisibility(View.GONE);
    	} 
    	if(!answerIsMarked && listenAgainIsEnabled){
    		
    		AppLog.Error("Answer is not marked & Listen Again is not tapped :::" +
    				"\nanswerIsMarked"+answerIsMarked + "\nlistenAgainIs:"+listenAgainIsEnabled);
    		
    		layoutListenAgain.setVisibility(View.VISIBLE);
    		btn_listen_againPostPlay.setVisibility(View.VISIBLE);
    		btn_nextPostplay.setVisibility(View.GONE);
    		layoutPostPlay.setVisibility(View.GONE);
    		
    	}
    	
    	
		
	}

	private synchronized void handlePause() {
    	
        // Layouts change only if the player was actually playing; the position bookkeeping below
        // always runs.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();	
          
            if(answerIsMarked){
            	layoutPostPlay.setVisibility(View.VISIBLE);
            	horizontalPlayerLine.setVisibility(View.VISIBLE);
            	btn_play.setVisibility(View.GONE);
            }else {
            	btn_play.setVisibility(View.VISIBLE);
            	horizontalPlayerLine.setVisibility(View.VISIBLE);
            }	
        }
        
        // Saves the cursor so a later tap resumes there, then passes -1 to setPlayback.
        currentPosition = mWaveformView.getPlayBack();
        mWaveformView.setPlayback(-1);
        mIsPlaying = false;	
        
    }
    
    public void waveformTouchStart(float x) {
        mTouchDragging = true;
	    mFlingVelocity = 0;
	    // Start time is kept so waveformTouchEnd can tell a tap from a long press.
	    mWaveformTouchStartMsec = System.currentTimeMillis();
    }
	
	public void waveformTouchMove(float x) {
        
    }
	
	/**
	 * A touch shorter than 300 ms counts as a tap and toggles playback; for example, a 150 ms tap
	 * while playing switches to the paused colour and pauses. Longer touches only reset the scroll
	 * goal.
	 */
	public void waveformTouchEnd() {
        mTouchDragging = false;
        mOffsetGoal = mOffset;

        long elapsedMsec = System.currentTimeMillis() - mWaveformTouchStartMsec;
        if (elapsedMsec < 300) {
            if (mIsPlaying) {
            	Paint mUnselectedLinePaint = new Paint();
                mUnselectedLinePaint.setColor(getResources().getColor(
                        R.color.waveform_unselected_Pause));
                WaveformView.mUnselectedLinePaint = mUnselectedLinePaint;
                handlePause();
            } else {
            	Paint mUnselectedLinePaint = new Paint();
                mUnselectedLinePaint.setColor(getResources().getColor(
                        R.color.waveform_unselected));
                WaveformView.mUnselectedLinePaint = mUnselectedLinePaint;
                onPlay(currentPosition);
            }
        }

    }
	
	public void waveformFling(float x) {
        mTouchDragging = false;
        mOffsetGoal = mOffset;
        // The fling speed is negated to give the scroll direction, and updateDisplay then decays
        // it step by step.
        mFlingVelocity = (int)(-x);
        updateDisplay();
    }

    
	public void waveformDraw() {
		// Width is refreshed on each draw because updateDisplay clamps the offset with half of it.
		mWidth = mWaveformView.getMeasuredWidth();
        // updateDisplay is called only while something is moving: the scroll has not reached its
        // goal, the clip is playing, or a fling is decaying.
        if (mOffsetGoal != mOffset && !mKeyDown)
            updateDisplay();
        else if (mIsPlaying) {
            updateDisplay();
        } else if (mFlingVelocity != 0) {
            updateDisplay();
        }
	}

	
	/**
	 * Zoom gestures are ignored.
	 */
	public void waveformZoomIn() {}
	public void waveformZoomOut() {}

	/**
	 * Two threads race here. One prepares the MediaPlayer, and until it finishes onPlay ignores
	 * taps. The other parses the clip, and the waveform appears only after finishOpeningSoundFile
	 * runs on the main thread.
	 */
	private void loadFromFile() {
       
        mFile = new File(mFilename);

        getExtensionFromFilename(mFilename);
      
        mLoadingKeepGoing = true;
       
		// Create the media player in a background thread
		Thread mSeekerThread = new Thread() {
		    public void run() {
		        AppLog.Information("Seek test done, creating media player.");
		        try {
		            MediaPlayer player = new MediaPlayer();
		            player.setDataSource(mFile.getAbsolutePath());
		            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		            player.prepare();
		            // Assigned only after prepare succeeds; on an IOException mPlayer stays null
		            // and taps keep being ignored.
		            mPlayer = player;
		        } catch (final IOException e) {
		        	Runnable runnable = new Runnable() {
						@Override
						public void run() {
							 AppLog.Error("ReadError", "ReadError");	
						}
					};
					mHandler.post(runnable);
		        }
		    }
		};
		mSeekerThread.start();
		
		 // Load the sound file in a background thread
        final Thread mLoadSoundFileThread = new Thread() {
            public void run() {
                AppLog.Debug("Loading the sound file in a background thread" + mFile.getAbsolutePath() + "\n:"+ mFile);
                try {
					// On a parse failure the thread returns, so no waveform is attached for this
					// clip.
					mSoundFile = CheapSoundFile.create(Question.context,mFile.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

                // Views must be touched on the main thread, so the rest of the setup is posted
                // through mHandler.
                if (mLoadingKeepGoing) {
                	Runnable runnable = new Runnable() {
						@Override
						public void run() {
							finishOpeningSoundFile();
						}
					};
					mHandler.post(runnable);
                } else {
                    finish();
                }
            }
        };
	
        mLoadSoundFileThread.start();
	}
	
	
	/**
	 * Returns the text from the last dot onward, for example ".mp3" for "clip.mp3". A name without
	 * a dot makes substring(-1) throw.
	 */
	private String getExtensionFromFilename(String filename) {
        return filename.substring(filename.lastIndexOf('.'),
                                  filename.length());
    }  


	/**
	 * Attaches the parsed sound and resets scroll, fling, cursor and selection. mEndPos is then
	 * clamped to the clip's last pixel.
	 */
	private void finishOpeningSoundFile() {
        if (mSoundFile != null) {
            mWaveformView.setSoundFile(mSoundFile);
            mWaveformView.recomputeHeights(mDensity);
            mStartPos = 0;
            mMaxPos = mWaveformView.maxPos();
            AppLog.Debug("mMaxPos "+ mMaxPos);
            mTouchDragging = false;
            mOffset = 0;
            currentPosition = 0;
            mOffsetGoal = 0;
            mFlingVelocity = 0;
            resetPositions();
            if (mEndPos > mMaxPos)
                mEndPos = mMaxPos;
           
            updateDisplay();
        }
    }

	
	private void loadGUI() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        mWaveformView = (WaveformView)findViewById(R.id.waveform);
        // Registers this activity for the touch, fling and draw callbacks.
        mWaveformView.setListener(this);
        mMaxPos = 0;
        // A sound is attached only if one is loaded and the view lacks one; otherwise mMaxPos
        // stays 0.
        if (mSoundFile != null && !mWaveformView.hasSoundFile()) {
            mWaveformView.setSoundFile(mSoundFile);
            mWaveformView.recomputeHeights(mDensity);
            mMaxPos = mWaveformView.maxPos();
        }
        updateDisplay();
    }
	
	private void updateDisplay() {
        if (mIsPlaying) {
            // The player position plus mPlayStartOffset gives milliseconds on the full clip, which
            // are converted to the cursor's pixel.
            int now = mPlayer.getCurrentPosition() + mPlayStartOffset;
            int frames = mWaveformView.millisecsToPixels(now);
            mWaveformView.setPlayback(frames);
        }

        if (!mTouchDragging) {

            if (mFlingVelocity != 0) {
                // Integer steps decay the fling. A speed of 500 moves 16, then 14, 11, 8, 6 and 3
                // pixels; at 20 the step is 0 and the speed is set to 0, 58 pixels in total.
                int offsetDelta = mFlingVelocity / 30;
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80;
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80;
                } else {
                    mFlingVelocity = 0;
                }

                mOffset += offsetDelta;

                // Keeps mOffset plus half the width within mMaxPos. Reaching the left edge also
                // rewinds currentPosition and stops the fling.
                if (mOffset + mWidth / 2 > mMaxPos) {
                    mOffset = mMaxPos - mWidth / 2;
                    mFlingVelocity = 0;
                }
                if (mOffset < 0) {
                    mOffset = 0;
                    currentPosition = 0;
                    mFlingVelocity = 0;
                }
                mOffsetGoal = mOffset;
            } else {
                // Eases toward the goal: a gap of 55 moves 5, a gap of 7 moves 1, and a gap of -25
                // moves -2.
                int offsetDelta = mOffsetGoal - mOffset;

                if (offsetDelta > 10)
                    offsetDelta = offsetDelta / 10;
                else if (offsetDelta > 0)
                    offsetDelta = 1;
                else if (offsetDelta < -10)
                    offsetDelta = offsetDelta / 10;
                else if (offsetDelta < 0)
                    offsetDelta = -1;
                else
                    offsetDelta = 0;

                mOffset += offsetDelta;
            }

        }

        // Passes the selection and scroll to the view, then invalidate schedules a redraw.
        mWaveformView.setParameters(mStartPos, mEndPos, mOffset);
        mWaveformView.invalidate();


    }
	
	private void resetPositions() {
        // Both ends sit at the pixel for 0 s, so the selection is an empty point at the start.
        mStartPos = mWaveformView.secondsToPixels(0.0);
        mEndPos = mWaveformView.secondsToPixels(0.0);
    }
	
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (mPlayer != null) {
            // The player is reset before release so no playback continues after the activity goes
            // away.
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayStartOffset = 0;
       
        mIsPlaying = false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses audio and switches the shared paint to the paused colour.
        if(mPlayer != null && mPlayer.isPlaying()){
        	mPlayer.pause();	
        	Paint mUnselectedLinePaint = new Paint();
            mUnselectedLinePaint.setColor(getResources().getColor(
                    R.color.waveform_unselected_Pause));
            WaveformView.mUnselectedLinePaint = mUnselectedLinePaint;
        }
        // When no answer is given the play controls come back. The cursor is then saved exactly as
        // handlePause does, so returning and tapping resumes there.
        if(!answerIsMarked){
        	btn_play.setVisibility(View.VISIBLE);
        	horizontalPlayerLine.setVisibility(View.VISIBLE);
        }
        currentPosition = mWaveformView.getPlayBack();
        mWaveformView.setPlayback(-1);
        mIsPlaying = false;
        
    }
}
