package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteStartedPuzzlesTask implements Runnable {
    final Crosswords owner;

    DeleteStartedPuzzlesTask(Crosswords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Deletes every entry whose progress is above 0 and not 100. An entry that throws while
        // being read is printed and skipped.
        Crosswords.setBusy(true);
        ArrayList<Integer> btlist = new ArrayList();
        for (int i = 0; i < Crosswords.getPuzzles().length; i++) {
            try {
                long entPerc = Crosswords.getPuzzles()[i].progress;
                int entId = Crosswords.getPuzzles()[i].id;
                if ((entPerc > 0) & (entPerc != 100))
                    btlist.add(entId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // IDs are all collected first and then deleted one by one.
        Iterator it = btlist.iterator();
        while (true) {
            if (!it.hasNext())
                break;
            int entId2 = (Integer) it.next();
            Crosswords.deletePuzzle(this.owner, entId2);
        }
        // Edit mode ends first, then the UI task is posted, then the busy flag clears.
        Crosswords.setEditMode(false);
        Crosswords.getHandler().post(new RefreshFinishedTask(this));
        Crosswords.setBusy(false);
    }
}
