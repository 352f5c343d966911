/*
 * Builds the home module's object graph and hands each screen its presenter. Builder collects a
 * HomeModule and an AppComponent, and build checks that both were given. The constructor's
 * initialize call wires one cached provider per object: HomeModel from the app's repository
 * manager, the model and view from HomeModule, and two presenters built from that model, that view
 * and the application. Every inject method writes a presenter into its target. All targets
 * injected through one component instance therefore receive the same HomePresenter, or for
 * SingleDoorLockHomeFragment the same VIotHomePresenter, and both presenters hold the same model
 * and view.
 */
package com.xm.module_home.di.component.home;

import com.jf.arms.base.BaseActivity_MembersInjector;
import com.jf.arms.base.BaseFragment_MembersInjector;
import com.jf.arms.base.BaseLazyLoadFragment_MembersInjector;
import com.jf.arms.base.Unused;
import com.jf.arms.di.component.AppComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.module.home.HomeModule_ProvideHomeModelFactory;
import com.xm.module_home.di.module.home.HomeModule_ProvideHomeViewFactory;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.model.home.HomeModel;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.module_home.di.mvp.presenter.home.VIotHomePresenter;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component for the home module's screens, built from a HomeModule and the app-wide
 * AppComponent. Every DoubleCheck provider caches its first value, so the targets injected through
 * one instance share the same model, view and presenter.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerHomeComponent implements HomeComponent {
  // Cached. It wraps homeModelProvider through HomeModule.provideHomeModel, so every get returns
  // one model instance.
  private Provider<HomeContract.Model> provideHomeModelProvider;

  // Cached; always returns the view that HomeModule was constructed with.
  private Provider<HomeContract.View> provideHomeViewProvider;

  // Cached, so every screen injected with it shares one HomePresenter. The presenter is created on
  // the first inject call, not when the component is built.
  private Provider<HomePresenter> homePresenterProvider;

  // Only SingleDoorLockHomeFragment draws on this provider; it shares the model and view instances
  // with homePresenterProvider.
  private Provider<VIotHomePresenter> vIotHomePresenterProvider;

  // Private, so instances come only from Builder.build, which has already checked both arguments.
  private DaggerHomeComponent(HomeModule homeModuleParam, AppComponent appComponentParam) {
    initialize(homeModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each provider is a DoubleCheck, which creates its object on the first get and returns that
  // same object afterwards. The presenter lambdas read the provider fields when they run, not when
  // they are built. The fields therefore only need to be assigned before the first inject call,
  // and running this from the constructor ensures that.
  private void initialize(final HomeModule homeModuleParam, final AppComponent appComponentParam) {
    // Throws NullPointerException with the quoted message if the AppComponent's repositoryManager
    // returns null. The check happens on the first get, not during initialize.
    Provider<HomeModel> homeModelProvider = DoubleCheck.provider(
        (Provider<HomeModel>) () -> new HomeModel(Preconditions.checkNotNull(appComponentParam.repositoryManager(),
            "Cannot return null from a non-@Nullable component method")));
    // A second cache over the cached HomeModel, so HomeModule.provideHomeModel runs at most once
    // per component.
    this.provideHomeModelProvider = DoubleCheck.provider(
        HomeModule_ProvideHomeModelFactory.create(homeModuleParam, homeModelProvider));
    this.provideHomeViewProvider = DoubleCheck.provider(
        HomeModule_ProvideHomeViewFactory.create(homeModuleParam));
    // The model and view are fetched when the presenter is first created; every later target
    // receives that same presenter, whichever screen it is.
    this.homePresenterProvider = DoubleCheck.provider(
        (Provider<HomePresenter>) () -> new HomePresenter(provideHomeModelProvider.get(), provideHomeViewProvider.get(), appComponentParam.application()));
    this.vIotHomePresenterProvider = DoubleCheck.provider(
        (Provider<VIotHomePresenter>) () -> new VIotHomePresenter(provideHomeModelProvider.get(), provideHomeViewProvider.get(), appComponentParam.application()));
  }

  @Override
  public void inject(FamilyRoomManagerActivity activity) {
    // Sets the activity's mPresenter to the shared HomePresenter; every activity method below does
    // the same.
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(LocationSettingsActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(AbnormalTipsActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DevSetRecordActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(SearchCountryActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddWiredTipsActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddWifiTipsActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(NoDeviceSearchTipActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(LocalDeviceManagerActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DevSetNameActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DevSetPwdActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceSearchActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddChooseConnectWayActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(FamilyManagerActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(MemberManagerActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DevChooseRoomActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddFirstStepActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAdd4GTipsActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddWifiConfigActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddOpenQRCodeActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(HomeAddDeviceActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DevLinkPushActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(RoomSelectorActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(FamilyGroupAddActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddQRCodeWithWifiActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(DeviceAddRouteSettingActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(FamilySelectorActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(LanDeviceActivity activity) {
    BaseActivity_MembersInjector.injectMPresenter(activity, homePresenterProvider.get());
  }

  @Override
  public void inject(HomeFragment fragment) {
    // Fragments go through BaseFragment_MembersInjector, but still receive the shared
    // HomePresenter.
    BaseFragment_MembersInjector.injectMPresenter(fragment, homePresenterProvider.get());
  }

  @Override
  public void inject(HomeRoomDeviceFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, homePresenterProvider.get());
    // A new Unused is made on every call; unlike the presenter, it is neither cached nor shared.
    BaseLazyLoadFragment_MembersInjector.injectMUnused(fragment, new Unused());
  }

  @Override
  public void inject(SingleDoorLockHomeFragment fragment) {
    // The one target given VIotHomePresenter instead of HomePresenter. The same BaseFragment
    // injector accepts either presenter for mPresenter.
    BaseFragment_MembersInjector.injectMPresenter(fragment, vIotHomePresenterProvider.get());
    BaseLazyLoadFragment_MembersInjector.injectMUnused(fragment, new Unused());
  }

  // Collects the two required inputs. The setters may be called in any order, and calling one
  // again replaces the earlier value.
  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder homeModule(HomeModule homeModule) {
      // Rejects null at once with NullPointerException, so a missing module shows up here rather
      // than when a provider first runs.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same immediate null check as homeModule.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if homeModule or appComponent was
     * never set. Each call returns a new component with its own cached objects.
     */
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerHomeComponent(homeModule, appComponent);
    }
  }
}
