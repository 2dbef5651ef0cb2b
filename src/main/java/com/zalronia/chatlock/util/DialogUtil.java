/*
 * Shows ready-made two-button alert dialogs; callers supply only what the buttons do.
 */
package com.zalronia.chatlock.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalronia.chatlock.R;

public class DialogUtil {
	/** OK runs okListener; Cancel only closes the dialog. */
	public static void showAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, okListener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	public static void showRateDialog(Context context, DialogInterface.OnClickListener rateListener,
			DialogInterface.OnClickListener laterListener) {
		// Each button dismisses the dialog after its listener runs. A back press or an outside tap
		// calls neither listener.
		new AlertDialog.Builder(context).setTitle(R.string.app_name)
				.setMessage(R.string.dialog_rate)
				.setPositiveButton(R.string.rate_now, rateListener)
				.setNegativeButton(R.string.rate_later, laterListener).show();
	}
}
