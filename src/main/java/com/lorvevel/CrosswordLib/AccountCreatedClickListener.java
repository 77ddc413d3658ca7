package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class AccountCreatedClickListener implements android.content.DialogInterface.OnClickListener {
    final AccountFlow owner;

    AccountCreatedClickListener(AccountFlow flow) {
        this.owner = flow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the text of a new account closes the screen, and AccountFlow.message must not be null here.
        // Any other text leaves the account screen open.
        if (AccountFlow.message.equals("Account Configured")) {
            // Toggles the soft keyboard before the activity finishes.
            CreateAccount.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            ((Activity) CreateAccount.getActivityContext()).finish();
        }
    }
}
