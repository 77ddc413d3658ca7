package com.lorvevel.CrosswordLib;

import android.widget.PopupWindow;

/**
 * Dismisses the Game's hints popup when this PopupWindow is dismissed.
 */
class GameDismissListener2 implements PopupWindow.OnDismissListener {
    final Game game;

    /**
     * @param game the owning Game instance
     */
    GameDismissListener2(Game game) {
        this.game = game;
    }

    /**
     * Dismisses the hints popup.
     */
    @Override public void onDismiss() {
                    // Game.hintsPopup is read from a static field and must be set before this
                    // popup is dismissed.
                    Game.hintsPopup.dismiss();
    }
}
