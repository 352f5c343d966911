/*
 * Dagger module for the monitor screen. It keeps the View given to its constructor. In activity
 * scope it supplies that View, the injected MonitorModel as the Model, and a PowerSavingBean whose
 * light-sleep and deep-sleep parts are already built.
 */
package com.xm.monitor.di.module;

import com.jf.arms.bean.doorbell.PowerSavingBean;
import com.jf.arms.di.scope.ActivityScope;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.model.MonitorModel;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class MonitorModule {
    private MonitorContract.View view;

    /**
     * 构建MonitorModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MonitorModule(MonitorContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    MonitorContract.View provideMonitorView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    MonitorContract.Model provideMonitorModel(MonitorModel model) {
        return model;
    }

    @ActivityScope
    @Provides
    PowerSavingBean emptyPowerSavingBean(){
        PowerSavingBean powerSavingBean = new PowerSavingBean();
        powerSavingBean.LightSleep = new PowerSavingBean.LightSleepBean();
        // The light-sleep Param list gets one blank ParamBean, so index 0 exists. Callers can fill
        // it in without first creating the list or its element.
        List<PowerSavingBean.ParamBean> list = new ArrayList<>();
        list.add(new PowerSavingBean.ParamBean());
        powerSavingBean.LightSleep.Param = list;
        powerSavingBean.setDeepSleep(new PowerSavingBean.DeepSleepBean());
        return powerSavingBean;
    }

}
