/*
 * Runnable that rebuilds and installs the game's content view for the loaded puzzle and applies
 * window flags, one of them depending on prefs. It then scrolls the clue list to the current word,
 * restores the cursor offset to the stored position, sets isSettingsOpen, and runs a completion
 * check.
 */
package com.lorvevel.CrosswordLib;


class ResumeGameRunnable implements Runnable {
    final ResumeGameRunnable2 owner;
    final int position;

    ResumeGameRunnable(ResumeGameRunnable2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void run() {
        try {
            Game.setContentRoot(Game.buildContentView(this.owner.game, Game.getLoadedPuzzleId(), 1));
            this.owner.game.setContentView(Game.mainLayout);
            if (Game.prefs.getBoolean("keepAwakeDuringPlay", false)) {
                this.owner.game.getWindow().addFlags(128);
            }
            this.owner.game.getWindow().setSoftInputMode(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when building the view failed, so mainListView and gameState.clue must
        // already exist. It places the word 40 px above the middle of the screen.
        Game.mainListView.setSelectionFromTop(Game.gameState.clue.wordId, (Game.getScreenHeight() / 2) - 40);
        Game.gameState.offset = this.position;
        app.core.DebugLog.log(Game.logTag, "on resume lowerBoundVert " + Game.getMinScrollY());
        Game.mainListView.invalidate();
        Game.isSettingsOpen = true;
        try {
            CrosswordView2.submitCompletionCheck();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
