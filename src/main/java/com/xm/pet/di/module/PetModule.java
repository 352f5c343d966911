/*
 * Dagger module for the pet screen that supplies the view given at construction and binds the
 * contract model type to the injected PetModel, with both providers in activity scope.
 */
package com.xm.pet.di.module;

import com.jf.arms.di.scope.ActivityScope;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.model.PetModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PetModule {
    private PetContract.View view;

    /**
     * 构建 PetModule 时,将 View 的实现类传进来,这样就可以提供 View 的实现类给 Presenter
     *
     * @param view
     */
    public PetModule(PetContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    PetContract.View provideLoginView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    PetContract.Model providePetModel(PetModel model) {
        return model;
    }

}
