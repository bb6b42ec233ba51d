package com.fenvezo.app.utilities;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log under one tag unless a tag is given.
 */
public class AppLog 
{
	/**
	 * The tag of the one-argument calls; the two-argument calls log under the caller's tag
	 * instead.
	 */
	private static final String TAG = "IPF";

	public static void Debug(String msg) 
	{
		Log.d(TAG, msg);
	}

	public static void Debug(String tag, String msg) 
	{
		Log.d(tag, msg);
	}

	public static void Error(String msg) 
	{
		Log.e(TAG, msg);
	}

	public static void Error(String tag, String msg) 
	{
		Log.e(tag, msg);
	}

	public static void Information(String msg) 
	{
		Log.i(TAG, msg);
	}
}
