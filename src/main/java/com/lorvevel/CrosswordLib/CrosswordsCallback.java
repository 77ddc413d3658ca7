package com.lorvevel.CrosswordLib;

import callbacks.CompletionCallback;

/**
 * Finishes the sync and, after two seconds, disables the sync flag again.
 */
class CrosswordsCallback implements CompletionCallback {
	final Crosswords owner;
	CrosswordsCallback(Crosswords owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete() {

		Crosswords.onSyncFinished();
		
		Crosswords.getUiHandler().postDelayed(new DisableFlagTask(this), 2000);
	}
}
