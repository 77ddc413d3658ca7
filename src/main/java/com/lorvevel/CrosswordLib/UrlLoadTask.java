/*
 * Runnable that optionally starts the downloader's background task, then sets browserView as the
 * activity's content and loads the URL into it.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class UrlLoadTask implements Runnable {
	final boolean reload;
	final String url;
	UrlLoadTask(boolean reload,String url) {
		this.reload=reload;
		this.url=url;
	}

	@Override
	public void run() {
		if (reload)
		{
			UrlDownloader.startBackgroundTask();
		}
        ((Activity) UrlDownloader.getAppContext()).setContentView(UrlDownloader.browserView);
        
        UrlDownloader.browserView.loadUrl(url);
	}

}
