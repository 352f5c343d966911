/*
 * Declares the monitor screens that can receive a presenter: sixteen activities and three
 * fragments, one inject overload each. Objects come from MonitorModule plus services exposed by
 * AppComponent, which must be supplied when the component is built. The @ActivityScope marks the
 * scope for the cached presenters, model and view, so screens injected from one component instance
 * share them.
 */
package com.xm.monitor.di.component;

import com.jf.arms.di.component.AppComponent;
import com.jf.arms.di.scope.ActivityScope;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.view.DiyCameraPortraitActivity;
import com.xm.monitor.mvp.view.DiyCameraSettingActivity;
import com.xm.monitor.mvp.view.H5UpgradeActivity;
import com.xm.monitor.mvp.view.IoTLockMonitorPowerSavingActivity;
import com.xm.monitor.mvp.view.IprSettimeAct;
import com.xm.monitor.mvp.view.NetworkCheckActivity;
import com.xm.monitor.mvp.view.QuickFunctionActivity;
import com.xm.monitor.mvp.view.SwitchModeSettingActivity;
import com.xm.monitor.mvp.view.VIotMonitorAboutDeviceActivity;
import com.xm.monitor.mvp.view.VIotMonitorActivity;
import com.xm.monitor.mvp.view.VIotMonitorBaseSetActivity;
import com.xm.monitor.mvp.view.VIotMonitorIPrActivity;
import com.xm.monitor.mvp.view.VIotMonitorPortraitActivity;
import com.xm.monitor.mvp.view.VIotMonitorPowerSavingActivity;
import com.xm.monitor.mvp.view.VIotMonitorSettingActivity;
import com.xm.monitor.mvp.view.ViotDevHomeActivity;
import com.xm.monitor.mvp.view.fragment.NetworkCheckFinishFragment;
import com.xm.monitor.mvp.view.fragment.NetworkCheckGoingFragment;
import com.xm.monitor.mvp.view.fragment.NetworkCheckStartFragment;

import dagger.Component;

@ActivityScope
@Component(modules = MonitorModule.class, dependencies = AppComponent.class)
public interface MonitorComponent {
  /**
   * Each inject method sets the screen's presenter field; which presenter a screen gets is decided
   * by the declared type of the argument, so the type passed must match one of these overloads
   * exactly.
   */
  void inject(VIotMonitorActivity activity);

  void inject(VIotMonitorPowerSavingActivity activity);

  void inject(VIotMonitorSettingActivity activity);

  void inject(VIotMonitorBaseSetActivity activity);

  void inject(VIotMonitorIPrActivity activity);

  void inject(VIotMonitorAboutDeviceActivity activity);

  void inject(SwitchModeSettingActivity activity);

  void inject(VIotMonitorPortraitActivity activity);

  void inject(IprSettimeAct act);

  void inject(QuickFunctionActivity activity);

  void inject(ViotDevHomeActivity activity);

  void inject(NetworkCheckActivity activity);

  void inject(DiyCameraSettingActivity activity);

  void inject(DiyCameraPortraitActivity activity);

  void inject(IoTLockMonitorPowerSavingActivity activity);

  void inject(H5UpgradeActivity activity);

  /**
   * Fragments are injected the same way as activities and share the activities' cached presenter
   * when one component serves both.
   */
  void inject(NetworkCheckStartFragment fragment);

  void inject(NetworkCheckGoingFragment fragment);

  void inject(NetworkCheckFinishFragment fragment);
}
