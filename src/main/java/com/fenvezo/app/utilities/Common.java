/*
 * Static helpers shared across the app: they pick a storage folder for app resources, copy raw
 * resources there as .mp3 files, convert pixels to sp, load asset typefaces by number and choose a
 * URL string by build target. getAppResourcesDirectoryPath ends its result with a separator, so
 * its output can be passed straight to CopyRAWtoSDCard as the target directory. getApplicationURL
 * reads the target code through getTarget and maps it with Targets.fromInteger.
 */
package com.fenvezo.app.utilities;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Environment;

import com.fenvezo.app.R;
import com.fenvezo.app.bean.Questions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class Common 
{
	/**
	 * Shared static list that stays null until some caller assigns it.
	 */
	public static ArrayList<Questions> userAnswersList = null;

	
	
	public static String getAppResourcesDirectoryPath(Context ctx)
	{
		String s =  null;
		if(isSDCardMount())
		{
			//save the application resources to the SD card.
			s = getSDCardPath();
		}
		else 
		{
			//use the internal storage to save the application resources.
			s = getInternalStoragePath(ctx);
		}
		
		// For example, an SD root of "/sdcard/" gives "/sdcard/.sound/<package>/"; the trailing
		// separator lets file names be appended directly.
		s += ".sound" + File.separator + ctx.getPackageName() + File.separator;
		return s;
	}
	private static String getInternalStoragePath(Context ctx)
	{
		return ( ctx.getFilesDir().getPath() + File.separator );
	}
	private static String getSDCardPath() 
	{
		return (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
	}

	private static Boolean isSDCardMount()
	{
		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
			return true;
		else
			return false;
	}
	
	public static String CopyRAWtoSDCard(Context ctx, int id, String path)
	{
		File dir = new File (path);
		if (!dir.exists())
		{
			// Returns an empty string rather than a path when the folders cannot be created.
			if(!dir.mkdirs())		//failed to create the Directory hierarchy (path)
				return "";
		}
		
		Resources res = ctx.getResources();
		InputStream in = res.openRawResource(id);
		try 
		{
			//Final save path
			path += res.getResourceEntryName(id) + ".mp3";
			FileOutputStream out = new FileOutputStream(path);
			byte[] buff = new byte[1024];
			int read = 0;
			try 
			{
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((read = in.read(buff)) > 0) 
				{
					out.write(buff, 0, read);
				}
			} 
			finally 
			{
				in.close();
				out.close();
			}
			
		} 
		catch (Exception e) 
		{
			// Errors are only printed, and the composed path is returned whether or not the copy
			// finished.
			e.printStackTrace();
		}
        
		return path;
	}
	
	public static float pixelsToSp(Context context, Float pixels) 
	{
	    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	    // For example, 32 pixels at a scaledDensity of 2.0 gives 16 sp.
	    return pixels/scaledDensity;
	}
	
	public static Typeface getTypeFace(Context ctx, int font)
	{
		Typeface tf = null;
		String s = "";
		switch (font) 
		{
		case 1:
			s = "fonts/gothic_bold.ttf";
			break;
		case 2:
			s = "fonts/ubuntu_r.ttf";
			break;
		case 3:
			s = "fonts/ubuntu_bold.ttf";
			break;
		case 4:
			s = "fonts/ubuntu_m.ttf";
			break;

		// Any code other than 2 to 4, including 0, loads the same font as code 1.
		default:
			s = "fonts/gothic_bold.ttf";
			break;
		}
		AssetManager am = ctx.getAssets();
		tf = Typeface.createFromAsset( am, s);
		return tf;
	}
	
	public static String getApplicationURL(Context ctx, boolean isFriendlyText)
	{
		int target = getTarget(ctx);
		String url = "";
		Resources r = ctx.getResources();
		if(isFriendlyText)	//return the specified URL in the Strings.xml
		{
			// Only target 0 selects the GLOBAL strings; 1 or any other number selects the LOCAL
			// ones.
			if(Targets.fromInteger(target) == Targets.GLOBAL)
				url = r.getString(R.string.GLOBAL_URL_TEXT);
			else
				url = r.getString(R.string.LOCAL_URL_TEXT);
		}
		else	//return the server/webService URL
		{
			if(Targets.fromInteger(target) == Targets.GLOBAL)
				url = r.getString(R.string.GLOBAL_URL);
			else
				url = r.getString(R.string.LOCAL_URL);
		}
		return url;
	}
	
	private static int getTarget(Context ctx)
	{
		int target = 0;
		try
		{
			// The AppTarget string resource must hold an integer; if parsing fails, 0 is kept,
			// which maps to GLOBAL.
			target = Integer.parseInt( ctx.getResources().getString(R.string.AppTarget) );
		}
		catch (Exception e) 
		{
			//unreadable target falls back to 0
		}	
		return target;
	}
}
