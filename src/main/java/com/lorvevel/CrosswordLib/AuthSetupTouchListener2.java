package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Requests focus for password entry and updates the input stage counter.
 */
class AuthSetupTouchListener2 implements View.OnTouchListener
{
	AuthSetupTouchListener2(AuthSetup a)
	{
		authSetup = a;
	}
	
	final AuthSetup authSetup;

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Moves focus to the password field and sets the input stage to 2.
		AuthSetup.passwordField.requestFocus();
		AuthSetup.setInputStage(2);
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}

}
