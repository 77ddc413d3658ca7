/*
 * Builds its screen in code, a status line above one button, with no layout resource. The button
 * hands this activity to the application's startLogin, and the status is set in onResume rather
 * than onCreate, so returning to the screen after the login flow shows the account's new state.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.client2.android.AndroidAuthSession;
import com.lorvevel.CrosswordLib.XWApplication;

/**
 * Puzzles from Dropbox: links the user's Dropbox account through the app's session
 * (XWApplication.startLogin) and tells whether it is linked.
 */
public class UserActivity extends Activity {
    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        Button link = new Button(this);
        link.setText("Link Dropbox");
        link.setOnClickListener(v -> ((XWApplication) getApplication()).startLogin(this));
        layout.addView(status);
        layout.addView(link);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidAuthSession session = ((XWApplication) getApplication()).getSession();
        // A null session counts as not linked, so the screen reads sensibly before any session
        // exists.
        status.setText(session != null && session.isLinked() ? "Dropbox is linked." : "Dropbox is not linked.");
    }
}
