/*
 * Opens every screen but the quiz under Robolectric and drives it through clicks, checking texts,
 * images and the next activity each screen starts. scores() builds the Scores screen from a fixed
 * list of five answers, which the last three tests share.
 */
package com.fenvezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenvezo.app.bean.Questions;
import com.fenvezo.app.utilities.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;

/** Each screen but the quiz, opened and driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String text(Activity activity, int id) {
		TextView view = activity.findViewById(id);
		// Fails on a hidden view, so each text that is checked is one the user can see.
		assertTrue(view.isShown());
		return view.getText().toString();
	}

	private static String next(Activity activity) {
		// The shadow hands back and removes the next recorded start, so consecutive calls see
		// consecutive starts.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensWelcomeWhoseButtonsOpenVideoAndTutorial() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.fenvezo.app");
		assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());

		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
		assertEquals(welcome.getString(R.string.text_ins_title), text(welcome, R.id.title));
		assertEquals(welcome.getString(R.string.text_ins_body), text(welcome, R.id.txt));
		assertEquals(welcome.getString(R.string.text_launch_video), text(welcome, R.id.buttonLaunchVideo));
		assertEquals(welcome.getString(R.string.text_next), text(welcome, R.id.buttonNext));

		welcome.findViewById(R.id.buttonLaunchVideo).performClick();
		assertEquals(VideoActivity.class.getName(), next(welcome));
		welcome.findViewById(R.id.buttonNext).performClick();
		assertEquals(Tutorial.class.getName(), next(welcome));
	}

	@Test
	public void videoPlaysBundledClipKeepsItsPlaceAndClosesWhenDone() {
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
		ShadowVideoView video = shadowOf((VideoView) controller.get().findViewById(R.id.fragmentvideoplayer_videoview));
		Uri uri = Uri.parse(video.getVideoURIString());
		// The video URI ends in a resource id whose full name reads package:raw/video; splitting
		// on ":" keeps only the type and the entry.
		assertEquals("raw/video", controller.get().getResources()
				.getResourceName(Integer.parseInt(uri.getLastPathSegment())).split(":")[1]);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		((VideoView) controller.get().findViewById(R.id.fragmentvideoplayer_videoview)).seekTo(1500);
		// recreate tears the activity down and builds a new one; the position sought before it is
		// expected to carry over to the new VideoView.
		controller.recreate();
		VideoView recreated = controller.get().findViewById(R.id.fragmentvideoplayer_videoview);
		assertEquals(1500, recreated.getCurrentPosition());

		// Calls the completion listener directly, with a null player; the activity is expected to
		// finish once the clip completes.
		shadowOf(recreated).getOnCompletionListener().onCompletion(null);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void tutorialStartOpensTheQuiz() {
		Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
		tutorial.findViewById(R.id.btnStartTest).performClick();
		assertEquals(Question.class.getName(), next(tutorial));
	}

	private static Scores scores() {
		Common.userAnswersList = new ArrayList<>();
		// The screen is expected to name each answer after its first number and to tick it only
		// where both numbers match, so 3 right out of 5 gives 60%.
		int[][] answers = { { 0, 0 }, { 1, 2 }, { 2, 2 }, { 3, 3 }, { 0, 1 } };
		for (int[] answer : answers)
			Common.userAnswersList.add(new Questions(answer[0], answer[1]));
		// A Tutorial is built before Scores; scoresBackAndRestart reads it back through the static
		// Tutorial.context.
		Robolectric.buildActivity(Tutorial.class).setup();
		return Robolectric.buildActivity(Scores.class).setup().get();
	}

	@Test
	public void scoresShowFiveAnswersTicksAndPercentage() {
		Scores scores = scores();
		String[] shown = { "IPF", "COPD", "HEALTHY", "OTHER", "IPF" };
		int[] texts = { R.id.txt_ans_1, R.id.txt_ans_2, R.id.txt_ans_3, R.id.txt_ans_4, R.id.txt_ans_5 };
		int[] ticks = { R.id.ans_1, R.id.ans_2, R.id.ans_3, R.id.ans_4, R.id.ans_5 };
		boolean[] right = { true, false, true, true, false };
		for (int i = 0; i < 5; i++) {
			assertEquals(shown[i], text(scores, texts[i]));
			ImageView tick = scores.findViewById(ticks[i]);
			// A wrong answer is expected to show no drawable at all, rather than a mark of its
			// own.
			if (right[i])
				assertEquals(R.drawable.ic_correct, shadowOf(tick.getDrawable()).getCreatedFromResId());
			else
				assertNull(tick.getDrawable());
		}
		assertEquals("60%", text(scores, R.id.txtTotalScore));

		scores.findViewById(R.id.buttonNext).performClick();
		assertEquals(ChallengeCompleted.class.getName(), next(scores));
	}

	@Test
	public void scoresBackAndRestart() {
		Scores scores = scores();
		Activity tutorial = (Activity) Tutorial.context;
		scores.findViewById(R.id.btn_back).performClick();
		assertEquals(Tutorial.class.getName(), next(scores));
		// The back button is expected to start Tutorial and finish both the earlier Tutorial and
		// Scores.
		assertTrue(tutorial.isFinishing() && scores.isFinishing());

		scores = scores();
		// Each case builds a fresh Scores, because the previous one is already finishing.
		scores.onBackPressed();
		assertTrue(scores.isFinishing());

		scores = scores();
		scores.findViewById(R.id.btn_restart).performClick();
		assertEquals(Question.class.getName(), next(scores));
		assertTrue(scores.isFinishing());
	}

	@Test
	public void challengeCompletedNamesTheSiteOpensItAndRestarts() {
		Scores scores = scores();
		ChallengeCompleted done = Robolectric.buildActivity(ChallengeCompleted.class).setup().get();
		// With the default AppTarget of "0", the screen names the global site and opens the global
		// URL.
		assertTrue(text(done, R.id.txt).contains(done.getString(R.string.GLOBAL_URL_TEXT)));

		done.findViewById(R.id.buttonGoToWebsite).performClick();
		Intent browser = shadowOf(done).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(done.getString(R.string.GLOBAL_URL), browser.getDataString());

		done.findViewById(R.id.buttonRestart).performClick();
		Intent restart = shadowOf(done).getNextStartedActivity();
		assertEquals(Question.class.getName(), restart.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
		// The mask checks that all three flags are set while still allowing other flags.
		assertEquals(flags, restart.getFlags() & flags);
		// scores() built a Scores activity before this screen, and restarting is expected to
		// finish that one too.
		assertTrue(done.isFinishing() && scores.isFinishing());
	}
}
