package com.lorvevel.CrosswordLib;

import android.widget.LinearLayout;

class AddViewTask implements Runnable {
    final PuzzleInfoLoader loader;

    AddViewTask(PuzzleInfoLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        // createInfoView runs before the next line reads PuzzleInfoPanel.infoView.
        this.loader.dockDView.addView(PuzzleInfoPanel.createInfoView(), params);
        PuzzleInfoPanel.infoLayout.postInvalidate();
    }
}
