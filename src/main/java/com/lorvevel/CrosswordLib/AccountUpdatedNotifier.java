/*
 * Runnable that shows the "Account Updated" message under the title "Result" through
 * CreateAccount's shared result dialog, cast to AccountFlow.
 */
package com.lorvevel.CrosswordLib;

class AccountUpdatedNotifier implements Runnable {
    final CreateAccountTask owner;

    AccountUpdatedNotifier(CreateAccountTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((AccountFlow) CreateAccount.resultDialog).showError("Result", "Account Updated");
    }
}
