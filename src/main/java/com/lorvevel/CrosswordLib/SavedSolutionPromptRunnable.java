/*
 * Holds a saved solution's date, time, grid, clue and timer state, along with its row and column
 * counts, puzzle id, clue count and elapsed value. When run, it asks the owning Game to show a
 * dialog offering to load that progress.
 */
package com.lorvevel.CrosswordLib;

class SavedSolutionPromptRunnable implements Runnable {
    final String lastDate;
    final String lastTime;
    final String gridState;
    final String clueState;
    final String timerState;
    final int rowCount;
    final int columnCount;
    final String puzzleId;
    final int clueCount;
    final int elapsed;
    final Game owner;

    SavedSolutionPromptRunnable(Game outerInstance, String ld, String lt, String gs,
                                String cs, String ts, int r, int c, String pid, int cc, int s) {
        owner = outerInstance;
        lastDate = ld;
        lastTime = lt;
        gridState = gs;
        clueState = cs;
        timerState = ts;
        rowCount = r;
        columnCount = c;
        puzzleId = pid;
        clueCount = cc;
        elapsed = s;
    }

    @Override
    public void run() {
        // Only lastDate and lastTime go into the message text. All the other fields are passed
        // through to showUpdateDialog unchanged, in constructor order.
        owner.showUpdateDialog("Saved Solution Available", "This puzzle was last worked on from "
                + lastDate + ". at " + lastTime + ". Would you like to update with that progress?",
                gridState, clueState, timerState, rowCount, columnCount, puzzleId, clueCount, elapsed);
    }
}
