package com.lorvevel.CrosswordLib;

import android.app.Activity;

/**
 * Closes the activity behind Disclosure's context, which must be an Activity for the cast to
 * succeed.
 */
class FinishDisclosureRunnable implements Runnable
{
	final DisclosureAcceptRunnable listener;

	FinishDisclosureRunnable(
		DisclosureAcceptRunnable listener )
	{
		this.listener = listener;
	}

	public void run()
	{
		((Activity) Disclosure.getContext()).finish();
	}
}
