package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty body; the button still closes the dialog.
 */
class NoOpDialogListener2 implements DialogInterface.OnClickListener
{
	final AuthView owner;

	NoOpDialogListener2(
		AuthView owner )
	{
		this.owner = owner;
	}

	public void onClick(
		DialogInterface dialog,
		int which )
	{
	}
}
