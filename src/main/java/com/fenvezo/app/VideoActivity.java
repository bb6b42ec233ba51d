/*
 * Plays one video full screen with no title bar and closes the activity when playback ends. The
 * playback position in milliseconds lives in the static videoPosition. onPause reads it from the
 * view, onSaveInstanceState writes it to the bundle under "videoPosition", and onCreate or
 * onRestoreInstanceState read it back, so a recreated activity seeks to where it stopped. onStop
 * stops playback and sets videoView to null, which the later callbacks check before touching the
 * view.
 */
package com.fenvezo.app;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.fenvezo.app.bean.Video;
import com.fenvezo.app.utilities.AppLog;

public class VideoActivity extends Activity {

	private VideoView videoView;
	/**
	 * Static, so it is shared by every instance of this activity and outlives any single one
	 * within the process.
	 */
	private static int videoPosition = 0;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video);

		// Clears the value left by an earlier instance, so a fresh launch with no bundle starts at
		// 0.
		videoPosition = 0;
		try {

			videoView = (VideoView) findViewById(R.id.fragmentvideoplayer_videoview);
			// Video bundled in the app's raw resources
			Video sampleVideo = new Video(
					"android.resource://com.fenvezo.app/2130968593");
			videoView.setVideoURI(Uri.parse(sampleVideo.getUrl()));

			if (savedInstanceState != null) {
				videoPosition = savedInstanceState.getInt("videoPosition");
			}

			// Seeking before start resumes from the saved point, for example 12000 makes playback
			// begin 12 seconds in.
			videoView.seekTo(videoPosition);
			videoView.setMediaController(new MediaController(this));
			videoView.start();

			videoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							VideoActivity.this.finish();
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a streaming player when no view is held: a progress bar shows until the media is
	 * prepared, then playback starts. Completion or an error finishes the activity. If a view is
	 * already held, it restarts from 0 instead.
	 */
	void setVideoPlayer(Bundle savedInstanceState) {
		if (videoView == null) {
			progress = (ProgressBar) findViewById(R.id.progress);
			progress.setVisibility(View.VISIBLE);

			videoView = (VideoView) findViewById(R.id.fragmentvideoplayer_videoview);
			videoView
					.setVideoURI(Uri
							.parse("https://media.example/videos/ipf-diagnosis-video.mp4"));

			// This local value shadows the static field, which stays unchanged here.
			int videoPosition = 0;
			if (savedInstanceState != null) {
				videoPosition = savedInstanceState.getInt("videoPosition");
			}
			videoView.seekTo(videoPosition);
			videoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							progress.setVisibility(View.GONE);
							videoView.start();
						}
					});

			videoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							VideoActivity.this.finish();
						}
					});

			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					VideoActivity.this.finish();
					// Returning false makes MediaPlayer also call the completion listener, which
					// finishes the activity again.
					return false;
				}
			});
		} else {
			videoView.seekTo(0);
			videoView.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// From Android 9 on, onStop has cleared videoView by now: onPause kept its position.
		outState.putInt("videoPosition", videoPosition);
		// A live view gives a fresher position than the one stored in onPause, so its value
		// replaces the earlier put.
		if (videoView != null) {
			outState.putInt("videoPosition", videoView.getCurrentPosition());
		}
		AppLog.Debug("Tamsin",
				"onSaveInstanceState " + outState.getInt("videoPosition"));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			videoPosition = savedInstanceState.getInt("videoPosition");
		}
		AppLog.Debug("Tamsin", "onRestoreInstanceState " + videoPosition);
	}

	@Override
	protected void onResume() {
		AppLog.Debug("Tamsin", "Resume " + videoPosition);
		super.onResume();
	}

	@Override
	protected void onPause() {
		AppLog.Debug("Tamsin", "Pause " + videoPosition);
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
		// Read after pausing, so the stored value is the paused point.
		if (videoView != null)
			videoPosition = videoView.getCurrentPosition();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		// From here on the view counts as gone; onPause and onSaveInstanceState then rely on the
		// static position.
		videoView = null;
		super.onStop();
	}
}
