/*
 * Redraws the shared CreateAccount result dialog about five times a second until the owning
 * CreateAccount reports that it is destroyed.
 */
package com.lorvevel.CrosswordLib;

class AnimationTickRunnable implements Runnable {
    final CreateAccount owner;

    AnimationTickRunnable(CreateAccount outerInstance) {
        owner = outerInstance;
    }

    @Override
    public void run() {
        // The loop sleeps, so running it on the UI thread would block that thread. postInvalidate
        // may be called from another thread, and any exception leaves the loop running.
        while (!owner.isDestroyed()) {
            try {
                Thread.sleep(200);
                CreateAccount.resultDialog.postInvalidate();

            } catch (Exception e) {
            }
        }
    }
}
