package com.jf.arms.di.component;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app component, every object made once for the process. */
public final class DaggerAppComponent implements AppComponent {
    private final Application application;
    private final AppManager appManager = new AppManager();
    private final IRepositoryManager repositoryManager = new IRepositoryManager() {
    };
    private final RxErrorHandler rxErrorHandler;
    private final ImageLoader imageLoader = new ImageLoader();
    private final Gson gson = new Gson();

    /**
     * This stub makes the component with a public constructor that builds every object at once. A
     * component that Dagger generates has a private constructor and is obtained through its static
     * builder(), factory() or create() method.
     */
    public DaggerAppComponent(Application application) {
        this.application = application;
        this.rxErrorHandler = RxErrorHandler.builder().with(application)
                .responseErrorListener((context, t) -> Log.w("RxErrorHandler", t)).build();
        application.registerActivityLifecycleCallbacks(appManager);
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return appManager;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public Gson gson() {
        return gson;
    }
}
