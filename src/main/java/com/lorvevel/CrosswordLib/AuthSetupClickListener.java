package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class AuthSetupClickListener implements DialogInterface.OnClickListener {

	final AuthSetup setup;
	AuthSetupClickListener(AuthSetup setup) {
		this.setup = setup;
	}
	//closes the setup screen once authentication has succeeded
	//
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
		if (AuthSetup.getErrorMessage().equals("Authentication Success")) {
			// Toggle the soft keyboard.
			AuthSetup.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

			setup.finish();
			}
			

	}
}
