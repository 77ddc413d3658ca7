/*
 * Rebuilds the puzzle list for the owning Crosswords and notifies its adapter. If the rebuild
 * throws, the notify is skipped and the error is printed only in debug mode.
 */
package com.lorvevel.CrosswordLib;

class ReloadGridRunnable implements Runnable {
    final Crosswords owner;

    ReloadGridRunnable(Crosswords outerInstance) {
        owner = outerInstance;
    }

    @Override
    public void run() {
        try {
            Crosswords.updatePuzzleList(owner);
            Crosswords.puzzleListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (Crosswords.debug)
                e.printStackTrace();
        }
    }
}
