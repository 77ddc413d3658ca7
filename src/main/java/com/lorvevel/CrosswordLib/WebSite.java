/*
 * Shows one web page in a WebView with a progress spinner centered over it. onCreate builds the
 * views; onResume enables JavaScript, attaches ProgressWebChromeClient and SiteWebViewClient, and
 * loads the "puzzleId" extra as the address. onPause finishes the activity, so each instance shows
 * a single visit.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.core.DebugLog;

public class WebSite extends Activity {

    WebView   webView;
    String puzzleId;
    ProgressBar progressBar;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        progressBar = new ProgressBar(this);
        CookieManager.getInstance().setAcceptCookie(true);
        webView = new WebView(this);
        // getExtras() is null for an intent without extras, which makes this line throw.
        puzzleId = getIntent().getExtras().getString("puzzleId");



        DebugLog.log("tst", "setupURL " + puzzleId);


        RelativeLayout container = new RelativeLayout(this);

        final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        container.setGravity(Gravity.CENTER);
        container.addView(webView, layoutParams5);


        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);


        container.addView(progressBar, layoutParams2);

        setContentView(container);


    }

    @Override
    public void onPause() {
        super.onPause();

        // Finishing on pause means leaving the screen for any reason closes it, so onResume's
        // setup runs once per instance.
        finish();


    }

    @Override
    public void onResume() {
        super.onResume();


        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new ProgressWebChromeClient(this) );


        webView.setWebViewClient(new SiteWebViewClient(this));

        puzzleId = getIntent().getExtras().getString("puzzleId");

        // getString returns null when the extra is missing, so length() throws. An address of
        // three characters or fewer loads the fixed site instead.
        if (puzzleId.length() > 3) {
            webView.loadUrl(puzzleId);

        }

        else {

            webView.loadUrl("http://www.puzzles.example");

        }

    }

}
