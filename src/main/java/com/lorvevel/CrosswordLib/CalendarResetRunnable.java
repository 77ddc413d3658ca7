/*
 * Wraps the static MonthCal.reloadDatesWithPuzzles call as a Runnable task.
 */
package com.lorvevel.CrosswordLib;

class CalendarResetRunnable implements Runnable {
    @Override
    public void run() {
        MonthCal.reloadDatesWithPuzzles();
    }
}
