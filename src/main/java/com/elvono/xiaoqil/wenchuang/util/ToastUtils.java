/*
 * Shows a short or long toast from text or a string resource id. Each call creates and shows a new
 * Toast.
 */
package com.elvono.xiaoqil.wenchuang.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils
{
	//短Toast
	public static void showShort(Context context, CharSequence text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	//短Toast
	public static void showShort(Context context, CharSequence text, String s)
	{
		// "" + text converts the text with String.valueOf, so null text shows as the word "null".
		Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
	}

	//短Toast
	public static void showShort(Context context, int resId)
	{
		// resId must name a string resource. Toast.makeText throws Resources.NotFoundException for
		// an unknown id.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	//长Toast
	public static void showLong(Context context, CharSequence text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	//长Toast
	public static void showLong(Context context, int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
