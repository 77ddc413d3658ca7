/*
 * Runnable that builds a fresh puzzle info view and docks it into the loader's dock view, filling
 * the dock in both directions.
 */
package com.lorvevel.CrosswordLib;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class AddViewTask implements Runnable {
    final PuzzleInfoLoader loader;

    AddViewTask(PuzzleInfoLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // createInfoView runs before the next line reads PuzzleInfoPanel.infoView.
        this.loader.dockDView.addView(PuzzleInfoPanel.createInfoView(), params);
        // postInvalidate queues a redraw of the info layout so that the docked view is drawn.
        PuzzleInfoPanel.infoLayout.postInvalidate();
    }
}
