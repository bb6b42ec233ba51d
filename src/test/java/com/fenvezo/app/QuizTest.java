/*
 * Plays the quiz under Robolectric, from Tutorial's start button to the Scores screen. Each test
 * begins with a fresh Tutorial and a Question built from the intent that Tutorial started.
 * Host.decodeMedia gives every player a 5040 ms clip, and a create listener collects each
 * MediaPlayer the quiz makes, newest last. The quiz readies its player and reads the clip off the
 * test's thread, so awaitClip polls its private fields through reflection.
 */
package com.fenvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvezo.app.bean.Questions;
import com.fenvezo.app.dbml.Audio;
import com.fenvezo.app.dbml.DBHelper;
import com.fenvezo.app.utilities.Common;
import com.fenvezo.app.waveform.WaveformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** The quiz, from Tutorial's start to Scores, played as a user would. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Copy-on-write, so the create listener can add a player while the test walks the list or a
	 * sub-list of it.
	 */
	private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
	private Tutorial tutorial;
	private ActivityController<Question> controller;
	private Question quiz;

	@Before
	public void startQuiz() {
		DBHelper.dbHelper = null;
		Host.decodeMedia();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
		tutorial.findViewById(R.id.btnStartTest).performClick();
		Intent start = shadowOf(tutorial).getNextStartedActivity();
		controller = Robolectric.buildActivity(Question.class, start).setup();
		quiz = controller.get();
	}

	/** Waits for the quiz's threads to ready the player and read the clip. */
	private void awaitClip() throws Exception {
		// Up to 250 rounds of 20 ms, about 5 s, running whatever was posted to the main looper in
		// each round; only mSoundFile is asserted after the wait.
		for (int i = 0; i < 250 && !(field("mPlayer") != null && field("mSoundFile") != null); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(field("mSoundFile"));
	}

	private Object field(String name) throws Exception {
		java.lang.reflect.Field field = Question.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(quiz);
	}

	private void tapWaveform() {
		View waveform = quiz.findViewById(R.id.waveform);
		long now = SystemClock.uptimeMillis();
		// The down and up events fall on the same point, so the gesture detector sees no fling and
		// WaveformView passes them to its listener as touch start and touch end.
		waveform.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
		waveform.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 40, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How many of this process's file descriptors are open on the file. */
	private static long descriptorsOn(File file) throws IOException {
		Path target = file.getCanonicalFile().toPath();
		// Each entry in /proc/self/fd is a symbolic link to what that descriptor has open, so this
		// works only on Linux; a link that cannot be read, as when its descriptor closes during
		// the walk, counts as no match.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(target);
				} catch (IOException e) {
					return false;
				}
			}).count();
		}
	}

	private void assertReleased(List<MediaPlayer> old) {
		for (MediaPlayer player : old)
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	private boolean playing() {
		return players.get(players.size() - 1).isPlaying();
	}

	private void playToEnd() {
		// Moves the main looper's clock past the clip's 5040 ms, with 500 ms to spare, so the
		// shadow player's completion runs.
		ShadowLooper.idleMainLooper(Host.CLIP_MILLIS + 500, TimeUnit.MILLISECONDS);
		assertFalse(playing());
	}

	private void click(int id) {
		View view = quiz.findViewById(id);
		// performClick fires the listener even on a hidden or disabled view, so this check limits
		// the test to clicks a user could make.
		assertTrue(view.isShown() && view.isEnabled());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int background(int id) {
		return shadowOf(quiz.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Ordered by answer number, as the lookup ANSWERS[clip.getAudioCorrectAns()] below requires.
	 */
	private static final int[] ANSWERS = { R.id.btn_ipf, R.id.btn_copd, R.id.btn_healthy, R.id.btn_other };

	@Test
	public void fiveClipsPlayedAnsweredAndScored() throws Exception {
		Audio audio = new Audio(quiz);
		List<Integer> types = new ArrayList<>();
		for (int id : Question.randomNumbers)
			types.add(audio.getQuestionFromID(quiz, id).getAudioCorrectAns());
		assertEquals(5, new HashSet<>(Question.randomNumbers).size());
		// The first four clips cover the four types once each; type 3 has a single clip and the
		// five ids differ, so the fifth clip's type can only be below 3.
		assertEquals(new HashSet<>(List.of(0, 1, 2, 3)), new HashSet<>(types.subList(0, 4)));
		assertTrue(types.get(4) < 3);

		for (int n = 0; n < 5; n++) {
			awaitClip();
			// Every earlier clip's player is expected to be released by the time the next clip is
			// ready.
			assertReleased(players.subList(0, players.size() - 1));
			Questions clip = audio.getQuestionFromID(quiz, Question.randomNumbers.get(n));
			assertEquals("Clip " + (n + 1), ((TextView) quiz.findViewById(R.id.txt_clip_no)).getText().toString());
			File copy = new File(Common.getAppResourcesDirectoryPath(quiz) + clip.getAudioName() + ".mp3");
			assertTrue(copy.length() > 0);
			WaveformView waveform = quiz.findViewById(R.id.waveform);
			assertTrue(waveform.maxPos() > 150);
			for (int answer : ANSWERS)
				assertFalse(quiz.findViewById(answer).isEnabled());

			tapWaveform();
			assertTrue(playing());
			assertEquals(0, descriptorsOn(copy));
			for (int answer : ANSWERS)
				assertTrue(quiz.findViewById(answer).isEnabled());
			playToEnd();

			// Even-numbered clips get the right answer and odd-numbered ones the next type,
			// wrapping at 4, so a right answer of 3 gives 0.
			int right = clip.getAudioCorrectAns(), given = n % 2 == 0 ? right : (right + 1) % 4;
			click(ANSWERS[given]);
			assertEquals(R.drawable.correct_option_bg, background(ANSWERS[right]));
			if (given != right)
				assertEquals(R.drawable.wrong_option_bg, background(ANSWERS[given]));
			String shown = ((TextView) quiz.findViewById(R.id.txt_correct_ans)).getText().toString();
			assertTrue(shown.contains(clip.getAudioDescription()));
			for (int answer : ANSWERS)
				assertFalse(quiz.findViewById(answer).isEnabled());
			assertEquals(n + 1, Common.userAnswersList.size());

			// The third clip also checks listen again: after the replay ends, that button is
			// disabled, its post-play twin is hidden, and the quiz moves on through the post-play
			// next button.
			if (n == 2) {
				click(R.id.btn_listen_again);
				assertTrue(playing());
				playToEnd();
				assertFalse(quiz.findViewById(R.id.btn_listen_again).isEnabled());
				assertFalse(quiz.findViewById(R.id.btn_listen_again_postPlay).isShown());
				click(R.id.btn_next_post_play);
			} else {
				click(R.id.btn_next);
			}
		}
		assertEquals(Scores.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		// Expects answers 1, 3 and 5 to be right and 2 and 4 wrong, matching how they were given
		// above.
		for (int n = 0; n < 5; n++)
			assertEquals(n % 2 == 0, Common.userAnswersList.get(n).getUserAnswer() == Common.userAnswersList.get(n).getAudioCorrectAns());
	}

	@Test
	public void secondTapPausesAndLeavingReleasesThePlayer() throws Exception {
		awaitClip();
		tapWaveform();
		assertTrue(playing());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		tapWaveform();
		assertFalse(playing());
		// After the pause, the shared line paint is expected to be back in the pause colour.
		assertEquals(quiz.getResources().getColor(R.color.waveform_unselected_Pause),
				WaveformView.mUnselectedLinePaint.getColor());
		assertTrue(quiz.findViewById(R.id.btn_play).isShown());

		controller.pause().stop().destroy();
		assertReleased(players);
	}

	@Test
	public void restartAndBack() throws Exception {
		click(R.id.btn_restart);
		assertEquals(Question.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		assertTrue(quiz.isFinishing());

		// Builds a second Tutorial and quiz within the same test; back must start Tutorial and
		// finish both the quiz and this newer Tutorial.
		startQuiz();
		click(R.id.btn_back);
		assertEquals(Tutorial.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		assertTrue(quiz.isFinishing() && tutorial.isFinishing());
	}
}
