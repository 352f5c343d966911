/*
 * Declares the scene module's injector. The component depends on AppComponent for app-wide objects
 * and on ScenseModule for the scene model and view bindings. Each inject overload fills in the
 * members of one screen type: nine activities and three fragments.
 */
package com.xm.module_sence.di.component;

import com.jf.arms.di.component.AppComponent;
import com.jf.arms.di.scope.ActivityScope;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.view.activity.ActiveDeviceActivity;
import com.xm.module_sence.mvp.view.activity.ConditionDeviceActivity;
import com.xm.module_sence.mvp.view.activity.CopySceneActivity;
import com.xm.module_sence.mvp.view.activity.EditDeviceActivity;
import com.xm.module_sence.mvp.view.activity.EditSceneNameActivity;
import com.xm.module_sence.mvp.view.activity.IconChooseActivity;
import com.xm.module_sence.mvp.view.activity.PropSettingActivity;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;
import com.xm.module_sence.mvp.view.activity.TimerSettingActivity;
import com.xm.module_sence.mvp.view.fragment.SceneFragment;
import com.xm.module_sence.mvp.view.fragment.ScenesIntelligentFragment;
import com.xm.module_sence.mvp.view.fragment.ScenesModeFragment;

import dagger.Component;

/**
 * ActivityScope lets scoped bindings be cached once per component instance. Objects shared across
 * screens therefore live as long as the component that built them.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ScenseModule.class)
public interface ScenceComponent {
    //    Activity
    void inject(ActiveDeviceActivity activity);

    void inject(ConditionDeviceActivity activity);

    void inject(CopySceneActivity activity);

    void inject(EditDeviceActivity activity);

    void inject(EditSceneNameActivity activity);

    void inject(IconChooseActivity activity);

    void inject(PropSettingActivity activity);

    void inject(SenseAddActivity activity);

    void inject(TimerSettingActivity activity);

    //    Fragment
    void inject(SceneFragment sceneFragment);

    void inject(ScenesIntelligentFragment scenesIntelligentFragment);

    void inject(ScenesModeFragment scenesModeFragment);

}
