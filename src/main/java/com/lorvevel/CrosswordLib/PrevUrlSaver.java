/*
 * Saves the URL in UrlDownloader.urlField as prevUrl, adds it to the comma-terminated prevUrls
 * history, makes sure a fixed import address is also in that history, then posts a download list
 * refresh on the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class PrevUrlSaver implements Runnable {


   PrevUrlSaver() {
   }

   @Override
   public void run() {
      SharedPreferences.Editor editor = UrlDownloader.prefs.edit();
      editor.putString("prevUrl", UrlDownloader.urlField.getText().toString());
      // contains is a substring test, so a URL that is part of a longer saved entry counts as
      // present and is not appended.
      if (!UrlDownloader.prefs.getString("prevUrls", "").contains(UrlDownloader.urlField.getText().toString())) {
         editor.putString("prevUrls", UrlDownloader.prefs.getString("prevUrls", "") + UrlDownloader.urlField.getText().toString() + ",");
      }
      // Committed here so the check below builds on the list with this URL in it.
      editor.commit();

      // When the import entry has to be added, prevUrl is switched to it as well, replacing the
      // URL just saved.
      if (!UrlDownloader.prefs.getString("prevUrls", "").contains("http://puzzles.example/user/import")) {
         editor.putString("prevUrls", UrlDownloader.prefs.getString("prevUrls", "") + "http://puzzles.example/user/import,");
         editor.putString("prevUrl", "http://puzzles.example/user/import");
      }

      editor.commit();
      UrlDownloader.getUiHandler().post(new DownloadListRefreshRunnable(this));
   }
}
