/*
 * A plain dialog that shows only a spinner; touches outside it do not close it, but the back key
 * still can.
 */
package com.eldevex.jdsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/***
 * 等待对话框
 */
public class WaitingDialog extends Dialog {

	public WaitingDialog(Activity activity) {
		super(activity);
		setContentView(new ProgressBar(activity));
		setCanceledOnTouchOutside(false);
	}
}
