/*
 * Declares which home module screens can be injected and with what. HomeModule supplies the
 * screen's view and the model binding; AppComponent supplies the repository manager and the
 * application used to build the presenters. @ActivityScope ties the module's scoped objects to one
 * component instance, so screens injected through the same instance share a model, view and
 * presenter, while a new instance starts fresh. Each method takes one concrete screen type, and
 * Java picks the overload from the argument's static type.
 */
package com.xm.module_home.di.component.home;

import com.jf.arms.di.component.AppComponent;
import com.jf.arms.di.scope.ActivityScope;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.view.home.activity.AbnormalTipsActivity;
import com.xm.module_home.di.mvp.view.home.activity.DevChooseRoomActivity;
import com.xm.module_home.di.mvp.view.home.activity.DevLinkPushActivity;
import com.xm.module_home.di.mvp.view.home.activity.DevSetNameActivity;
import com.xm.module_home.di.mvp.view.home.activity.DevSetPwdActivity;
import com.xm.module_home.di.mvp.view.home.activity.DevSetRecordActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAdd4GTipsActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddChooseConnectWayActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddFirstStepActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddOpenQRCodeActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddQRCodeWithWifiActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddRouteSettingActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddWifiConfigActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddWifiTipsActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceAddWiredTipsActivity;
import com.xm.module_home.di.mvp.view.home.activity.DeviceSearchActivity;
import com.xm.module_home.di.mvp.view.home.activity.FamilyGroupAddActivity;
import com.xm.module_home.di.mvp.view.home.activity.FamilyManagerActivity;
import com.xm.module_home.di.mvp.view.home.activity.FamilyRoomManagerActivity;
import com.xm.module_home.di.mvp.view.home.activity.FamilySelectorActivity;
import com.xm.module_home.di.mvp.view.home.activity.HomeAddDeviceActivity;
import com.xm.module_home.di.mvp.view.home.activity.LanDeviceActivity;
import com.xm.module_home.di.mvp.view.home.activity.LocalDeviceManagerActivity;
import com.xm.module_home.di.mvp.view.home.activity.LocationSettingsActivity;
import com.xm.module_home.di.mvp.view.home.activity.MemberManagerActivity;
import com.xm.module_home.di.mvp.view.home.activity.NoDeviceSearchTipActivity;
import com.xm.module_home.di.mvp.view.home.activity.RoomSelectorActivity;
import com.xm.module_home.di.mvp.view.home.activity.SearchCountryActivity;
import com.xm.module_home.di.mvp.view.home.fragment.HomeFragment;
import com.xm.module_home.di.mvp.view.home.fragment.HomeRoomDeviceFragment;
import com.xm.module_home.di.mvp.view.home.fragment.SingleDoorLockHomeFragment;

import dagger.Component;

/**
 * Injects the presenter of each home module screen; objects live as long as one component
 * instance.
 */
@ActivityScope
@Component(modules = HomeModule.class, dependencies = AppComponent.class)
public interface HomeComponent {
    /**
     * As DaggerHomeComponent shows, each activity method sets only the activity's presenter field.
     * A screen type not listed here cannot be injected through this component.
     */
    void inject(FamilyRoomManagerActivity activity);

    void inject(LocationSettingsActivity activity);

    void inject(AbnormalTipsActivity activity);

    void inject(DevSetRecordActivity activity);

    void inject(SearchCountryActivity activity);

    void inject(DeviceAddWiredTipsActivity activity);

    void inject(DeviceAddWifiTipsActivity activity);

    void inject(NoDeviceSearchTipActivity activity);

    void inject(LocalDeviceManagerActivity activity);

    void inject(DevSetNameActivity activity);

    void inject(DevSetPwdActivity activity);

    void inject(DeviceSearchActivity activity);

    void inject(DeviceAddChooseConnectWayActivity activity);

    void inject(FamilyManagerActivity activity);

    void inject(MemberManagerActivity activity);

    void inject(DevChooseRoomActivity activity);

    void inject(DeviceAddFirstStepActivity activity);

    void inject(DeviceAdd4GTipsActivity activity);

    void inject(DeviceAddWifiConfigActivity activity);

    void inject(DeviceAddOpenQRCodeActivity activity);

    void inject(HomeAddDeviceActivity activity);

    void inject(DevLinkPushActivity activity);

    void inject(RoomSelectorActivity activity);

    void inject(FamilyGroupAddActivity activity);

    void inject(DeviceAddQRCodeWithWifiActivity activity);

    void inject(DeviceAddRouteSettingActivity activity);

    void inject(FamilySelectorActivity activity);

    void inject(LanDeviceActivity activity);

    /**
     * Fragment methods also set the presenter. The two lazy-load fragments below additionally
     * receive a fresh Unused value on every call.
     */
    void inject(HomeFragment fragment);

    void inject(HomeRoomDeviceFragment fragment);

    /**
     * Receives VIotHomePresenter rather than HomePresenter, though both are built from the same
     * model and view.
     */
    void inject(SingleDoorLockHomeFragment fragment);
}
