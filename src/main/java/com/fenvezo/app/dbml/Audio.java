package com.fenvezo.app.dbml;

import android.content.Context;
import android.database.Cursor;

import com.fenvezo.app.bean.Questions;
import com.fenvezo.app.utilities.AppLog;

import java.util.ArrayList;

public class Audio {

	/**
	 * Static and shared with DBHelper's singleton; each new Audio replaces it with the same
	 * instance.
	 */
	public static DBHelper dbHelper;

	public Audio(Context context) {
		dbHelper = DBHelper.getInstance(context);
	}

	/**
	 * Gets the total count of audio samples
	 * 
	 * @param context context
	 * @return total count
	 */
	public int getTotalCount(Context context) {
		int count = 0;

		// count(*) always returns one row, so the else branch is reached only when the cursor is
		// null.
		String query = "SELECT count(*) AS audio_count FROM audio";
		dbHelper.openDB();
		Cursor cursor = dbHelper.runRawQuery(query, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			count = cursor.getInt(0);
			dbHelper.closeDB();
			cursor.close();

			AppLog.Error("Count is ::" + count);
		} else {
			AppLog.Error("cursor is null");
		}

		return count;
	}

	/**
	 * Gets the complete details of a question from its ID. ID starts from 1 to
	 * total count
	 * 
	 * @param context context
	 * @param number number of sample
	 * @return Class Questions
	 */
	public Questions getQuestionFromID(Context context, int number) {
		Questions quesQuestions = new Questions();

		// No row is found when the id is out of range. In that case the empty Questions from the
		// default constructor is returned and its id stays 0.
		String query = "SELECT name, path, description, correct_answer,is_active FROM audio WHERE _id ="
				+ number;

		dbHelper.openDB();
		Cursor cursor = dbHelper.runRawQuery(query, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			quesQuestions.setAudioName(cursor.getString(0));
			quesQuestions.setAudioPath(cursor.getString(1));
			quesQuestions.setAudioDescription(cursor.getString(2));
			quesQuestions.setAudioCorrectAns(cursor.getInt(3));
			quesQuestions.setAudioIsActive(cursor.getInt(4));
			quesQuestions.setId(number);
		}

		cursor.close();

		dbHelper.closeDB();
		cursor.close();

		return quesQuestions;
	}

	/**
	 * Gets the audio samples by the type
	 * 
	 * @param type type of the sound based on the enumeration
	 * @return list of values in an array
	 */
	public ArrayList<Integer> getSoundsByType(int type) {
		// A null result, not an empty list, means no active sample of that type. Callers must
		// check for it.
		String query = String
				.format("SELECT _id, name, path, description, correct_answer, type, is_active FROM audio WHERE type = %1s AND is_active = 1",
						type);

		ArrayList<Integer> sounds = null;

		dbHelper.openDB();
		Cursor cursor = dbHelper.runRawQuery(query, null);

		if (cursor != null && cursor.getCount() > 0) {
			sounds = new ArrayList<Integer>();

			while (cursor.moveToNext()) {
				sounds.add(cursor.getInt(cursor.getColumnIndex("_id")));
			}

			dbHelper.closeDB();
			cursor.close();

			return sounds;
		}

		dbHelper.closeDB();
		cursor.close();
		return sounds;
	}

}
