/*
 * Supplies VIotDevPresenter instances to Dagger from three providers, for the model, the view and
 * the Application. get reads each provider once per call and forwards the values to newInstance,
 * which runs the constructor. create and the constructor only store the providers, so no value is
 * fetched before get.
 */
package com.xm.monitor.mvp.presenter;

import android.app.Application;

import com.xm.monitor.mvp.contract.MonitorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VIotDevPresenter_Factory implements Factory<VIotDevPresenter> {
  private final Provider<MonitorContract.Model> modelProvider;

  private final Provider<MonitorContract.View> rootViewProvider;

  private final Provider<Application> applicationProvider;

  public VIotDevPresenter_Factory(Provider<MonitorContract.Model> modelProvider,
      Provider<MonitorContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VIotDevPresenter get() {
    // Each get call builds a new presenter, with arguments in the order model, view, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get());
  }

  public static VIotDevPresenter_Factory create(Provider<MonitorContract.Model> modelProvider,
      Provider<MonitorContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    return new VIotDevPresenter_Factory(modelProvider, rootViewProvider, applicationProvider);
  }

  public static VIotDevPresenter newInstance(MonitorContract.Model model,
      MonitorContract.View rootView, Application application) {
    return new VIotDevPresenter(model, rootView, application);
  }
}
