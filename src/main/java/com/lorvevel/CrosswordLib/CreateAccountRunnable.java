/*
 * Runnable that sends the email, password and nickname from CreateAccount's fields to
 * accountRequester.register and parses the reply. On a success result it saves the credentials
 * through the requester and in prefs, then posts AccountUpdatedTask. On any other result it posts
 * UpdateRequestSentTask with the parser.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CreateAccountRunnable implements Runnable {
    final ResetConfirmListener2 owner;
    final DialogInterface dialog;

    CreateAccountRunnable(ResetConfirmListener2 owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void run() {
        String serverResponse = CreateAccount.accountRequester.register(CreateAccount.emailField.getText().toString(), CreateAccount.passwordField.getText().toString(), CreateAccount.nicknameField.getText().toString());
        app.core.DebugLog.log("zl", "serverResponse " + serverResponse);
        app.core.PuzzleParser parser = new app.core.PuzzleParser(serverResponse);
        // Only an exact "success" result counts; any other value takes the UpdateRequestSentTask
        // path.
        boolean success = parser.getResult().equals("success");
        try {
            if (success) {
                CreateAccount.accountRequester.saveCredentials(CreateAccount.emailField.getText().toString(), CreateAccount.passwordField.getText().toString(), CreateAccount.nicknameField.getText().toString());
                SharedPreferences.Editor edit = CreateAccount.prefs.edit();
                edit.putBoolean("accountVal", true);
                edit.putString("accountValEm", CreateAccount.emailField.getText().toString());
                edit.putString("accountValPw", CreateAccount.passwordField.getText().toString());
                edit.putString("accountValNi", CreateAccount.nicknameField.getText().toString());
                // commit writes synchronously, so the four values are stored before
                // AccountUpdatedTask is posted.
                edit.commit();
                CreateAccount.getUiHandler().post(new AccountUpdatedTask(this));
                return;
            }
            CreateAccount.getUiHandler().post(new UpdateRequestSentTask(this, parser));
        } catch (Exception ex) {
        }
    }
}
