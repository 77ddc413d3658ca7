package com.lorvevel.CrosswordLib;

/**
 * Requests a redraw of the board's root layout.
 */
class InvalidateTask2 implements Runnable {
    final ClueListPanel clueListPanel;

    /**
     * @param clueListPanel the ClueListPanel instance
     */
    InvalidateTask2(ClueListPanel clueListPanel) {
        this.clueListPanel = clueListPanel;
    }

    /**
     * Posts an invalidate call on the host board layout.
     */
    @Override
    public void run() {
        // postInvalidate queues the redraw on the UI thread, so this can run from any thread.
        BoardController.rootLayout.postInvalidate();
    }
}
