/*
 * Dagger factory for the contract model. Each get() takes a PetModel from the supplied provider,
 * passes it through the module's provide method, and fails with a NullPointerException if the
 * result is null.
 */
package com.xm.pet.di.module;

import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.model.PetModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PetModule_ProvidePetModelFactory implements Factory<PetContract.Model> {
  private final PetModule module;

  private final Provider<PetModel> modelProvider;

  public PetModule_ProvidePetModelFactory(PetModule module, Provider<PetModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PetContract.Model get() {
    // The model provider is asked on every call, so whether instances are shared depends on that
    // provider or on a caching wrapper around this factory.
    return providePetModel(module, modelProvider.get());
  }

  public static PetModule_ProvidePetModelFactory create(PetModule module,
      Provider<PetModel> modelProvider) {
    return new PetModule_ProvidePetModelFactory(module, modelProvider);
  }

  /**
   * Static form that callers can use when they already hold the module and a model.
   */
  public static PetContract.Model providePetModel(PetModule instance, PetModel model) {
    return Preconditions.checkNotNull(instance.providePetModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
