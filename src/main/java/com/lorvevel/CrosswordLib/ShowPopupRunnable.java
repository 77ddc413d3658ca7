/*
 * Shows the completion popup at the stored position, but only while the game activity exists and
 * is neither destroyed nor finishing.
 */
package com.lorvevel.CrosswordLib;

import android.view.Gravity;

class ShowPopupRunnable implements Runnable
{
	final float x,y;
	ShowPopupRunnable(float a, float b)
    {
        x = a;
		y = b;
	}
	public void run()
    {
        if (Game.activityInstance != null &&
                !Game.activityInstance.isDestroyed() &&
                !Game.activityInstance.isFinishing()
                ) {
            Game.popupContent.invalidate();
            int xPos, yPos;
            // Coordinates are truncated toward zero, so 10.9 becomes 10.
            xPos = (int) x;
            yPos = (int) y;
            Game.completionPopup.showAtLocation(Game.getContentRoot(),
                    Gravity.NO_GRAVITY, xPos, yPos);
        }
	}
}
