/*
 * WebChromeClient that sends the JavaScript dialog and timeout callbacks it overrides to the
 * default implementation and drives the site's progress bar from page load progress.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WebSite site;

    ProgressWebChromeClient(WebSite site) {
        this.site = site;
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Any progress below 100 shows the bar if it is GONE, every value is set on the bar, and
     * exactly 100 hides it again. For example, 40 followed by 100 shows the bar at 40 and then
     * removes it. A bar that is INVISIBLE rather than GONE is not made visible here.
     */
    public void onProgressChanged(WebView view, int progress) {
        if (progress < 100 && this.site.progressBar.getVisibility() == View.GONE) {
            this.site.progressBar.setVisibility(View.VISIBLE);
        }
        this.site.progressBar.setProgress(progress);
        if (progress == 100) {
            this.site.progressBar.setVisibility(View.GONE);
        }
    }

    public boolean onJsTimeout() {
        return super.onJsTimeout();
    }
}
