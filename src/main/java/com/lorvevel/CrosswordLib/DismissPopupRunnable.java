/*
 * Dismisses the shared Crosswords popup if it exists and is showing, so running it with no popup
 * or twice does nothing.
 */
package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class DismissPopupRunnable implements Runnable {
    final SaveProgressTask owner;

    DismissPopupRunnable(SaveProgressTask popupOwner) {
        this.owner = popupOwner;
    }

    @Override
    public void run() {
        PopupWindow popupWindow = Crosswords.popup;
        if (popupWindow != null && popupWindow.isShowing()) {
            Crosswords.popup.dismiss();
        }
    }
}
