/*
 * Keeps the app-wide Dropbox session. onCreate builds one only when ResourceConfig reports it
 * enabled; startLogin replaces it with a fresh one and starts OAuth2 sign-in on the given
 * activity; getSession hands the underlying AndroidAuthSession to callers.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import auth.AppKeys;
import cloud.DropboxClient;
import com.dropbox.client2.android.AndroidAuthSession;
import app.core.StringResourceIds;

public class XWApplication extends Application {
    public DropboxClient session;

    public AndroidAuthSession getSession() {
        // Returns null until onCreate (with the config enabled) or startLogin has made a session.
        if (session == null) {
            return null;
        }

        return (AndroidAuthSession) session.getSession();
    }

    public void startLogin(Activity activity) {
        // The key here comes from the constant, while onCreate takes it from a string resource.
        AppKeys appKeys = new AppKeys(ID_APP, SECRET_APP);
        AndroidAuthSession session = new AndroidAuthSession(appKeys);

        // Replaces any session that onCreate made.
        this.session = new DropboxClient(session);
        ((AndroidAuthSession) this.session.getSession()).startOAuth2Authentication(activity);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
    }

    private static final String ID_APP = "YOUR_DROPBOX_APP_KEY";
    private static final String SECRET_APP = "YOUR_DROPBOX_APP_SECRET";
    @Override
    public void onCreate() {
        super.onCreate();


        String appId = getString(StringResourceIds.dropboxAppKey);



        AndroidAuthSession session;
        ResourceConfig.getInstance(this);
        if (ResourceConfig.config.isEnabled()) {
            AppKeys appKeys = new AppKeys(appId, SECRET_APP);
            session = new AndroidAuthSession(appKeys);
            this.session = new DropboxClient(session);
        }


    }




    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

}
