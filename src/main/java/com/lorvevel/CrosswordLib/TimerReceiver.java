/*
 * Broadcast receiver that, on the game's alarm action, queues a save of Game.puzzleModel and sets
 * the same alarm again one second later, so saves repeat for as long as the chain keeps going.
 */
package com.lorvevel.CrosswordLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.core.DebugLog;

class TimerReceiver extends BroadcastReceiver {
	final Game game;

  TimerReceiver(Game outer) {
    this.game = outer;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    DebugLog.log(Game.logTag, "onReceive " + intent.getAction());
    // Other actions are only logged.
    if (intent.getAction().equals(this.game.alarmAction)) {
      Game.queueSave(Game.puzzleModel);
      // re-arm the alarm one second from now
      this.game.alarmManager.set(3, 1000L + SystemClock.elapsedRealtime(), this.game.alarmPendingIntent);
    }
  }
}
