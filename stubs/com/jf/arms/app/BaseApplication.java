package com.jf.arms.app;

import android.app.Activity;
import android.app.Application;

import com.jf.arms.di.component.AppComponent;
import com.jf.arms.di.component.DaggerAppComponent;

import java.io.File;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the application that builds the AppComponent and the app's media folders. */
public class BaseApplication extends Application {
    public static String PATH_PHOTO;
    public static String PATH_PHOTO_TEMP;
    public static String PATH_VIDEO;
    public static String PATH_CAPTURE_TEMP;
    public static String PATH_DEVICE_TEMP;
    public static String PATH_PUSH_DOWNLOAD_PHOTO;
    public static String PATH_RECEIVE_FILE;
    public static String PATH_LOG;

    private static BaseApplication sInstance;
    private AppComponent mAppComponent;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        String root = getFilesDir().getAbsolutePath() + File.separator;
        PATH_PHOTO = mkdirs(root + "photo");
        PATH_PHOTO_TEMP = mkdirs(root + "photo_temp") + File.separator;
        PATH_VIDEO = mkdirs(root + "video");
        PATH_CAPTURE_TEMP = mkdirs(root + "capture_temp");
        PATH_DEVICE_TEMP = mkdirs(root + "device_temp");
        PATH_PUSH_DOWNLOAD_PHOTO = mkdirs(root + "push_photo");
        PATH_RECEIVE_FILE = mkdirs(root + "receive");
        PATH_LOG = mkdirs(root + "log");
        mAppComponent = new DaggerAppComponent(this);
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /** The activity in front, or the last one created while none is resumed. */
    public Activity getCurActive() {
        return mAppComponent.appManager().getCurrentActivity();
    }

    public static String getPathVideo(String devId) {
        return mkdirs(PATH_VIDEO + File.separator + devId);
    }

    public static String getPathPhoto(String devId) {
        return mkdirs(PATH_PHOTO + File.separator + devId);
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
