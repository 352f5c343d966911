/*
 * Dagger module for the scene screen: it returns the view given at construction and the injected
 * ScenceModel, and binds each to its contract interface with activity scope.
 */
package com.xm.module_sence.di.module;

import com.jf.arms.di.scope.ActivityScope;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.model.ScenceModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ScenseModule {
    private ScenceContract.View view;
    /**
     * 构建ScenseModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public ScenseModule(ScenceContract.View view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    ScenceContract.View provideSenseView(){
        return this.view;
    }

    @ActivityScope
    @Provides
    ScenceContract.Model provideSenseModel(ScenceModel model){
        return model;
    }

}
