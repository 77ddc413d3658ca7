package com.lorvevel.CrosswordLib;

class DismissDialogRunnable implements Runnable {
    final LoadPuzzlesRunnable owner;

    DismissDialogRunnable(LoadPuzzlesRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        if (Crosswords.loadingDialog != null) {
            Crosswords.loadingDialog.dismiss();
        }
        Crosswords.refreshPuzzleList(this.owner.activity);
        Crosswords.setLoading(false);
    }
}
