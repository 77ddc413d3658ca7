/*
 * Dialog button handler that closes the downloader screen only when the last reported result text
 * is exactly "Account Created"; any other result leaves the screen open.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class AccountCreatedDismissListener implements DialogInterface.OnClickListener {
    final UrlDownloader downloader;

    AccountCreatedDismissListener(UrlDownloader urlDownloader) {
        this.downloader = urlDownloader;
    }

    @Override
    public void onClick(DialogInterface aDialog, int aWhich) {
        if (UrlDownloader.getLastErrorText().equals("Account Created")) {
            this.downloader.finish();
        }
    }
}
