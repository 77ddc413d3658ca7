package com.lorvevel.CrosswordLib;

class CreateAccountStartTask implements Runnable {
    final CreateAccount account;

    CreateAccountStartTask(CreateAccount account) {
        this.account = account;
    }

    @Override
    public void run() {
        // Redraws the account header every 200 ms for the life of its thread, as AuthPollTask
        // does for the sign-in screen.
        while (true)
        {
            try
            {
                Thread.sleep(200);
                CreateAccount.resultDialog.postInvalidate();
            }
            catch (Exception ex)
            {

            }
        }
    }
}
