/*
 * Runnable that calls ClueListAct.syncPuzzleOf for the activity it was created with.
 */
package com.lorvevel.CrosswordLib;

class ClueListRefresher implements Runnable {
    final ClueListAct owner;

    ClueListRefresher(ClueListAct owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ClueListAct.syncPuzzleOf(this.owner);
    }
}
