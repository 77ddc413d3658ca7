/*
 * Requests a redraw of the board's root layout; postInvalidate allows this to run off the UI
 * thread.
 */
package com.lorvevel.CrosswordLib;

class BoardRedrawTask implements Runnable {
    final ClueListPanel owner;
    
BoardRedrawTask(ClueListPanel owner2) {
    owner=owner2;

}
    
    public void run()
    {
        BoardController.rootLayout.postInvalidate();

    }

}
