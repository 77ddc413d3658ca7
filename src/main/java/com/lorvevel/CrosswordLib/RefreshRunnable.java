package com.lorvevel.CrosswordLib;

/**
 * Tells the adapter that owns the font-size task to reload its rows.
 */
class RefreshRunnable implements Runnable {
	final FontSizeRunnable owner;

	RefreshRunnable(FontSizeRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.owner.notifyDataSetChanged();
	}
}
