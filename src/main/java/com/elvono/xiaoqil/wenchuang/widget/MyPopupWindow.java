/*
 * A PopupWindow that, on API 24 and above, resizes itself before showAsDropDown(View) so it fits
 * between the anchor's bottom edge and the bottom of the screen. The overloads that take x and y
 * offsets are not overridden and keep the size as it was.
 */
package com.elvono.xiaoqil.wenchuang.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow
{
	public MyPopupWindow(View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
	}

	@Override
	public void showAsDropDown(View anchor)
	{
		// 适配 android 7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// Screen height minus the anchor's visible bottom. For example, a 1920-pixel screen
			// with the anchor ending at 300 gives 1620.
			int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			// Leaves a 20-pixel gap, so the example above gets a height of 1600.
			setHeight(h - 20);
		}
		super.showAsDropDown(anchor);
	}
}
