package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DisclosureDialogListener implements android.content.DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Settings are cleared and committed before being reloaded through PrefsLoadTask.
		Disclosure.settings.clear();
		Disclosure.settings.commit();
		
		Disclosure.settings.reload(new PrefsLoadTask(this));
	}
}
