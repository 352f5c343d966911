/*
 * Declares which activities the pet feature can inject, drawing on PetModule plus the services
 * exported by AppComponent, with DaggerPetComponent as the implementation.
 */
package com.xm.pet.di.component;

import com.jf.arms.di.component.AppComponent;
import com.jf.arms.di.scope.ActivityScope;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.view.activity.InfraredModeActivity;
import com.xm.pet.mvp.view.activity.PetAboutDeviceActivity;
import com.xm.pet.mvp.view.activity.PetBaseFunctionActivity;
import com.xm.pet.mvp.view.activity.PetFeedBgSelectActivity;
import com.xm.pet.mvp.view.activity.PetFeedHistoryActivity;
import com.xm.pet.mvp.view.activity.PetFeedHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorHistoryActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorPlanActivity;
import com.xm.pet.mvp.view.activity.PetFeedMonitorTimeAddedActivity;
import com.xm.pet.mvp.view.activity.PetFeedPlanActivity;
import com.xm.pet.mvp.view.activity.PetFeedPortraitMonitorHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedSettingActivity;
import com.xm.pet.mvp.view.activity.PetFeedTimeAddedActivity;
import com.xm.pet.mvp.view.activity.SoundRecordActivity;

import dagger.Component;

/**
 * Taking AppComponent as a dependency means only the services it exposes through its own methods
 * are reachable here, which is why the implementation wraps each such method in a provider.
 */
@ActivityScope
@Component(modules = PetModule.class, dependencies = AppComponent.class)
public interface PetComponent {
    /**
     * Each overload takes one concrete activity type, and an activity not listed cannot be
     * injected. Overloads are chosen at compile time by the static type passed, and that choice
     * decides which presenter the activity gets.
     */
    void inject(PetAboutDeviceActivity petAboutDeviceActivity);
    void inject(PetFeedHomeActivity petFeedHomeActivity);
    void inject(PetFeedSettingActivity petFeedSettingActivity);
    void inject(PetFeedPlanActivity petFeedPlanActivity);
    void inject(PetFeedTimeAddedActivity petFeedTimeAddedActivity);
    void inject(PetFeedHistoryActivity petFeedHistoryActivity);
    void inject(PetFeedBgSelectActivity petFeedBgSelectActivity);
    void inject(PetFeedMonitorHomeActivity petFeedMonitorHomeActivity);
    void inject(PetFeedMonitorPlanActivity petFeedMonitorPlanActivity);
    void inject(PetFeedMonitorTimeAddedActivity petFeedMonitorTimeAddedActivity);
    void inject(PetFeedMonitorHistoryActivity petFeedMonitorHistoryActivity);
    void inject(PetFeedPortraitMonitorHomeActivity petFeedPortraitMonitorHomeActivity);
    void inject(PetBaseFunctionActivity petBaseFunctionActivity);
    void inject(InfraredModeActivity infraredModeActivity);
    void inject(SoundRecordActivity soundRecordActivity);
}
