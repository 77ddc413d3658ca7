package com.lorvevel.CrosswordLib;

/**
 * Shows the congratulations title and BoardController's stored message; it must run on the UI
 * thread because it changes views.
 */
class ShowCongratsRunnable implements Runnable {
	public void run() {
		BoardController.titleView.setText("Congratulations!");
		BoardController.subtitleView.setText(BoardController.message);
	}
}
