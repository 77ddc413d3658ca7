/*
 * Saves the account form's trimmed email, password and nickname plus an accountVal flag to
 * CreateAccount's preferences, then dismisses the progress dialog and posts a success notifier to
 * the UI handler.
 */
package com.lorvevel.CrosswordLib;

import android.content.SharedPreferences;

class CreateAccountTask implements Runnable {
		final String message;

		CreateAccountTask(String message) {
			this.message = message;
		}

		@Override
		public void run() {
			try {
				SharedPreferences.Editor e = CreateAccount.prefs.edit();
				e.putBoolean("accountVal", true);
				e.putString("accountValEm", CreateAccount.emailField.getText()
						.toString().trim());
				e.putString("accountValPw", CreateAccount.passwordField
						.getText().toString().trim());
				e.putString("accountValNi", CreateAccount.nicknameField
						.getText().toString().trim());
				e.commit();

				CreateAccount.getProgressDialog().dismiss();

			} catch (Exception e) {
				// A failure while saving still dismisses the dialog, then posts ResultFailedTask,
				// which shows this task's message, and returns before the success notifier.
				CreateAccount.getProgressDialog().dismiss();
				// Errors from posting are swallowed on both paths.
				try {
					CreateAccount.getUiHandler()
							.post(new ResultFailedTask(this));
				} catch (Exception ignoreEverything) {
				}

				return;
			}
			try {
				CreateAccount.getUiHandler()
						.post(new AccountUpdatedNotifier(this));
			} catch (Exception ignoreEverything) {
			}
		}

	}
