// Stand-in for com.dropbox.client2.android.AndroidAuthSession (Dropbox Core SDK v1): a sign-in
// session that never links an account; starting the sign-in does nothing.
package com.dropbox.client2.android;

import android.content.Context;

import auth.AppKeys;

public class AndroidAuthSession {
    private final AppKeys appKeys;

    public AndroidAuthSession(AppKeys appKeys) {
        this.appKeys = appKeys;
    }

    /** The real SDK opens Dropbox's sign-in page; here no account is ever linked. */
    public void startOAuth2Authentication(Context context) {
    }

    /** Whether a sign-in linked an account: never, here. */
    public boolean isLinked() {
        return false;
    }
}
