/*
 * Click handler that opens dialog 8 of the game activity, and does nothing while that activity is
 * finishing.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.view.View;

class ShowDialogClick implements View.OnClickListener {
    ShowDialogClick() {
        super();
    }

    @Override
    public void onClick(View view) {
        if (!Game.activityInstance.isFinishing()) {
            ((Activity) Game.getAppContext()).showDialog(8);
        }
    }
}
