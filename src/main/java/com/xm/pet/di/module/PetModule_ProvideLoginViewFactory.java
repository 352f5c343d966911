/*
 * Dagger factory for the contract view. get() calls the module's provider method and fails with a
 * NullPointerException carrying the message below if that method returns null.
 */
package com.xm.pet.di.module;

import com.xm.pet.mvp.contract.PetContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PetModule_ProvideLoginViewFactory implements Factory<PetContract.View> {
  private final PetModule module;

  public PetModule_ProvideLoginViewFactory(PetModule module) {
    this.module = module;
  }

  @Override
  public PetContract.View get() {
    return provideLoginView(module);
  }

  /**
   * Holds the module it is given, so each get() returns whatever view that module instance was
   * constructed with.
   */
  public static PetModule_ProvideLoginViewFactory create(PetModule module) {
    return new PetModule_ProvideLoginViewFactory(module);
  }

  public static PetContract.View provideLoginView(PetModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
