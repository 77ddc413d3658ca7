/*
 * Closes the account screen when a dialog button is pressed, but only if the dialog message is
 * exactly "Account Created"; any other message leaves it open.
 */
package com.lorvevel.CrosswordLib;

import android.content.DialogInterface;

class CreateAccountFinishListener implements DialogInterface.OnClickListener
{
    final CreateAccount account;
    
    CreateAccountFinishListener(CreateAccount account)
    {
        this.account = account;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(CreateAccount.getDialogMessage().equals("Account Created"))
        {
            account.finish();
        }
    }
}
