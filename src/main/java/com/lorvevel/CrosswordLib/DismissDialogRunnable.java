/*
 * Runnable that dismisses Crosswords.currentDialog when one is set, refreshes the list and clears
 * the busy state.
 */
package com.lorvevel.CrosswordLib;

class DismissDialogRunnable implements Runnable {
    final DeleteAllPuzzlesTask owner;

    DismissDialogRunnable(DeleteAllPuzzlesTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (Crosswords.currentDialog != null) {
            Crosswords.currentDialog.dismiss();
        }
        Crosswords.refreshList();
        Crosswords.setBusy(false);
    }
}
