/*
 * Dagger factory that supplies the power-saving bean. It calls emptyPowerSavingBean on the
 * MonitorModule it was created with, so each get() follows that method's scoping.
 */
package com.xm.monitor.di.module;

import com.jf.arms.bean.doorbell.PowerSavingBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorModule_EmptyPowerSavingBeanFactory implements Factory<PowerSavingBean> {
  private final MonitorModule module;

  public MonitorModule_EmptyPowerSavingBeanFactory(MonitorModule module) {
    this.module = module;
  }

  @Override
  public PowerSavingBean get() {
    return emptyPowerSavingBean(module);
  }

  public static MonitorModule_EmptyPowerSavingBeanFactory create(MonitorModule module) {
    return new MonitorModule_EmptyPowerSavingBeanFactory(module);
  }

  public static PowerSavingBean emptyPowerSavingBean(MonitorModule instance) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, because the method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.emptyPowerSavingBean(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
