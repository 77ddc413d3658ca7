/*
 * Runnable that tells the puzzle list adapter its data changed and invalidates the list. Any
 * exception is swallowed, and its stack trace is printed only when Crosswords.debug is set.
 */
package com.lorvevel.CrosswordLib;

class RefreshCrosswordViewTask implements Runnable {
    final Crosswords owner;

    RefreshCrosswordViewTask(Crosswords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Crosswords.puzzleListAdapter.notifyDataSetChanged();
            Crosswords.puzzleList.invalidate();
        } catch (Exception ex) {
            if (Crosswords.debug) {
                ex.printStackTrace();
            }
        }
    }
}
