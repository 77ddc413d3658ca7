package com.lorvevel.CrosswordLib;

class ReloadListRunnable implements Runnable {
    final Crosswords owner;

    ReloadListRunnable(Crosswords outerInstance) {
        owner = outerInstance;
    }

    @Override
    public void run() {
        try {
            Crosswords.reloadPuzzles(0);
            Crosswords.puzzleAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (Crosswords.debug)
                e.printStackTrace();
        }
    }
}
