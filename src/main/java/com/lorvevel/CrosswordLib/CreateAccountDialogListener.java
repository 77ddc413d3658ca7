/*
 * Dialog button handler that opens the CreateAccount screen for a result, with request code 0,
 * using Game's context, which must be an Activity.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class CreateAccountDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Game.getAppContext(), CreateAccount.class);
        ((Activity) Game.getAppContext()).startActivityForResult(intent, 0);
    }
}
