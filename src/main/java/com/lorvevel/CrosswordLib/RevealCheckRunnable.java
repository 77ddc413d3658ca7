/*
 * For one puzzle, submits a solve only when the account flag is set and that puzzle's revealed
 * flag is not. It then always posts a LeaderboardRunnable to the handler.
 */
package com.lorvevel.CrosswordLib;

class RevealCheckRunnable implements Runnable {
    final Disclosure disclosure;
    final int puzzleIndex;

    RevealCheckRunnable(Disclosure disclosure, int puzzleIndex) {
        this.disclosure = disclosure;
        this.puzzleIndex = puzzleIndex;
    }

    @Override
    public void run() {
        // The preference key is the prefix plus the index, e.g. puzzleRevealed3; the single &
        // evaluates both lookups.
        if (Disclosure.prefs.getBoolean("accountVal", false) & !Disclosure.prefs.getBoolean("puzzleRevealed" + puzzleIndex, false)) {
            Disclosure.submitSolveForPuzzle(puzzleIndex);
        }
        Disclosure.getHandler().post(new LeaderboardRunnable(this));
    }
}
