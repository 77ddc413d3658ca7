/*
 * When reload is set, starts the background task first; then makes browserView the content view
 * and loads the stored URL.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

class UrlReloadTask implements Runnable {
	final boolean reload;
	final String url;
	UrlReloadTask(boolean reload2,String url) {
		this.reload=reload2;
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
