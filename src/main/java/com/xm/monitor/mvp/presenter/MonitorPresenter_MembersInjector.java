/*
 * Fills the congfigPowerSaving field of an existing MonitorPresenter with a PowerSavingBean during
 * Dagger member injection. create only wraps a provider, and injectMembers asks it for a value and
 * hands that value to the static injectCongfigPowerSaving.
 */
package com.xm.monitor.mvp.presenter;

import com.jf.arms.bean.doorbell.PowerSavingBean;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitorPresenter_MembersInjector implements MembersInjector<MonitorPresenter> {
  private final Provider<PowerSavingBean> congfigPowerSavingProvider;

  public MonitorPresenter_MembersInjector(Provider<PowerSavingBean> congfigPowerSavingProvider) {
    this.congfigPowerSavingProvider = congfigPowerSavingProvider;
  }

  public static MembersInjector<MonitorPresenter> create(
      Provider<PowerSavingBean> congfigPowerSavingProvider) {
    return new MonitorPresenter_MembersInjector(congfigPowerSavingProvider);
  }

  @Override
  public void injectMembers(MonitorPresenter instance) {
    // The provider is asked again on every call, so repeated injection may assign a different bean
    // each time.
    injectCongfigPowerSaving(instance, congfigPowerSavingProvider.get());
  }

  public static void injectCongfigPowerSaving(MonitorPresenter instance,
      PowerSavingBean congfigPowerSaving) {
    instance.congfigPowerSaving = congfigPowerSaving;
  }
}
