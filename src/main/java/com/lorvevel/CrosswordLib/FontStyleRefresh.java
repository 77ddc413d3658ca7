package com.lorvevel.CrosswordLib;

class FontStyleRefresh implements Runnable {
	final FontStyleUpdater owner;

	FontStyleRefresh(FontStyleUpdater owner) {
		this.owner = owner;
	}

	/**
	 * Notifies the owner's owner that its data changed; this must run on the UI thread.
	 */
	public void run() {
		this.owner.owner.notifyDataSetChanged();
	}
}
