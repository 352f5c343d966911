/*
 * Dagger factory that returns the View held by its MonitorModule, by way of provideMonitorView.
 */
package com.xm.monitor.di.module;

import com.xm.monitor.mvp.contract.MonitorContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorModule_ProvideMonitorViewFactory implements Factory<MonitorContract.View> {
  private final MonitorModule module;

  public MonitorModule_ProvideMonitorViewFactory(MonitorModule module) {
    this.module = module;
  }

  @Override
  public MonitorContract.View get() {
    return provideMonitorView(module);
  }

  public static MonitorModule_ProvideMonitorViewFactory create(MonitorModule module) {
    return new MonitorModule_ProvideMonitorViewFactory(module);
  }

  public static MonitorContract.View provideMonitorView(MonitorModule instance) {
    // Fails with a NullPointerException when the module was built with a null View, since this
    // binding is not @Nullable.
    return Preconditions.checkNotNull(instance.provideMonitorView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
