package com.lorvevel.CrosswordLib;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Whenever the board's size changes (rotation, the keypad or a relayout), sizes its off-screen
 * buffer to it and fits the grid again.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
    final CrosswordView2 view;

    LayoutChangeListener(CrosswordView2 view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && right > left && bottom > top) {
            view.buffer = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.RGB_565);
            CrosswordView2.refreshLayoutOf(view);
            view.invalidate();
        }
    }
}
