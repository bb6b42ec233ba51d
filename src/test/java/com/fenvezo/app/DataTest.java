/*
 * Checks, under Robolectric, the clip database through DBHelper and Audio, the storage folder and
 * clip copy in Common, the px-to-sp conversion, fonts, the site chosen from the AppTarget string,
 * and the number mappings of AudioType and Targets. The expected counts agree with each other: 17
 * rows in all, split by type into 12, 2, 2 and 1.
 */
package com.fenvezo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.TextView;

import com.fenvezo.app.bean.Questions;
import com.fenvezo.app.dbml.Audio;
import com.fenvezo.app.dbml.DBHelper;
import com.fenvezo.app.utilities.Common;
import com.fenvezo.app.utilities.IPFTextView;
import com.fenvezo.app.utilities.Targets;
import com.fenvezo.datatypes.AudioType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The clip database and the rules in Common, the enums and IPFTextView. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void newDatabase() {
		// The static field keeps its value across tests in one process; nulling it before each
		// test keeps the helper stored by one test from reaching the next.
		DBHelper.dbHelper = null;
	}

	private static int count(SQLiteDatabase db) {
		// count(*) with no grouping always yields exactly one row, so moving to the first row
		// succeeds; the cursor closes when the try block ends.
		try (Cursor cursor = db.rawQuery("SELECT count(*) FROM audio", null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		}
	}

	@Test
	public void databaseHoldsTheClipsAndUpgradeRefillsThem() {
		DBHelper helper = DBHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try (Cursor cursor = db.rawQuery("SELECT _id, name, correct_answer, type, is_active FROM audio ORDER BY _id", null)) {
			assertEquals(17, cursor.getCount());
			cursor.moveToFirst();
			// Joining the columns with spaces checks the whole row in one assertion: id 1, name
			// copd_01, and 1 for correct answer, type and active.
			assertEquals("1 copd_01 1 1 1", cursor.getInt(0) + " " + cursor.getString(1) + " " + cursor.getInt(2)
					+ " " + cursor.getInt(3) + " " + cursor.getInt(4));
			cursor.moveToLast();
			assertEquals("17 hypersensitivity_pneumonitis_01 3 3", cursor.getInt(0) + " " + cursor.getString(1)
					+ " " + cursor.getInt(2) + " " + cursor.getInt(3));
		}

		// Leaves only the row with _id 1, then upgrades from version 5 to 6; expecting 17 rather
		// than 18 means the upgrade must restore the full set without duplicating the row that
		// remained.
		db.delete("audio", "_id > ?", new String[] { "1" });
		helper.onUpgrade(db, 5, 6);
		assertEquals(17, count(db));
	}

	@Test
	public void audioCountsReadsAndListsClips() {
		Audio audio = new Audio(context);
		assertEquals(17, audio.getTotalCount(context));

		Questions clip = audio.getQuestionFromID(context, 5);
		assertEquals("ipf_01", clip.getAudioName());
		assertEquals("Typical Velcro\u00ae inspiratory crackle rales", clip.getAudioDescription());
		assertEquals(AudioType.IPF.ordinal(), clip.getAudioCorrectAns());
		assertEquals(1, clip.getAudioIsActive());

		// 18 is one past the last _id; the lookup is expected to return an empty Questions, with
		// id 0 and an empty name, rather than null.
		Questions unknown = audio.getQuestionFromID(context, 18);
		assertEquals(0, unknown.getId());
		assertEquals("", unknown.getAudioName());

		// Indexed by ordinal, so 12 + 2 + 2 + 1 = 17 matches the row count; type 4, one past the
		// last ordinal, is expected to give null, not an empty list.
		int[] sizes = { 12, 2, 2, 1 };
		for (AudioType type : AudioType.values())
			assertEquals(sizes[type.ordinal()], audio.getSoundsByType(type.ordinal()).size());
		assertNull(audio.getSoundsByType(4));
	}

	@Test
	public void storageFolderAndClipCopy() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.sound/com.fenvezo.app/",
				Common.getAppResourcesDirectoryPath(context));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		String folder = Common.getAppResourcesDirectoryPath(context);
		// With storage removed, the folder falls back to the app's private files directory, and
		// the copy below is written there.
		assertEquals(context.getFilesDir().getPath() + "/.sound/com.fenvezo.app/", folder);

		String path = Common.CopyRAWtoSDCard(context, R.raw.copd_01, folder);
		assertEquals(folder + "copd_01.mp3", path);
		try (InputStream raw = context.getResources().openRawResource(R.raw.copd_01)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(new File(path).toPath()));
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pixelsToSpFollowsTheScaledDensity() {
		// The xhdpi qualifier gives a scaled density of 2 at the default font scale, so 30 px
		// become 30 / 2 = 15 sp.
		assertEquals(15f, Common.pixelsToSp(context, 30f), 0.001f);
	}

	private static String font(Typeface typeface) {
		// Robolectric's legacy typeface shadow keeps the family name the typeface was created
		// with, here the asset path of the font file.
		return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	@Test
	public void fontsByCodeAndIPFTextView() {
		String[] fonts = { "gothic_bold", "ubuntu_r", "ubuntu_bold", "ubuntu_m", "gothic_bold" };
		for (int code = 1; code <= 5; code++)
			assertEquals("fonts/" + fonts[code - 1] + ".ttf", font(Common.getTypeFace(context, code)));

		TextView[] views = { new IPFTextView(context, null, 0), new IPFTextView(context, null), new IPFTextView(context) };
		for (TextView view : views)
			assertEquals("fonts/GOTHICB.TTF", font(view.getTypeface()));
	}

	/** The app's context, with its AppTarget string replaced. */
	private Context target(String appTarget) {
		Resources base = context.getResources();
		// The copy shares the app's assets, metrics and configuration and overrides only
		// getString(int), so every other resource lookup gives the app's own values.
		Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == R.string.AppTarget ? appTarget : super.getString(id);
			}
		};
		return new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	@Test
	public void siteFollowsTheAppTarget() {
		assertEquals("0", context.getString(R.string.AppTarget));
		// "x" is not a number, and 2 maps to Targets.NOT_IMPLEMENTED, yet the expected sites are
		// GLOBAL and LOCAL; true asks for the link text and false for the URL, both read from the
		// unwrapped context.
		String[][] sites = { { "0", "GLOBAL" }, { "1", "LOCAL" }, { "x", "GLOBAL" }, { "2", "LOCAL" } };
		for (String[] site : sites) {
			Context ctx = target(site[0]);
			int text = site[1].equals("GLOBAL") ? R.string.GLOBAL_URL_TEXT : R.string.LOCAL_URL_TEXT;
			int url = site[1].equals("GLOBAL") ? R.string.GLOBAL_URL : R.string.LOCAL_URL;
			assertEquals(context.getString(text), Common.getApplicationURL(ctx, true));
			assertEquals(context.getString(url), Common.getApplicationURL(ctx, false));
		}
	}

	@Test
	public void enumsMapTheirNumbers() {
		for (AudioType type : AudioType.values()) {
			// Checks the round trip from number to type and that each type's number equals its
			// ordinal, which the ANSWERS array in QuizTest relies on.
			assertEquals(type, AudioType.fromInteger(type.getCorrectAnswerType()));
			assertEquals(type.ordinal(), type.getCorrectAnswerType());
		}
		// Numbers outside 0 to 3 are expected to give null rather than throw.
		assertNull(AudioType.fromInteger(4));
		assertNull(AudioType.fromInteger(-1));
		assertEquals(Targets.GLOBAL, Targets.fromInteger(0));
		assertEquals(Targets.LOCAL, Targets.fromInteger(1));
		assertEquals(Targets.NOT_IMPLEMENTED, Targets.fromInteger(2));
	}
}
