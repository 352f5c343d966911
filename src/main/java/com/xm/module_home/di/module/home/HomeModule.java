/*
 * Supplies HomeComponent with the screen's view, fixed at construction, and with HomeModel as the
 * model interface. Both are activity-scoped, so one component instance keeps one of each.
 */
package com.xm.module_home.di.module.home;

import com.jf.arms.di.scope.ActivityScope;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.model.home.HomeModel;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the home screen's view and model at activity scope.
 */
@Module
public class HomeModule {
    private HomeContract.View view;

    /**
     * 构建HomeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     */
    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    HomeContract.View provideHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    HomeContract.Model provideHomeModel(HomeModel model) {
        return model;
    }
}
