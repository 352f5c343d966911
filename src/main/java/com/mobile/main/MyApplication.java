package com.mobile.main;

import android.app.Application;

/**
 * The manifest's application: the app's process starts here.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
