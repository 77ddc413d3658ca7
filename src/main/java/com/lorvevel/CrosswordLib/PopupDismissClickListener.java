package com.lorvevel.CrosswordLib;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    PopupDismissClickListener() {
    }

    @Override
    public void onClick(View v) {
        PopupWindow window = Game.completionPopup;
        // completionPopup may be null, but the menu opens either way.
        if (window != null) {
            window.dismiss();
        }
        Game.openMenu();
    }
}
