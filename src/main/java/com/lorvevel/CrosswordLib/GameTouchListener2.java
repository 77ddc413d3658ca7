package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListener2 implements View.OnTouchListener {

    final Game game;

    GameTouchListener2(Game game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touchSlop holds the raw x of this touch.
        Game.touchSlop = event.getX(); // Store x
        Game.isHintsOnly = false;
        Game.isTouching = false;

        // Touches outside the side column are not passed to the list
        Game.isTrackball = Game.touchSlop < 0 | Game.touchSlop > Game.sideColumnWidth;
        // Non-short-circuit operators evaluate both sides, and only in-column, non-outside events
        // reach downListView.
        if (event.getAction() != MotionEvent.ACTION_OUTSIDE &
                !Game.isTrackball)
            Game.downListView.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE |
                event.getAction() == MotionEvent.ACTION_UP)
            Game.isTrackball = false; // Reset on outside and up

        // Every event is consumed, even those not forwarded.
        return true; // Event handled
    } // End onTouch

} // Class GameTouchListener2
