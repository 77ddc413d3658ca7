/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked, whatever
 * button index is passed.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class DismissClickListener2 implements android.content.DialogInterface.OnClickListener
{
	DismissClickListener2(ProvidersView pv)
	{
		parent = pv;
	}
	
	final ProvidersView parent;
	/**
	 * The click listener.
	 */
	@Override
	public void onClick(final android.content.DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
