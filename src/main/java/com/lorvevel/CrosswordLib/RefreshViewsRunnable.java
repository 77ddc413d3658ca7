/*
 * Redraws the game screen: it notifies each adapter that exists, clears the puzzle, then
 * invalidates the keyboard and puzzle views.
 */
package com.lorvevel.CrosswordLib;

class RefreshViewsRunnable implements Runnable {
    @Override
    public void run() {
        // The null checks let this run before any of these adapters or views has been created.
        if (Game.listAdapter != null) Game.listAdapter.notifyDataSetChanged();
        if (Game.acrossAdapter != null)
            Game.acrossAdapter.notifyDataSetChanged();
        if (Game.downAdapter != null) Game.downAdapter.notifyDataSetChanged();
        if (Game.hintsAdapter != null) Game.hintsAdapter.notifyDataSetChanged();
        // A failure while clearing the puzzle is printed, but it does not stop the invalidation
        // below.
        try {
            Game.clearPuzzleAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Game.keyboardView != null) Game.keyboardView.invalidate();
        if (Game.puzzleView != null) Game.puzzleView.invalidate();
    }
}
