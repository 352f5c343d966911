/*
 * Supplies ScenceContract.View for injection by returning the view held by the given ScenseModule
 * on each get().
 */
package com.xm.module_sence.di.module;

import com.xm.module_sence.mvp.contract.ScenceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScenseModule_ProvideSenseViewFactory implements Factory<ScenceContract.View> {
    private final ScenseModule module;

    public ScenseModule_ProvideSenseViewFactory(ScenseModule module) {
        this.module = module;
    }

    @Override
    public ScenceContract.View get() {
        return provideSenseView(module);
    }

    public static ScenseModule_ProvideSenseViewFactory create(ScenseModule module) {
        return new ScenseModule_ProvideSenseViewFactory(module);
    }

    /**
     * The check means a module built with a null view throws a NullPointerException here, when the
     * view is injected.
     */
    public static ScenceContract.View provideSenseView(ScenseModule instance) {
        return Preconditions.checkNotNull(
                instance.provideSenseView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
