package com.mobile.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.jf.arms.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xm.platformpush.PlatformPushReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * The manifest's application: the app's process starts here. The framework (BaseApplication)
 * makes the app folders and the AppComponent that the screens' Dagger components are built from;
 * then the image loader, the router and the push engine start.
 */
public class MyApplication extends BaseApplication {
    /** The modules whose route tables ARouter may find: its own and the app's. */
    private static final String[] ROUTE_MODULES = {"arouterapi", "app", "modulehome", "modulesence", "monitor", "pet"};
    private static final String[] ROUTE_TABLES = {Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS, Consts.SUFFIX_INTERCEPTORS};

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        seedRouteCache();
        ARouter.init(this);
        PlatformPushReceiver.start(this);
    }

    /**
     * ARouter lists its route tables by scanning the app's dex files, which a JVM host has none of,
     * or takes them from its cache when the app's version is unchanged: the cache gets the tables
     * on the class path, under this version.
     */
    private void seedRouteCache() {
        Set<String> routes = new HashSet<>();
        for (String module : ROUTE_MODULES) {
            for (String table : ROUTE_TABLES) {
                String name = Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR + table + Consts.SEPARATOR + module;
                try {
                    Class.forName(name, false, MyApplication.class.getClassLoader());
                    routes.add(name);
                } catch (ClassNotFoundException e) {
                    // the module has no table of this kind
                }
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routes)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
