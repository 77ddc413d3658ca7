/*
 * Touch handler that stores each touch's x in Game.touchSlop, clears the hints-only and
 * multi-select flags, and forwards touches inside the side column to the across list. An x outside
 * 0 to sideColumnWidth sets the trackball flag, which blocks forwarding; up and outside actions
 * clear it. Every touch is consumed.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListener implements View.OnTouchListener 
{
    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {
    	// GameItemClickListener reads this x to pick the tapped letter box.
    	Game.touchSlop = event.getX();
    	Game.isHintsOnly = false;
    	Game.isMultiSelect = false;
		// Touches outside the side column are not forwarded to the list
		if ((Game.touchSlop < 0) | (Game.touchSlop > Game.sideColumnWidth)) {
			Game.isTrackball = true;
		} else {
			Game.isTrackball = false;
		}

		if (((event.getAction() != MotionEvent.ACTION_OUTSIDE)
					& ( ! Game.isTrackball) )) {
			Game.acrossListView.onTouchEvent(event);
		}
		if ((event.getAction() == MotionEvent.ACTION_UP) | (event.getAction() == MotionEvent.ACTION_OUTSIDE))   {
			Game.isTrackball = false;
		}
    	return true;
    }

    final Game game;

    GameTouchListener(Game g) {
        game = g;
    }
}
