/*
 * Creates and seeds a SQLite database named "ipf" holding one table, "audio", of sample sounds.
 * getInstance keeps one shared helper in a static field. openDB stores a writable handle in the
 * static database field, runRawQuery runs SQL on that handle, and closeDB closes it, so calls must
 * come in that order. Rows are inserted with a NULL _id, so ids run from 1 in insert order.
 * Raising DATABASE_VERSION makes onUpgrade drop the table and reseed it.
 */
package com.fenvezo.app.dbml;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;

import com.fenvezo.app.utilities.AppLog;
import com.fenvezo.datatypes.AudioType;

public class DBHelper extends SQLiteOpenHelper {

	private String registerTM = "\u00ae";

	private static final String DATABASE_NAME = "ipf";
	private static final String TABLE_AUDIO = "audio";
	/**
	 * Raising this number makes devices with an older database run onUpgrade on their next open.
	 */
	private static final int DATABASE_VERSION = 5;

	public static DBHelper dbHelper;
	public static SQLiteDatabase database;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Only the first caller's context creates the helper; contexts passed later are ignored.
	 */
	public static DBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}

		return dbHelper;
	}

	void closeDB() {
		AppLog.Error("DBHElper", "Opendb called");
		database.close();
	}

	void openDB() {
		AppLog.Error("DBHElper", "Opendb called");
		// The first call to getWritableDatabase creates or upgrades the file, which is when
		// onCreate or onUpgrade runs.
		database = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		AppLog.Information("onCreate");

		// getInsertQuery writes values by position, so its order must match this column order.
		String CREATE_AUDIO_TABLE = ""
				+ "CREATE TABLE IF NOT EXISTS "
				+ TABLE_AUDIO
				+ " ( "
				+ " _id INTEGER PRIMARY KEY, "
				+ " name TEXT, "
				+ " path TEXT, "
				+ " description TEXT, "
				+ " correct_answer INTEGER, "
				+ " type INTEGER, "
				+ " is_active INTEGER"
				+ ");";

		AppLog.Debug("query:" + CREATE_AUDIO_TABLE);
		db.execSQL(CREATE_AUDIO_TABLE);

		// The same ordinal goes in as both type and correct answer, so correct_answer equals type
		// in every seeded row. Insert order fixes the ids: copd_01 gets 1, healthy_01 gets 3,
		// ipf_01 gets 5, and the last row gets 17.
		String query = getInsertQuery("copd_01", "copd_01", "COPD",
				AudioType.COPD.ordinal(), AudioType.COPD.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("copd_02", "copd_02", "COPD",
				AudioType.COPD.ordinal(), AudioType.COPD.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("healthy_01", "healthy_01",
				"Normal breathing sounds", AudioType.HEALTHY.ordinal(),
				AudioType.HEALTHY.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("healthy_02", "healthy_02",
				"Normal breathing sounds", AudioType.HEALTHY.ordinal(),
				AudioType.HEALTHY.ordinal(), true);
		db.execSQL(query);

		// Html.fromHtml returns a Spanned, and concatenating it adds its text, so the stored
		// description reads "Typical Velcro®".
		query = getInsertQuery("ipf_01", "ipf_01",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales",
				AudioType.IPF.ordinal(), AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery(
				"ipf_02",
				"ipf_02",
				"Fine crackles in an IPF patient, although not typical for IPF",
				AudioType.IPF.ordinal(), AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_03", "ipf_03",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_04", "ipf_04",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_05", "ipf_05",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_06", "ipf_06", "Very typical Velcro"
				+ Html.fromHtml(registerTM) + " inspiratory crackle rales",
				AudioType.IPF.ordinal(), AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_07", "ipf_07",
				"Very dry and typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_08", "ipf_08",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_09", "ipf_09", "Very typical Velcro"
				+ Html.fromHtml(registerTM) + " inspiratory crackle rales",
				AudioType.IPF.ordinal(), AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_10", "ipf_10",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_11", "ipf_11",
				"Typical Velcro" + Html.fromHtml(registerTM)
						+ " inspiratory crackle rales", AudioType.IPF.ordinal(),
				AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery("ipf_12", "ipf_12", "Very typical Velcro"
				+ Html.fromHtml(registerTM) + " inspiratory crackle rales",
				AudioType.IPF.ordinal(), AudioType.IPF.ordinal(), true);
		db.execSQL(query);

		query = getInsertQuery(
				"hypersensitivity_pneumonitis_01",
				"hypersensitivity_pneumonitis_01",
				"Slightly finer crackles than typical Velcro"
						+ Html.fromHtml(registerTM) + " crackles",
				AudioType.OTHER.ordinal(), AudioType.OTHER.ordinal(), true);
		db.execSQL(query);
	}

	/**
	 * Builds a positional INSERT. The text arguments go between single quotes exactly as given, so
	 * they must not contain one.
	 */
	private String getInsertQuery(String fileName, String filePath,
			String desc, int type, int correctAnswer, boolean isActive) {
		StringBuilder builder = new StringBuilder();

		builder.append("INSERT INTO ");
		builder.append(TABLE_AUDIO);
		builder.append(" VALUES(");
		// A NULL key makes the INTEGER PRIMARY KEY column take the next rowid.
		builder.append("NULL, '");
		builder.append(fileName);
		builder.append("'");
		builder.append(", '");
		builder.append(filePath);
		builder.append("'");
		builder.append(", '");
		builder.append(desc);
		builder.append("'");
		// correctAnswer is written before type to match the column order, although the parameters
		// list type first. For example, ("copd_01", "copd_01", "COPD", t, c, true) gives "INSERT
		// INTO audio VALUES(NULL, 'copd_01', 'copd_01', 'COPD', c, t, 1)".
		builder.append(", ");
		builder.append(correctAnswer);
		builder.append(", ");
		builder.append(type);
		builder.append(", ");
		builder.append(isActive ? 1 : 0);
		builder.append(")");

		return builder.toString();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every existing row is discarded, and onCreate then re-inserts only the seed rows.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIO);

		onCreate(db);
	}

	/**
	 * whereIn fills any ? placeholders in order. The query uses the static handle, so openDB must
	 * have run and closeDB not yet.
	 */
	public Cursor runRawQuery(String query, String[] whereIn) {
		return database.rawQuery(query, whereIn);
	}
}
