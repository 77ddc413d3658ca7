package com.lorvevel.CrosswordLib;

import java.util.ArrayList;
import java.util.Iterator;

class RefreshCrosswordsTask implements Runnable {
    final Crosswords owner;

    RefreshCrosswordsTask(Crosswords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reloads every entry whose progress is above 0 and not 100. An entry that throws while
        // being read is printed and skipped.
        Crosswords.markRefreshing(this.owner);
        ArrayList<Integer> btlist = new ArrayList();
        for (int i = 0; i < Crosswords.getEntries().length; i++) {
            try {
                long entPerc = Crosswords.getEntries()[i].progress;
                int entId = Crosswords.getEntries()[i].id;
                if ((entPerc > 0) & (entPerc != 100))
                    btlist.add(entId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // IDs are all collected first and then loaded one by one.
        Iterator it = btlist.iterator();
        while (true) {
            if (!it.hasNext())
                break;
            int entId2 = (Integer) it.next();
            Crosswords.loadEntry(this.owner, entId2);
        }
        // The refresh finishes first, then the UI task is posted, then onRefreshDone runs.
        Crosswords.finishRefresh();
        Crosswords.getUiHandler().post(new RefreshFinishedTask(this));
        Crosswords.onRefreshDone(this.owner);
    }
}
