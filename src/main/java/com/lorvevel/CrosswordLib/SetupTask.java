/*
 * Background job that submits the account form and routes the server's reply to tasks posted on
 * CreateAccount's UI handler. With no stored account it sends a create request, otherwise an
 * update request. On success it stores the form values and posts a confirmation; a reply
 * containing 401 posts a password reset; any other failure sends one update request and either
 * launches a worker with its message or posts a failure.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;
import app.core.DebugLog;
import app.core.PuzzleParser;

class SetupTask implements Runnable {
	SetupTask() {
	}
	//does the background processing of the form, calling server and making settings updates
	//
	@Override
	public void run() {

		String output = "";
		PuzzleParser ipf = null;

		try {

			if (CreateAccount.debugLogging) {
				DebugLog.log(CreateAccount.logTag, "sending");
			}

			// The stored accountVal flag, false by default, selects a create request for a first
			// account and an update request afterwards.
			if (!CreateAccount.prefs.getBoolean("accountVal", false)) {

				output = CreateAccount.accountRequester.sendAccountRequest(CreateAccount.emailField.getText().toString().trim(), CreateAccount.passwordField.getText().toString().trim(), CreateAccount.nicknameField.getText().toString().trim());

				if (CreateAccount.debugLogging) {
					DebugLog.log(CreateAccount.logTag, "sending " + "sendAccountRequest" + " " + output);
				}
				ipf = new PuzzleParser(output);

				DebugLog.log(CreateAccount.logTag, "sending " + "sendAccountRequest");
			} else {

				if (CreateAccount.debugLogging) {
					DebugLog.log(CreateAccount.logTag, "sending " + "sendAccountUpdateRequest");
				}

				output = CreateAccount.accountRequester.sendAccountUpdateRequest(CreateAccount.emailField.getText().toString().trim(), CreateAccount.passwordField.getText().toString().trim(), CreateAccount.nicknameField.getText().toString().trim());

				if (CreateAccount.debugLogging) {
					DebugLog.log(CreateAccount.logTag, "sending " + "sendAccountUpdateRequest" + " " + output);
				}

				ipf = new PuzzleParser(output);
			}
			if (CreateAccount.debugLogging) {
				DebugLog.log(CreateAccount.logTag, "got " + "result" + " " + output);
			}

			// ipf is set on both paths above; a parse failure throws into the outer catch instead.
			if (ipf.getResult().equals("success")) {

				if (CreateAccount.debugLogging) {
					DebugLog.log(CreateAccount.logTag, "got " + "success");
				}

				try {

					// commit writes synchronously, so the values are stored before the dialog
					// closes; if writing or dismissing throws, SetupFailedTask2 is posted instead
					// of the confirmation.
					SharedPreferences.Editor edt = CreateAccount.prefs.edit();
					edt.putBoolean("accountVal", true);
					edt.putString("accountValEm", CreateAccount.emailField.getText().toString().trim());
					edt.putString("accountValPw", CreateAccount.passwordField.getText().toString().trim());
					edt.putString("accountValNi", CreateAccount.nicknameField.getText().toString().trim());
					edt.commit();

					CreateAccount.getProgressDialog().dismiss();

				} catch (Exception ex) {

					CreateAccount.getProgressDialog().dismiss();

					try {
						CreateAccount.getUiHandler().post(new SetupFailedTask2(this));
					} catch (Exception ex2) {
					}
					return;
				}

				try {
					CreateAccount.getUiHandler().post(new AccountConfiguredNotifier(this));
				} catch (Exception ex) {
				}

			} else {
				// The 401 check reads the raw reply text, not the parsed result, and
				// ResetPasswordTask gets the first parse.
				if (output.contains("401")) {
					if (CreateAccount.debugLogging) {
						DebugLog.log(CreateAccount.logTag, "got " + "failure");
					}

					CreateAccount.getProgressDialog().dismiss();

					try {
						CreateAccount.getUiHandler().post(new ResetPasswordTask(this, ipf));
					} catch (Exception ex) {
					}
					return;
				}
				if (CreateAccount.debugLogging) {
					DebugLog.log(CreateAccount.logTag, "sending " + "UPDATE");
				}

				// Any other failure retries as an update, whichever request went first; a failed
				// create without 401 in its reply is followed by an update with the same trimmed
				// fields.
				output = CreateAccount.accountRequester.sendAccountUpdateRequest(CreateAccount.emailField.getText().toString().trim(), CreateAccount.passwordField.getText().toString().trim(), CreateAccount.nicknameField.getText().toString().trim());
				PuzzleParser ipf2 = new PuzzleParser(output);

				if (CreateAccount.debugLogging) {
					DebugLog.log(CreateAccount.logTag, "got " + "UPDATE" + " " + output);
				}

				String temp = ipf2.getMessage();

				if (ipf2.getResult().equals("success")) {

					if (CreateAccount.debugLogging) {
						DebugLog.log(CreateAccount.logTag, "got " + "success");
					}

					// The progress dialog is not dismissed here before launchWorker receives the
					// reply's message.
					CreateAccount.launchWorker(temp);

					return;
				} else {
					if (CreateAccount.debugLogging) {
						DebugLog.log(CreateAccount.logTag, "got " + "failure");
					}

					CreateAccount.getProgressDialog().dismiss();

					try {
						CreateAccount.getUiHandler().post(new SetupFailedTask(this, ipf2));
					} catch (Exception ex) {
					}
					return;
				}
			}
		} catch (Exception messageException) {
			// Any exception from the requests, the parsing or the field reads dismisses the
			// progress dialog and posts SetupResultTask; a failure to post is ignored.
			messageException.printStackTrace();

			CreateAccount.getProgressDialog().dismiss();

			try {
				CreateAccount.getUiHandler().post(new SetupResultTask(this));
			} catch (Exception ex) {
			}

			return;

		}

	}
}
