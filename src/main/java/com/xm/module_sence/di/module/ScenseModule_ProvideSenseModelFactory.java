/*
 * Supplies ScenceContract.Model for injection. Each get() pulls a ScenceModel from the provider
 * and passes it through the module's provideSenseModel. The static create builds the factory, and
 * the static provideSenseModel makes the module call itself. A null result from the module fails
 * at once with a NullPointerException carrying the message below.
 */
package com.xm.module_sence.di.module;

import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.model.ScenceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScenseModule_ProvideSenseModelFactory implements Factory<ScenceContract.Model> {
    private final ScenseModule module;

    private final Provider<ScenceModel> modelProvider;

    public ScenseModule_ProvideSenseModelFactory(
            ScenseModule module, Provider<ScenceModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ScenceContract.Model get() {
        // The provider is asked on every get(), and this class keeps no instance of its own.
        return provideSenseModel(module, modelProvider.get());
    }

    public static ScenseModule_ProvideSenseModelFactory create(
            ScenseModule module, Provider<ScenceModel> modelProvider) {
        return new ScenseModule_ProvideSenseModelFactory(module, modelProvider);
    }

    public static ScenceContract.Model provideSenseModel(
            ScenseModule instance, ScenceModel model) {
        return Preconditions.checkNotNull(
                instance.provideSenseModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
