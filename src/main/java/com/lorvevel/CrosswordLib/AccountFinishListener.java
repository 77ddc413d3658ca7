/*
 * Handles a dialog button press. If the download view's last message is "Account Created", it
 * forces a soft keyboard toggle and finishes the app-context activity. It then always finishes the
 * current activity.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class AccountFinishListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialogInterface, int which) {
		if (UrlDownloadView.lastMessage.equals("Account Created")) {
			UrlDownloader.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			((Activity) UrlDownloader.getAppContext()).finish();
		}

		UrlDownloader.getCurrentActivity().finish();
	}
}
