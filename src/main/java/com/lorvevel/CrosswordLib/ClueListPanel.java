/*
 * Runnable for a finished puzzle. Unless prefs already hold the completed flag for the owner's
 * puzzle id, it records 100 percent complete in the puzzle database and saves the puzzle. It then
 * builds the leaderboard view and posts several UI tasks to BoardController's handler.
 * owner.load() is called only when showLeaderBoards is on, and it is on by default.
 */
package com.lorvevel.CrosswordLib;

import android.widget.LinearLayout;

class ClueListPanel implements Runnable {
    final BoardController owner;
    final Game game;
    final LinearLayout layout;
    final LinearLayout secondLayout;

    ClueListPanel(BoardController owner, Game game, LinearLayout layout, LinearLayout secondLayout) {
        this.owner = owner;
        this.game = game;
        this.layout = layout;
        this.secondLayout = secondLayout;
    }

    public void run() {
        try {
            // Each persistence step has its own try, so a database failure still lets the save
            // run.
            if (!BoardController.prefs.getBoolean("puzzleCompleted" + this.owner.puzzleId, false)) {
                try {
                    app.core.PuzzleDatabase pdb = new app.core.PuzzleDatabase(BoardController.context);
                    pdb.open();
                    pdb.setPercentComplete(this.owner.puzzleId, 100L);
                    pdb.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    Game.savePuzzleIfNeeded(BoardController.puzzle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any exception from here on reaches the outer catch and skips every later post,
            // including the final redraw task.
            LinearLayout leaderboardView = BoardController.createLeaderboardView();
            BoardController.getHandler().post(new PaddedLayoutRunnable(this, leaderboardView));
            BoardController.showCompletion();
            BoardController.getHandler().post(new InvalidateTask2(this));
            BoardController.getHandler().post(new BoardRefreshTask(this));
            app.core.DebugLog.log("zl", "mSettings.getBoolean(Settings.SHOW_LEADER_BOARDS, true) " + BoardController.prefs.getBoolean("showLeaderBoards", true));
            if (BoardController.prefs.getBoolean("showLeaderBoards", true)) {
                this.owner.load();
            }
            BoardController.getHandler().post(new BoardRedrawTask(this));
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
