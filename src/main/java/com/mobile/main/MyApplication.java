package com.mobile.main;

import com.jf.arms.app.BaseApplication;

/**
 * The manifest's application: the app's process starts here. The framework (BaseApplication)
 * makes the app folders and the AppComponent that the screens' Dagger components are built from.
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
