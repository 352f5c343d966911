/*
 * Dagger factory for the Model binding. get() takes a MonitorModel from the injected provider and
 * passes it through MonitorModule.provideMonitorModel, which returns it typed as
 * MonitorContract.Model.
 */
package com.xm.monitor.di.module;

import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.model.MonitorModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitorModule_ProvideMonitorModelFactory implements Factory<MonitorContract.Model> {
  private final MonitorModule module;

  private final Provider<MonitorModel> modelProvider;

  public MonitorModule_ProvideMonitorModelFactory(MonitorModule module,
      Provider<MonitorModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MonitorContract.Model get() {
    // The provider is asked again on each get(). Whether the result is a shared instance depends
    // on that provider.
    return provideMonitorModel(module, modelProvider.get());
  }

  public static MonitorModule_ProvideMonitorModelFactory create(MonitorModule module,
      Provider<MonitorModel> modelProvider) {
    return new MonitorModule_ProvideMonitorModelFactory(module, modelProvider);
  }

  public static MonitorContract.Model provideMonitorModel(MonitorModule instance,
      MonitorModel model) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNull(instance.provideMonitorModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
