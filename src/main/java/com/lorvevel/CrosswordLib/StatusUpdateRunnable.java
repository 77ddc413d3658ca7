/*
 * Pushes the last recorded status to the active sync object when one exists; any exception prints
 * its stack trace and is otherwise ignored, so a failed update never reaches the caller.
 */
package com.lorvevel.CrosswordLib;

class StatusUpdateRunnable implements Runnable 
{
    final Crosswords crosswords;
    StatusUpdateRunnable(Crosswords app) {
            crosswords = app;
    }
    
    public void run() {
            try {
                if (Crosswords.getActiveSync() != null) {
                    Crosswords.getActiveSync().updateStatus(Crosswords.getLastStatus());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
