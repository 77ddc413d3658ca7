/*
 * Dialog click handler that passes the absolute path of each given file to
 * PuzzleFileBrowser.importPuzzle and, if at least one import returns true, sets the host
 * activity's result to RESULT_OK and shows a confirmation message.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;

class BatchImportListener implements DialogInterface.OnClickListener {
    final File[] files;

    BatchImportListener(File[] files) {
        this.files = files;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean success = false;
        File[] fileArray = this.files;
        int length = fileArray.length;
        for (int i = 0; i < length; i++) {
            File f = fileArray[i];
            // Failures are not reported one by one; a single successful file among them is enough
            // for the result and the message.
            if (PuzzleFileBrowser.importPuzzle(f.getAbsolutePath(), false)) {
                success = true;
            }
        }
        if (success) {
            PuzzleFileBrowser.hostActivity.setResult(Activity.RESULT_OK);
            PuzzleFileBrowser.showMessage("Batch Imported", "Puzzles imported successfully.");
        }
    }
}
