/*
 * Stacks two layouts in a new RelativeLayout: the layout passed in is pinned to the top and the
 * panel's own layout to the bottom, each padded by 10 dp scaled by BoardController.scale. The
 * container is added to the panel's secondLayout, and the root layout is invalidated so the change
 * is drawn. Each run builds a new container, and Android throws when a view that already has a
 * parent is added again.
 */
package com.lorvevel.CrosswordLib;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class PaddedLayoutRunnable implements Runnable {
    final ClueListPanel owner;
    final LinearLayout layout;

    PaddedLayoutRunnable(ClueListPanel panel, LinearLayout layout) {
        this.owner = panel;
        this.layout = layout;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(BoardController.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The padding is the same on every side, e.g. scale 1.5 gives 15 px.
        layout.setPadding(
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale));
        relativeLayout.addView(layout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        owner.layout.setPadding(
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale),
                (int) (10.0f * BoardController.scale));
        // This is added after the top layout, so where the two overlap the bottom one is drawn
        // over it.
        relativeLayout.addView(owner.layout, layoutParams2);
        owner.secondLayout.addView(relativeLayout, params);
        BoardController.rootLayout.invalidate();
    }
}
