/*
 * Touch listener that moves focus to the shared username field and sets input stage 1; it returns
 * false, so the view still handles the touch normally.
 */
package com.lorvevel.CrosswordLib;

import android.view.MotionEvent;
import android.view.View;

class AuthSetupTouchListener implements View.OnTouchListener {
    final AuthSetup setup;

    AuthSetupTouchListener(AuthSetup setup) {
        super();
        this.setup = setup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AuthSetup.usernameField.requestFocus();
        AuthSetup.setInputStage(1);
        return false;
    }
}
