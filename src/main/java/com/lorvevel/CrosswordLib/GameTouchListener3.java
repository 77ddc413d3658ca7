/*
 * Touch handler that stores the touch x in Game.touchSlop, which PuzzleItemClickListener2 uses to
 * find the tapped box, clears two flags, and forwards the event to the bottom list.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class GameTouchListener3 implements View.OnTouchListener {
				final Game game;

				GameTouchListener3(Game game) {
					this.game = game;
				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Game.touchSlop=event.getX();
					Game.isTouching=false;
					Game.isHintsOnly=false;
					Game.bottomListView.onTouchEvent(event);
					return true;
				}
	}
