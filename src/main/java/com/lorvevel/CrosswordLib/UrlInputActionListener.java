/*
 * Handles the keyboard action on the URL field. Send starts a new thread running UrlLoadTask2
 * unless a download is already in progress. Send is reported as handled even when the load is
 * skipped; other actions return false so default handling continues.
 */
package com.lorvevel.CrosswordLib;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UrlInputActionListener implements TextView.OnEditorActionListener
{
    final UrlDownloader downloader;
    
    UrlInputActionListener(UrlDownloader downloader)
    {
        this.downloader = downloader;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // The event can be null, in which case "none" is logged.
        app.core.DebugLog.log("zl", "getAction " + (event != null ? event.getAction() : "none"));
        if(actionId == EditorInfo.IME_ACTION_SEND)
        {
            app.core.DebugLog.log("zl", "IME_ACTION_SEND");
            if(!UrlDownloader.isDownloading)
            {
                new Thread(new UrlLoadTask2(this)).start();
            }
            return true;
        }
        
        return false;
    }
}
