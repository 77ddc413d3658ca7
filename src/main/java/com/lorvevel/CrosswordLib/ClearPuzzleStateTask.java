/*
 * Deletes the puzzleSC, puzzleSCPosition and puzzleCompleted preference entries for one puzzle,
 * each keyed by the puzzle id appended to its prefix.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class ClearPuzzleStateTask implements Runnable {
    final UrlDownloader downloader;
    final int puzzleId;

    ClearPuzzleStateTask(UrlDownloader urlDownloader, int i) {
        this.downloader = urlDownloader;
        this.puzzleId = i;
    }

    @Override
    public void run() {
        SharedPreferences.Editor edit = UrlDownloader.prefs.edit();
        if (UrlDownloader.prefs.contains("puzzleSC" + this.puzzleId)) {
            edit.remove("puzzleSC" + this.puzzleId);
        }
        if (UrlDownloader.prefs.contains("puzzleSCPosition" + this.puzzleId)) {
            edit.remove("puzzleSCPosition" + this.puzzleId);
        }
        if (UrlDownloader.prefs.contains("puzzleCompleted" + this.puzzleId)) {
            edit.remove("puzzleCompleted" + this.puzzleId);
        }
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored here.
        edit.commit();
    }
}
