package com.lorvevel.CrosswordLib;

/**
 * Queued by StartupWaiter once the list is idle. When the device is online, ProcessPuzzlesTask
 * refreshes every listed puzzle's difficulty from the game server (PuzzleDifficultyTask).
 */
class ConnectTask implements Runnable {
    final StartupWaiter waiter;

    ConnectTask(StartupWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        if (Crosswords.isConnected(Crosswords.getAppContext())) {
            new ProcessPuzzlesTask(waiter).run();
        }
    }
}
