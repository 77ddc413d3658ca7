package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

class DismissPopupRunnable implements Runnable {
    final PopupOwner owner;

    DismissPopupRunnable(PopupOwner popupOwner) {
        this.owner = popupOwner;
    }

    @Override
    public void run() {
        PopupWindow popupWindow = Crosswords.popupWindow;
        // The popup is checked for null and for being shown before it is dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            Crosswords.popupWindow.dismiss();
        }
    }
}
