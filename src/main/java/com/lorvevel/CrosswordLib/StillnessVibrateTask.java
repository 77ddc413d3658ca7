/*
 * Background loop that detects a long press in Game. Every 50 ms it checks that the pointer is
 * still within 15 dp of its down point. After more than a second it clears the check flag,
 * vibrates if haptics are on, and posts LoupeTask once for a pending hold. Moving out of range
 * ends the loop.
 */
package com.lorvevel.CrosswordLib;

class StillnessVibrateTask implements Runnable {
    StillnessVibrateTask() {
        super();
    }

    @Override
    public void run() {
        while (Game.holdCheckActive) {
            try {
                // Still within 15dp of the starting point on both axes
                if ((Game.getCurrentX() - Game.getDownX() < Game.displayDensity * 15.0f)
                        & (Game.getCurrentX() - Game.getDownX() > Game.displayDensity * -15.0f)
                        & (Game.getCurrentY() - Game.getDownY() < Game.displayDensity * 15.0f)
                        & (Game.getCurrentY() - Game.getDownY() > Game.displayDensity * -15.0f)) {
                    // Example: a down at time 1000 that is still in range at 2050 passes, since
                    // 1050 > 1000.
                    if (System.currentTimeMillis() - Game.getLastTimeMillis() > 1000L) {
                        Game.holdCheckActive = false;
                        if (Game.holdPending) {
                            Game.holdPending = false;
                            if (Game.prefs.getBoolean("haptic", true)) {
                                Game.vibrator.vibrate(25L);
                            }
                            Game.getUiHandler().post(new LoupeTask(this));
                        }
                    }
                } else {
                    Game.holdCheckActive = false;
                }
                Thread.sleep(50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
