package com.lorvevel.CrosswordLib;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Wraps the given layout, which fills the space and is aligned to the top, and the owner's layout,
 * which wraps its content and is aligned to the bottom, in one RelativeLayout. This touches views,
 * so it must run on the UI thread.
 */
class PaddedLayoutRunnable implements Runnable {
    final ClueListPanel owner;
    final LinearLayout layout;

    PaddedLayoutRunnable(ClueListPanel panel, LinearLayout layout) {
        this.owner = panel;
        this.layout = layout;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        RelativeLayout relativeLayout = new RelativeLayout(BoardController.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 10 is ALIGN_PARENT_TOP; rule 12 below is ALIGN_PARENT_BOTTOM.
        layoutParams.addRule(10);
        // Padding is 10 units scaled, so a scale of 1.5 gives 15 px on every side.
        layout.setPadding(
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale));
        // A view can have only one parent, so addView throws if either layout is already attached
        // elsewhere.
        relativeLayout.addView(layout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.addRule(12);
        owner.layout.setPadding(
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale));
        relativeLayout.addView(owner.layout, layoutParams2);
        owner.secondLayout.addView(relativeLayout, params);
        BoardController.rootLayout.invalidate();
    }
}
