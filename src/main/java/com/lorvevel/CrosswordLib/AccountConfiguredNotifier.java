package com.lorvevel.CrosswordLib;

class AccountConfiguredNotifier implements Runnable
{
    final SetupTask task;
    
    AccountConfiguredNotifier(SetupTask task)
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        // Reports "Account Configured" through the result dialog, which must be a
        // AccountFlow.
        AccountFlow view = (AccountFlow)CreateAccount.resultDialog;
        view.showError("Result", "Account Configured");
    }
}
