package com.lorvevel.CrosswordLib;

class AccountConfiguredNotifier implements Runnable
{
    final AccountRequestTask task;
    
    AccountConfiguredNotifier(AccountRequestTask task)
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        // Reports "Account Configured" through the result dialog, which must be a
        // SetupAccountView.
        SetupAccountView view = (SetupAccountView)CreateAccount.resultDialog;
        view.showError("Result", "Account Configured");
    }
}
