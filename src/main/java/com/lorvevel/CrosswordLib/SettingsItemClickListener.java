/*
 * Handles taps in the settings list. Position 0 opens the WebSite activity, passing a fixed web
 * address in the "puzzleId" extra.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    final SettingsAdapter owner;

    SettingsItemClickListener(SettingsAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view,
                            int position, long id) {
        if (position == 0) {
            // The app context is cast to Activity so the screen can be started for a result with
            // request code 0.
            Intent intent = new Intent(Settings.getAppContext(), WebSite.class);
            intent.putExtra("puzzleId", "https://github.com/mcxiaoke/android-volley");
            ((Activity) Settings.getAppContext()).startActivityForResult(intent, 0);
        }
        // The popup is dismissed for every position, including 0 after the activity has started.
        Settings.popupWindow.dismiss();
    }
}
