package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DisclosureDialogListener implements android.content.DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The worker queue is reset before PrefsLoadTask runs on it.
		Disclosure.settings.reset();
		
		Disclosure.settings.post(new PrefsLoadTask(this));
	}
}
