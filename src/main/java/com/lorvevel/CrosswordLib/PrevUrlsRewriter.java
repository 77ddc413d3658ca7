/*
 * Rebuilds the comma-separated "prevUrls" preference from UrlDownloader's recent URLs. It leaves
 * out the entry at skipIndex and any URL of five characters or fewer. It then posts a
 * DownloadRetryRunnable to the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class PrevUrlsRewriter implements Runnable {
    final PuzzleListClickListener owner;
    final int skipIndex;

    PrevUrlsRewriter(PuzzleListClickListener owner, int skipIndex) {
        this.owner = owner;
        this.skipIndex = skipIndex;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = UrlDownloader.prefs.edit();
        // The stored list is emptied and committed first, so the appends below start from an empty
        // string.
        editor.putString("prevUrls", "");
        editor.commit();
        for (int i = 0; i < UrlDownloader.getRecentUrls().length; i++) {
            boolean s1Check = i != this.skipIndex;
            boolean s2Check = UrlDownloader.getRecentUrls()[i].url.length() > 5;
            if (s1Check & s2Check) {
                editor = UrlDownloader.prefs.edit();
                StringBuilder stringBuilder = new StringBuilder();
                // Each kept URL is appended with a trailing comma and committed at once. With
                // recent URLs A, B and C and skipIndex 1, the value ends up as "A,C,".
                stringBuilder.append(UrlDownloader.prefs.getString("prevUrls", ""));
                stringBuilder.append(UrlDownloader.getRecentUrls()[i].url);
                stringBuilder.append(",");
                editor.putString("prevUrls", stringBuilder.toString());
                editor.commit();
            }
        }
        UrlDownloader.getUiHandler().post(new DownloadRetryRunnable(this));
    }
}
