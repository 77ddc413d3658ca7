package com.lorvevel.CrosswordLib;

import android.view.View;

/**
 * Fits the grid to the board again whenever the board's size changes (rotation, the keypad or a
 * relayout).
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final CrosswordView2 view;

    LayoutChangeListener(CrosswordView2 view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            CrosswordView2.refreshLayoutOf(view);
            view.invalidate();
        }
    }
}
