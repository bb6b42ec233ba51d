package com.fenvezo.app.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvezo.app.R;

/**
 * Draws a sound file's waveform, one pixel column for each frame, from the offset on, with the
 * playback position marked, and hands touches to its listener.
 */
public class WaveformView extends View {

	public interface WaveformListener {
		public void waveformTouchStart(float x);

		public void waveformTouchMove(float x);

		public void waveformTouchEnd();

		public void waveformFling(float x);

		public void waveformDraw();

		public void waveformZoomIn();

		public void waveformZoomOut();
	}

	/** Static, so the listener can swap the colour of every waveform at once. */
	public static Paint mUnselectedLinePaint;
	private Paint mPlaybackLinePaint;
	private CheapSoundFile mSoundFile;
	/** The line height of each pixel column, as a share of half the view's height. */
	private float[] mHeights;
	private float mDensity;
	private int mOffset;
	private int mPlaybackPos = -1;
	private WaveformListener mListener;
	private GestureDetector mGestureDetector;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each new view replaces the shared paint and resets its colour to the pause colour.
		mUnselectedLinePaint = new Paint();
		mUnselectedLinePaint.setColor(getResources().getColor(R.color.waveform_unselected_Pause));
		mPlaybackLinePaint = new Paint();
		mPlaybackLinePaint.setColor(Color.RED);

		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				mListener.waveformFling(vx);
				return true;
			}
		});
	}

	public void setListener(WaveformListener listener) {
		mListener = listener;
	}

	public void setSoundFile(CheapSoundFile soundFile) {
		mSoundFile = soundFile;
		// Until recomputeHeights runs, nothing is drawn and maxPos returns 0.
		mHeights = null;
	}

	public boolean hasSoundFile() {
		return mSoundFile != null;
	}

	/**
	 * Scales each frame's gain between the file's quietest and loudest frames. The density keeps
	 * the quietest lines one dp high.
	 */
	public void recomputeHeights(float density) {
		mDensity = density;
		int[] gains = mSoundFile.getFrameGains();
		int min = Integer.MAX_VALUE, max = 0;
		for (int gain : gains) {
			min = Math.min(min, gain);
			max = Math.max(max, gain);
		}
		mHeights = new float[gains.length];
		for (int i = 0; i < gains.length; i++)
			mHeights[i] = max > min ? (gains[i] - min) / (float) (max - min) : 1;
	}

	/** @return how many pixels the whole clip takes */
	public int maxPos() {
		return mHeights == null ? 0 : mHeights.length;
	}

	public int secondsToFrames(double seconds) {
		// One pixel stands for one frame. Example: at 44100 Hz and 1152 samples per frame, one
		// second is 38.3 frames, which rounds to 38.
		return (int) (seconds * mSoundFile.getSampleRate() / mSoundFile.getSamplesPerFrame() + 0.5);
	}

	public int secondsToPixels(double seconds) {
		return secondsToFrames(seconds);
	}

	public int pixelsToMillisecs(int pixels) {
		// Example: 38 pixels at those rates give 992.7 ms, which rounds to 993.
		return (int) (pixels * 1000.0 * mSoundFile.getSamplesPerFrame() / mSoundFile.getSampleRate() + 0.5);
	}

	public int millisecsToPixels(int msecs) {
		return secondsToPixels(msecs * 0.001);
	}

	/** The quiz plays from a position, not a selection: only the offset is drawn. */
	public void setParameters(int start, int end, int offset) {
		mOffset = offset;
	}

	public void setPlayback(int pos) {
		mPlaybackPos = pos;
	}

	public int getPlayBack() {
		return mPlaybackPos;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mHeights != null) {
			int center = getMeasuredHeight() / 2;
			for (int x = 0; x < getMeasuredWidth() && mOffset + x < mHeights.length; x++) {
				// This is half the line's length. It runs from the density for the quietest frame
				// up to the centre for the loudest.
				float height = mDensity + mHeights[mOffset + x] * (center - mDensity);
				canvas.drawLine(x, center - height, x, center + height, mUnselectedLinePaint);
			}
			// A position before the offset, including -1 for none, draws no marker.
			if (mPlaybackPos >= mOffset)
				canvas.drawLine(mPlaybackPos - mOffset, 0, mPlaybackPos - mOffset, getMeasuredHeight(),
						mPlaybackLinePaint);
		}
		if (mListener != null)
			mListener.waveformDraw();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A fling consumes the ACTION_UP event, so that gesture gets waveformFling and no
		// waveformTouchEnd.
		if (mGestureDetector.onTouchEvent(event))
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mListener.waveformTouchStart(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			mListener.waveformTouchMove(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			mListener.waveformTouchEnd();
			break;
		}
		return true;
	}
}
