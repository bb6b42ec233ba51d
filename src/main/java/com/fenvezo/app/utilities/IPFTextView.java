package com.fenvezo.app.utilities;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IPFTextView extends TextView
{
	/**
	 * Only this constructor applies the asset font. The other two keep the default typeface.
	 */
	public IPFTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		Typeface tf;
		String fontPath;
		
		fontPath = "fonts/GOTHICB.TTF";
		AssetManager assets = context.getAssets();
		tf = Typeface.createFromAsset (assets, fontPath);
		
		this.setTypeface(tf);
	}

	public IPFTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public IPFTextView(Context context) 
	{
		super(context);
	}

}
