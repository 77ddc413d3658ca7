package com.lorvevel.CrosswordLib;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page that WebSite shows in its own web view.
 */
class SiteWebViewClient extends WebViewClient {
    final WebSite site;

    SiteWebViewClient(WebSite site) {
        this.site = site;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.site.webView.loadUrl(url);
        return true;
    }
}
