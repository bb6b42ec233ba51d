/*
 * TextView subclass whose constructors all end in the three-argument one, which loads a bold
 * typeface from assets and sets it on the view.
 */
package com.fenvezo.app.utilities;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IPFTextView extends TextView
{
	/**
	 * The other two constructors hand on to this one, so each applies the asset font.
	 */
	public IPFTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		Typeface tf;
		String fontPath;
		
		fontPath = "fonts/GOTHICB.TTF";
		AssetManager assets = context.getAssets();
		// A new Typeface is created from the asset each time a view is built.
		tf = Typeface.createFromAsset (assets, fontPath);
		
		this.setTypeface(tf);
	}

	public IPFTextView(Context context, AttributeSet attrs) 
	{
		// Passes the platform's default TextView style attribute, so theme styling still applies.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public IPFTextView(Context context) 
	{
		this(context, null);
	}

}
