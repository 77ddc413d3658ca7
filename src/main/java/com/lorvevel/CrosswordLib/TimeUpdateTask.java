/*
 * Prepares the Splash data first, then inserts the default puzzles using a Calendar set to the
 * current moment; the first Calendar.getInstance result is discarded.
 */
package com.lorvevel.CrosswordLib;

import java.util.Calendar;

class TimeUpdateTask implements Runnable {
    final Splash splash;

    TimeUpdateTask(Splash splash) {
        super();
        this.splash = splash;
    }

    @Override
    public void run() {
        Calendar.getInstance();
        Splash.prepareData(this.splash);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        this.splash.insertDefaultPuzzles(now);
    }
}
