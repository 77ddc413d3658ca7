/*
 * Loads leaderboard data for the owner's disclosure when the showLeaderBoards preference is on. An
 * absent key counts as true, and any exception is ignored.
 */
package com.lorvevel.CrosswordLib;

class LeaderboardRunnable implements Runnable {
    @Override
    public void run() {
        try {
            if (Disclosure.prefs.getBoolean("showLeaderBoards", true)) {
                owner.disclosure.leaderboard.loadData();
            }
        } catch (Exception e) {
        }
    }

    final RevealCheckRunnable owner;

    LeaderboardRunnable(RevealCheckRunnable r) {
        owner = r;
    }
}
