/*
 * Signs in with the trimmed username, trimmed password and provider id, parses the response, and
 * posts one of three UI runnables. A "success" result posts AuthSignInRunnable; a thrown exception
 * posts AuthFailureTask; any other result falls through to post AuthFailedRunnable2. The progress
 * dialog is dismissed on each of these paths before the post.
 */
package com.lorvevel.CrosswordLib;

import app.core.DebugLog;
import app.core.PuzzleParser;

class LoginTask implements Runnable {
		public void run() {
			try
			{
			    String response=AuthSetup.syncHelper.signIn(AuthSetup.usernameField.getText().toString().trim(), AuthSetup.passwordField.getText().toString().trim(),AuthSetup.getProviderId());
			    PuzzleParser parser = new PuzzleParser(response);

			    DebugLog.log("zl","got result "+response);
			    DebugLog.log("tst","got result "+response);
			    if (parser.getResult().equals("success"))
			    {
			    	
			        AuthSetup.getProgressDialog().dismiss();
			        AuthSetup.getUiHandler().post(new AuthSignInRunnable(this));
			        // Returning here keeps the failure post at the end from also running.
			        return;
			    }
			    else
			    {
			    	DebugLog.log("zl","failed");
			        AuthSetup.getProgressDialog().dismiss();
			    }
			}
			catch (Exception ex)
			{
			    AuthSetup.getProgressDialog().dismiss();
			    try
			    {
			        AuthSetup.getUiHandler().post(new AuthFailureTask(this));
			    }
			    catch (Exception ex2)
			    {
			    }
			    return;
			}
			
			try
			{
			    AuthSetup.getUiHandler().post(new AuthFailedRunnable2(this));
			}
			catch (Exception ex)
			{
			}
		}

	
}
