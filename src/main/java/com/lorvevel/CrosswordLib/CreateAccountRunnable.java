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
        String serverResponse = CreateAccount.server.register(CreateAccount.emailField.getText().toString(), CreateAccount.passwordField.getText().toString(), CreateAccount.getNickname());
        app.core.DebugLog.log("zl", "serverResponse " + serverResponse);
        app.core.PuzzleParser parser = new app.core.PuzzleParser(serverResponse);
        boolean success = parser.getResult().equals("success");
        try {
            if (success) {
                CreateAccount.server.saveCredentials(CreateAccount.emailField.getText().toString(), CreateAccount.passwordField.getText().toString(), CreateAccount.nicknameField.getText().toString());
                SharedPreferences.Editor edit = CreateAccount.prefs.edit();
                edit.putBoolean("accountVal", true);
                edit.putString("accountValEm", CreateAccount.emailField.getText().toString());
                edit.putString("accountValPw", CreateAccount.passwordField.getText().toString());
                edit.putString("accountValNi", CreateAccount.nicknameField.getText().toString());
                edit.commit();
                CreateAccount.getHandler().post(new AccountUpdatedTask(this));
                return;
            }
            CreateAccount.getHandler().post(new UpdateRequestSentTask(this, parser));
        } catch (Exception ex) {
        }
    }
}
