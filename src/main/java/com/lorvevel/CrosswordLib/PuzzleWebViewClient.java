/*
 * WebView client that routes each requested URL: https .puz links load normally, other .puz, .jpz
 * or .xml links switch to the root view and start a download, and the rest load into browserView.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.core.DebugLog;

class PuzzleWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// https .puz links are left to the WebView; other puzzle files are handed to the downloader
		
		DebugLog.log("zl","shouldOverrideUrlLoading "+url);
		// pendingUrl is set for every URL, including ones that are not downloaded.
		UrlDownloader.pendingUrl=url;
		
		// Any URL containing both ".puz" and "https" anywhere takes this path.
		if (url.contains(".puz") && url.contains("https"))
			return false;
		
		if (url.contains(".puz") || url.contains(".jpz") || url.contains(".xml"))
		{
		    UrlDownloader.isHistoryNavigating=false;
			((Activity) UrlDownloader.getAppContext()).setContentView(UrlDownloader.getRootView());
			try
			{
			    UrlDownloader downloader = (UrlDownloader) UrlDownloader.getAppContext();
			    UrlDownloader.startDownload(url);					
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// True tells the WebView the app has handled the URL, even when the download call
			// threw.
			return true;
		}

		UrlDownloader.browserView.loadUrl(url);
		return true;
	}

}
