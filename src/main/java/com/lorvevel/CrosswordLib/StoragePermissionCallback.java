/*
 * Handles the result of the storage-permission screen for Crosswords. On Android R (API 30) and
 * later it checks all-files access, then either continues through onStoragePermissionGranted or
 * shows a short denial toast. Older versions continue whatever the result.
 */
package com.lorvevel.CrosswordLib;

import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

class StoragePermissionCallback implements ActivityResultCallback {
    final Crosswords crosswords;

    StoragePermissionCallback(Crosswords crosswords) {
        super();
        this.crosswords = crosswords;
    }

    @Override
    public void onActivityResult(Object result) {
        // The raw result is cast to ActivityResult, so the launcher must deliver that type.
        handleResult((ActivityResult) result);
    }

    public void handleResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                Crosswords.onStoragePermissionGranted(this.crosswords);
            } else {
                Toast.makeText(Crosswords.getAppContext(), "Storage Permissions Denied", 0).show();
            }
        } else {
            Crosswords.onStoragePermissionGranted(this.crosswords);
        }
    }
}
