/*
 * Builds and shows a dialog anchored to the bottom of the screen with three rows: choose picture,
 * take picture and cancel. Tapping a row reports CHOOSE_PICTURE, TAKE_PICTURE or CANCEL to the
 * caller's callback, then dismisses the dialog. showSheet returns the shown dialog so the caller
 * can still dismiss it.
 */
package com.elvono.xiaoqil.wenchuang.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvono.xiaoqil.wenchuang.R;

public class ActionSheet
{
	//选图，拍照，取消常量
	public static final int CHOOSE_PICTURE = 100;
	public static final int TAKE_PICTURE = 200;
	public static final int CANCEL = 300;

	public static Dialog showSheet(final Context context, final OnActionSheetSelected actionSheetSelected, DialogInterface.OnCancelListener cancelListener)
	{
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.view_action_sheet, null);
		final int cFullFillWidth = 10000;
		// A minimum width far larger than any screen makes the sheet stretch to the full width the
		// dialog allows.
		layout.setMinimumWidth(cFullFillWidth);

		TextView picTextView = layout.findViewById(R.id.picTextView);
		TextView camTextView = layout.findViewById(R.id.camTextView);

		TextView cancelTextView = layout.findViewById(R.id.cancelTextView);

		picTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The callback runs before dismiss, so it executes while the dialog is still
				// showing.
				actionSheetSelected.onClick(CHOOSE_PICTURE);
				dlg.dismiss();
			}
		});
		camTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				actionSheetSelected.onClick(TAKE_PICTURE);
				dlg.dismiss();
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				actionSheetSelected.onClick(CANCEL);
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		// With Gravity.BOTTOM, y is an offset from the bottom edge; the negative value pushes the
		// window toward that edge.
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		// Touching outside cancels the dialog. That calls cancelListener if one was given, but
		// does not call actionSheetSelected with CANCEL.
		dlg.setCanceledOnTouchOutside(true);
		if (cancelListener != null)
			dlg.setOnCancelListener(cancelListener);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}

	public interface OnActionSheetSelected
	{
		/**
		 * whichButton is CHOOSE_PICTURE, TAKE_PICTURE or CANCEL.
		 */
		void onClick(int whichButton);
	}
}
