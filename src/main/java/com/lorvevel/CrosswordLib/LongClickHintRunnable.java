/*
 * Handles a long press: marks it handled on Game, vibrates for 25 ms when the "haptic" preference
 * is on (default true) and a vibrator exists, logs in debug mode, then toggles the letter bar.
 */
package com.lorvevel.CrosswordLib;

import android.os.Vibrator;

import app.core.DebugLog;

class LongClickHintRunnable implements Runnable {
      final HintTimer owner;

    LongClickHintRunnable(HintTimer owner) {
        this.owner = owner;
    }

    public void run() {
          Game.longPressHandled = true;

        if (Game.prefs.getBoolean("haptic", true)) {
            Vibrator vibrator = Game.vibrator;
            if (vibrator != null) {
                vibrator.vibrate(25L);
            }
        }
        if (Game.debugEnabled)
            DebugLog.log("zl9", "triggerLongClickHints");
        Game.toggleLetterBar();
    }
}
