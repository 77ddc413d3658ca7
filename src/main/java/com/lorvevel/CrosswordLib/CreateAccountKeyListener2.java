/*
 * Makes the Enter key submit account setup. On Enter key-down it calls
 * CreateAccount.configureAccount and consumes the event, and if that call throws, it shows a
 * not-connected alert through the owning CreateAccount. Other keys, and Enter key-up, return
 * false.
 */
package com.lorvevel.CrosswordLib;

import android.view.KeyEvent;
import android.view.View;

class CreateAccountKeyListener2 implements View.OnKeyListener
{
	final CreateAccount owner;

	CreateAccountKeyListener2(CreateAccount createAccount)
	{
		owner = createAccount;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
				(event.getAction() == KeyEvent.ACTION_DOWN))
		{
			try
			{
				CreateAccount.configureAccount();
			}
			catch(Exception e)
			{
            	owner.showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
			}
			return true;
		}
		return false;
	}						
}
