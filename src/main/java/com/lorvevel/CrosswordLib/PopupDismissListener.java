/*
 * Touch listener that dismisses Crosswords.popup when an ACTION_OUTSIDE touch arrives while the
 * popup is showing. It returns false, so it never consumes the event.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {
    final GameMenuListener2 owner;

    PopupDismissListener(GameMenuListener2 owner) {
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && Crosswords.popup != null && Crosswords.popup.isShowing()) {
            Crosswords.popup.dismiss();
        }
        return false;
    }
}
