package com.hi.pejvv;

import android.app.Application;

import com.hi.pejvv.app.UserSession;

/**
 * The application: the context the whole app reaches through UIUtils.getContext().
 */
public class PEApplication extends Application {

    private static PEApplication instance;

    public static PEApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.appContext = this;
        UserSession.loadAccount(this);
    }
}
