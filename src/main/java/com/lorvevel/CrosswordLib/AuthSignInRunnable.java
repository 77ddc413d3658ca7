/*
 * Runs the sign-in step for the provider held in AuthSetup. It saves the trimmed username to the
 * provider's database row, records the credentials and enabled flags in shared preferences, then
 * posts a success runnable to the UI handler. Any exception in the database or preference steps
 * sends control to the failure path, which releases the cursor and database, dismisses the
 * progress dialog and posts AuthFailedRunnable instead.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.SharedPreferences;

class AuthSignInRunnable implements Runnable {
    @Override
    public void run() {
        try {
            AuthSetup.getDatabaseHelper().open();

            // The cursor has to stay open until TITLE is read below, so it is closed only after
            // that read.
            AuthSetup.setProviderCursor(AuthSetup.getDatabaseHelper().getProvider(
                    AuthSetup.getProviderId()));
            // The row keeps its FREQUENCY; the password is kept in the prefs below.
            AuthSetup.getDatabaseHelper().updateProviderCredentials(AuthSetup.getProviderId(),
                    AuthSetup.usernameField.getText().toString().trim(),
                    AuthSetup.getProviderCursor().getString(AuthSetup.getProviderCursor().getColumnIndex("FREQUENCY")), 1);

            SharedPreferences.Editor editor = AuthSetup.prefs.edit();

            String title = AuthSetup.toTitleCase(AuthSetup.getProviderCursor().getString(
                    AuthSetup.getProviderCursor().getColumnIndex("TITLE")));
            AuthSetup.getProviderCursor().close();

            AuthSetup.getDatabaseHelper().close();

            // Every key is suffixed with the provider id, so provider 7 gets providerVal7,
            // providerValUser7, providerValPw7 and provider7.
            editor.putBoolean("providerVal" + AuthSetup.getProviderId(), true);
            editor.putString("providerValUser" + AuthSetup.getProviderId(), AuthSetup.usernameField
                    .getText().toString().trim());
            editor.putString("providerValPw" + AuthSetup.getProviderId(), AuthSetup.passwordField
                    .getText().toString().trim());

            editor.putBoolean("provider" + AuthSetup.getProviderId(), true);
            // commit writes synchronously, so the values are stored before the progress dialog
            // closes and the success runnable is posted.
            editor.commit();

            AuthSetup.getProgressDialog().dismiss();
            try {
                // If posting to the UI handler throws, the hosting activity is finished instead of
                // showing the success result.
                AuthSetup.getUiHandler().post(new ValidationSucceededRunnable(this, title));
            } catch (Exception e2) {
                ((Activity) AuthSetup.getAppContext()).finish();
            }
        } catch (Exception e) {
            try {
                // The cursor can be null here if the failure happened before getProvider returned.
                if (AuthSetup.getProviderCursor() != null) {
                    AuthSetup.getProviderCursor().close();
                }
                AuthSetup.getDatabaseHelper().close();
            } catch (Exception e3) {
            }
            AuthSetup.getProgressDialog().dismiss();
            try {
                AuthSetup.getUiHandler().post(new AuthFailedRunnable(this));
            } catch (Exception e2) {
            }
        }
    }

    final LoginTask owner;

    AuthSignInRunnable(LoginTask a) {
        owner = a;
    }
}
