/*
 * When a child view leaves the window, it is dropped from the adapter's view map. The key is row
 * and column concatenated as text, so row 1, column 12 gives "112".
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class ViewCacheDetachListener implements View.OnAttachStateChangeListener {
    final ClueExpandableAdapter adapter;
    final int col;
    final int row;

    ViewCacheDetachListener(ClueExpandableAdapter adapter, int row, int col) {
        super();
        this.adapter = adapter;
        this.row = row;
        this.col = col;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ClueExpandableAdapter.childViewMap(this.adapter).remove(String.valueOf(this.row) + this.col);
    }
}
