/*
 * Opens the game screen for the stored puzzle id in a fresh task, marks the splash as having
 * started the game, then finishes the splash activity.
 */
package com.lorvevel.CrosswordLib;

import android.content.Intent;

class StartGameTask implements Runnable {
    final Splash splash;
    final int puzzleId;

    StartGameTask(Splash splash, int i) {
        this.splash = splash;
        this.puzzleId = i;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Splash.getAppContext(), Game.class);
        // NEW_TASK together with CLEAR_TASK replaces the existing task's back stack, so back from
        // the game does not return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("puzzleId", this.puzzleId);
        Splash.getAppContext().startActivity(intent);
        this.splash.gameStarted = true;
        ((Splash)Splash.getAppContext()).finish();
    }
}
