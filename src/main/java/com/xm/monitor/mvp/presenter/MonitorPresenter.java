/*
 * Drives the live-preview screen for one device. It reads and writes device configs (camera image
 * parameters, sleep mode, PIR alarm, camera mode) through the DeviceManager config manager, keeps
 * the loaded beans in fields, and reports each outcome to the view through its on...Result
 * callbacks. The mirror and flip accessors only touch the cached CameraParamBean, so getBaseConfig
 * must complete before they mean anything, and saveBaseConfig must follow to push the edits. Sleep
 * settings use two beans: the injected congfigPowerSaving carries the device's LightSleep, while
 * powerSavingBean carries the user's choice, which getPowerSavingConfig fills and
 * savePowerSavingConfig sends. Battery and Wi-Fi state come from the model on an Rx stream, and
 * alarm push is switched through local preferences and JLinkPushManager.
 */
package com.xm.monitor.mvp.presenter;

import android.app.Application;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.bean.diyCamera.SwitchModeBean;
import com.jf.arms.bean.doorbell.PowerSavingBean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.mvp.BaseDevPresenter;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.xm.monitor.mvp.contract.MonitorContract;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 预览 Presenter
 */

@ActivityScope
public class MonitorPresenter extends BaseDevPresenter<MonitorContract.Model, MonitorContract.View>
        implements MonitorContract.IMonitorPresenter {

    private RxErrorHandler mErrorHandler;
    /**
     * Supplies the application context that setAlarmPush hands to JLinkPushManager.
     */
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Field-injected after the constructor has run (see MonitorPresenter_Factory.get), so it is
     * still null inside the constructor. getPowerSavingConfig copies the device's LightSleep into
     * it.
     */
    @Inject
    PowerSavingBean congfigPowerSaving;//设备总配置里的节能模式配置

    private PowerSavingBean powerSavingBean;//代表用户当前选择的节能模式配置，保存时LightSleep沿用congfigPowerSaving的值
    /**
     * Null until getBaseConfig succeeds with a bean. The mirror and flip accessors read and edit
     * this cached copy, and saveBaseConfig sends it back.
     */
    private CameraParamBean cameraParamBean;

    /**
     * Constructor injection covers only these six arguments; congfigPowerSaving is set afterwards
     * by member injection.
     */
    @Inject
    public MonitorPresenter(MonitorContract.Model model, MonitorContract.View rootView,
                            RxErrorHandler handler, Application application,
                            ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setDevId(String devId) {
        super.setDevId(devId);
    }

    @Override
    public void loginDev() {
        // With no device id the call returns before showLoading, so no loading indicator appears
        // and no login starts.
        if (StringUtils.isStringNULL(getDevId()))
            return;
        if (mRootView != null) {
            mRootView.showLoading();
        }
        super.loginDev();
    }

    /**
     * 查询系统参数
     */
    public void getBaseConfig() {
        // The device may answer with a list or a single bean. For a list the first entry is kept;
        // an empty list leaves the previous cameraParamBean in place, yet success is still
        // reported.
        DevConfigInfo configInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener() {
            @Override
            public void onSuccess(String s, int i, Object o) {
                if (o instanceof List<?>) {
                    List<?> list = (List<?>) o;
                    if (list != null && list.size() > 0) {
                        cameraParamBean = (CameraParamBean) list.get(0);
                    }
                } else {
                    cameraParamBean = (CameraParamBean) o;
                }
                if (mRootView != null)
                    mRootView.onGetBaseConfigResult(true, 0);
            }

            @Override
            public void onFailed(String s, int i, String s1, int errorCode) {
                if (mRootView != null)
                    mRootView.onGetBaseConfigResult(false, errorCode);
            }
        }, new String[0]);
        // Channel -1 is used here and in saveBaseConfig, so the read and the write address the
        // same Camera.Param entry.
        configInfo.setChnId(-1);
        configInfo.setJsonName("Camera.Param");
        DeviceManager.getInstance().getDevConfigManager(getDevId()).getDevConfig(configInfo);
    }

    //保存系统参数
    public void saveBaseConfig() {
        // Returns without any view callback when nothing has been loaded yet or configData is
        // missing, so the caller gets no result in that case.
        if (cameraParamBean == null || configData == null) {
            return;
        }
        DevConfigInfo configInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener<CameraParamBean>() {
            @Override
            public void onSuccess(String s, int i, CameraParamBean cameraParamBean) {
                if (mRootView != null)
                    mRootView.onSetBaseConfigResult(true, 0);
            }

            @Override
            public void onFailed(String s, int i, String s1, int errorCode) {
                if (mRootView != null)
                    mRootView.onSetBaseConfigResult(false, errorCode);
            }
        }, new String[0]);
        configInfo.setChnId(-1);
        configInfo.setJsonName("Camera.Param");
        // configData wraps the edited cameraParamBean under the full config name for channel -1 to
        // form the JSON payload.
        configInfo.setJsonData(configData.getSendData(HandleConfigData.getFullName("Camera.Param", -1), cameraParamBean));
        DeviceManager.getInstance().getDevConfigManager(getDevId()).setDevConfig(configInfo);
    }

    /**
     * 判断是否图像镜像
     */
    public boolean isVideoMirror() {
        if (cameraParamBean != null) {
            // Only a converted value of exactly 1 counts as mirrored. Any other value, or no
            // loaded bean, gives false.
            return G.getIntFromHex(cameraParamBean.PictureMirror) == 1 ? true : false;
        }
        return false;
    }

    public void setVideoMirror(boolean isOpen) {
        if (cameraParamBean != null) {
            // Edits only the cached bean; the device changes only when saveBaseConfig is called.
            cameraParamBean.PictureMirror = G.getHexFromInt(isOpen ? 1 : 0);
        }
    }

    /**
     * 判断是否翻转
     */
    public boolean isVideoFlip() {
        if (cameraParamBean != null) {
            // Same rule as isVideoMirror: only 1 means flipped.
            return G.getIntFromHex(cameraParamBean.PictureFlip) == 1 ? true : false;
        }

        return false;
    }

    public void setVideoFlip(boolean isOpen) {
        if (cameraParamBean != null) {
            // Like setVideoMirror, this writes 1 or 0 into the cached bean only, and nothing is
            // sent until saveBaseConfig.
            cameraParamBean.PictureFlip = G.getHexFromInt(isOpen ? 1 : 0);
        }
    }

    /*********************************************
     * 以下是门铃使用的功能
     *********************************************/
    //节能模式
    public void getPowerSavingConfig() {
        // The result object is turned into a JSON string and parsed into a PowerSavingBean through
        // HandleConfigData. If parsing fails, or no view is attached, the view gets no callback at
        // all.
        DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String s, int i, Object o) {
                if (mRootView != null) {
                    HandleConfigData handleConfigData = new HandleConfigData();
                    if (handleConfigData.getDataObj(JsonUtils.objToString(o), PowerSavingBean.class)) {
                        powerSavingBean = (PowerSavingBean) handleConfigData.getObj();
                        // The device's light sleep is the one a save keeps (congfigPowerSaving).
                        if (powerSavingBean.LightSleep != null) {
                            congfigPowerSaving.LightSleep = powerSavingBean.LightSleep;
                        }
                        mRootView.onGetPowerSavingConfigResult(true, 0);
                    }
                }
            }

            @Override
            public void onFailed(String s, int i, String s1, int errorCode) {
                if (mRootView != null)
                    mRootView.onGetPowerSavingConfigResult(false, errorCode);
            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {

            }

        }, new String[0]);
        configInfo.setChnId(-1);
        // System.Sleep is read on channel -1, and savePowerSavingConfig writes the same name.
        configInfo.setJsonName("System.Sleep");
        DeviceManager.getInstance().getDevConfigManager(getDevId()).getDevConfig(configInfo);
    }

    /**
     * 查询pir配置，用于开关
     */
    public void getPirConfig() {
        DevConfigInfo configInfo = DevConfigInfo.create(new DeviceManager.OnDevManagerListener<Object>() {
            @Override
            public void onSuccess(String s, int i, Object o) {
                if (mRootView != null)
                    if (o instanceof String) {
                        try {
                            // The reply string is a JSON object whose "Alarm.PIR.[0]" member holds
                            // the PIR settings, and that member is parsed again into an
                            // AlarmInfoBean. Any parse exception is reported as a failure with
                            // error code 0.
                            AlarmInfoBean alarmInfoBean = JSON.parseObject(JSON.parseObject(o.toString()).getString("Alarm.PIR.[0]"), AlarmInfoBean.class);
                            mRootView.onGetDevPirResult(true, alarmInfoBean, 0);
                        } catch (Exception e) {
                            mRootView.onGetDevPirResult(false, null, 0);
                        }
                    } else {
                        // A non-string result is not parsed and is also reported as a failure with
                        // code 0.
                        mRootView.onGetDevPirResult(false, null, 0);
                    }
            }

            @Override
            public void onFailed(String s, int i, String s1, int errorCode) {
                if (mRootView != null)
                    mRootView.onGetDevPirResult(false, null, errorCode);
            }
        }, new String[0]);
        configInfo.setChnId(-1);
        // getFullName with index 0 builds the name of the first PIR entry, the same name that
        // savePirConfig writes.
        configInfo.setJsonName(HandleConfigData.getFullName("Alarm.PIR", 0));
        DeviceManager.getInstance().getDevConfigManager(getDevId()).getDevConfig(configInfo);
    }

    /**
     * 保存pir配置
     */
    public void savePirConfig(AlarmInfoBean alarmInfoBean) {
        DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String s, int i, Object o) {
                if (mRootView != null)
                    mRootView.onSaveDevIprConfigResult(true, 0);
            }

            @Override
            public void onFailed(String s, int i, String s1, int errorCode) {
                if (mRootView != null)
                    mRootView.onSaveDevIprConfigResult(false, errorCode);
            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {

            }

        }, new String[0]);
        configInfo.setChnId(-1);
        configInfo.setJsonName(HandleConfigData.getFullName("Alarm.PIR", 0));
        // The payload is keyed by the same full name used as the JSON name and wraps the caller's
        // bean.
        configInfo.setJsonData(configData.getSendData(HandleConfigData.getFullName("Alarm.PIR",
                0), alarmInfoBean));
        DeviceManager.getInstance().getDevConfigManager(getDevId()).setDevConfig(configInfo);
    }


    //保存节能模式
    public void savePowerSavingConfig(boolean powerSaving) {
        // Nothing is sent, and no callback fires, until getPowerSavingConfig or setPowerSavingBean
        // has supplied a bean and configData is present.
        if (powerSavingBean == null || configData == null) {
            return;
        }
        // powerSaving picks the transport. True goes through setShadowConfig with a map keyed by
        // System.Sleep, and this branch makes no call to onSavePowerSavingConfigResult here. False
        // writes straight to the device and reports through that callback.
        if (powerSaving) {
            //通过影子配置保存，LightSleep沿用设备配置里的值
            if (congfigPowerSaving != null) {
                // Both branches overwrite the user's LightSleep with the device value before
                // sending, so any edit to LightSleep on powerSavingBean never reaches the device.
                powerSavingBean.LightSleep = congfigPowerSaving.LightSleep;
            }
            HashMap<String, Object> sendMap = new HashMap<>();
            sendMap.put("System.Sleep", powerSavingBean);
            setShadowConfig(sendMap);
        } else {
            DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
                @Override
                public void onSuccess(String s, int i, Object o) {
                    if (mRootView != null)
                        mRootView.onSavePowerSavingConfigResult(true, 0);
                }

                @Override
                public void onFailed(String s, int i, String s1, int errorCode) {
                    if (mRootView != null)
                        mRootView.onSavePowerSavingConfigResult(false, errorCode);
                }

                @Override
                public void onFunSDKResult(Message message, MsgContent msgContent) {

                }

            }, new String[0]);
            configInfo.setChnId(-1);
            configInfo.setJsonName("System.Sleep");
            if (congfigPowerSaving != null) {
                powerSavingBean.LightSleep = congfigPowerSaving.LightSleep;
            }
            // The full name is built with channel -1, matching the JSON name set above.
            configInfo.setJsonData(configData.getSendData(HandleConfigData.getFullName("System.Sleep", -1), powerSavingBean));
            DeviceManager.getInstance().getDevConfigManager(getDevId()).setDevConfig(configInfo);
        }
    }

    //保存切换模式配置
    public void saveSwitchModeConfig(SwitchModeBean switchModeBean) {
        // A null bean or missing configData makes the method return silently, with no result
        // callback.
        if (switchModeBean == null || configData == null) {
            return;
        }
        DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String s, int i, Object o) {
                if (mRootView != null)
                    mRootView.onSaveSwitchModeResult(true, 0);
            }

            @Override
            public void onFailed(String s, int i, String s1, int errorCode) {
                if (mRootView != null)
                    mRootView.onSaveSwitchModeResult(false, errorCode);
            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {

            }

        }, new String[0]);
        configInfo.setChnId(-1);
        configInfo.setJsonName("DiyCameraCfg");
        // Unlike the other saves, the payload key is the bare name "DiyCameraCfg", with no channel
        // suffix from getFullName.
        configInfo.setJsonData(configData.getSendData("DiyCameraCfg", switchModeBean));
        DeviceManager.getInstance().getDevConfigManager(getDevId()).setDevConfig(configInfo);
    }

    /**
     * Returns the field's own reference, so the view can edit the bean in place before calling
     * savePowerSavingConfig.
     */
    public PowerSavingBean getPowerSavingBean() {
        return powerSavingBean;
    }

    public void setPowerSavingBean(PowerSavingBean powerSavingBean) {
        this.powerSavingBean = powerSavingBean;
    }

    /**
     * Exposes the injected bean that holds the device's LightSleep value.
     */
    public PowerSavingBean getConfigPowerSavingBean() {
        return congfigPowerSaving;
    }


    public void setAlarmPush(boolean isOn, String devId) {
        // Preferences are written first, keyed by the device id: the push flag, and a subscribe
        // status of 2 when on or 1 when off.
        JLinkSPUtil.putBoolean("DEVICE_PUSH_" + devId, isOn);
        JLinkSPUtil.putInt("DEVICE_SUBSCRIBE_STATUS_" + devId, isOn ? 2 : 1);
        JLinkPushManager.setPushLinkNeedOpen(mApplication.getApplicationContext(), devId, isOn);
        // A new JLinkPushManager then links or unlinks alarm push for the device. The on path
        // passes an empty string and 0; the off path passes only 0.
        if (isOn) {
            JLinkPushManager jLinkPushManager = new JLinkPushManager();
            jLinkPushManager.linkAlarm(devId, "", 0);
        } else {
            JLinkPushManager jLinkPushManager = new JLinkPushManager();
            jLinkPushManager.unLinkAlarm(devId, 0);
        }

    }


    public void getDevPropStatus(List<String> paramsList) {
        // Runs the model request on the io scheduler and delivers the results on the Android main
        // thread, where the view callbacks run.
        mModel.getDevicePropStatus(devId, paramsList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<JSONObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // Request errors only add an event log entry; the view is not told.
                        addGetDevPropStatusEventLog(false, "reason", msg);
                    }

                    @Override
                    public void onNext(BaseResp<JSONObject> resp) {
                        // These defaults stand for missing data: battery -1, no battery mode and
                        // no Wi-Fi reading. A reply without these keys therefore still shows
                        // battery info with -1.
                        int battery = -1;
                        String batteryMode = null;
                        boolean hasWifi = false;
                        int wifiRssi = 0;
                        if (mRootView != null) {
                            JSONObject jsonObject = resp.getData();
                            String batteryKey = DeviceConstant.DevStateConstant.DevFunStatus.BATTERY_POWER.getEventId();
                            String batteryModeKey = DeviceConstant.DevStateConstant.DevFunStatus.POWER_MODE.getEventId();
                            String wifiKey = DeviceConstant.DevStateConstant.DevFunStatus.WIFI_SIGNAL.getEventId();
                            // Battery and mode need the key to be present with a non-null value.
                            // The Wi-Fi reading only needs the key, and the key's presence alone
                            // decides whether onShowWifiSignal is called.
                            if (jsonObject != null && jsonObject.containsKey(batteryKey) && jsonObject.get(batteryKey) != null) {
                                battery = JsonUtils.objToInt(jsonObject.get(batteryKey));
                            }
                            if (jsonObject != null && jsonObject.containsKey(batteryModeKey) && jsonObject.get(batteryModeKey) != null) {
                                batteryMode = JsonUtils.objToString(jsonObject.get(batteryModeKey));
                            }
                            if (jsonObject != null && jsonObject.containsKey(wifiKey)) {
                                hasWifi = true;
                                wifiRssi = JsonUtils.objToInt(jsonObject.get(wifiKey));
                            }
                        }
                        if (mRootView != null) {
                            // Battery info is sent on every reply while a view is attached, even
                            // when resp reports failure.
                            mRootView.onShowBatteryInfo(battery, batteryMode, 1);
                            if (hasWifi) {
                                mRootView.onShowWifiSignal(wifiRssi, 1);
                            }
                        }
                        // A failed response is logged after the view has already been updated.
                        if (!resp.isSuccess()) {
                            addGetDevPropStatusEventLog(false, "error_code", resp.isSuccess() + "");
                        }
                    }
                });
    }


    /**
     * 添加埋点
     */
    private void addGetDevPropStatusEventLog(boolean isSucc, String paramsKey, String paramsValue) {
        // Every entry uses the DEV_GET_PROP_STATUS_ERROR event with a single key-value pair,
        // whatever isSucc is passed.
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.DEV_GET_PROP_STATUS_ERROR);
        myEventLogBuilder.add(paramsKey, paramsValue);
        myEventLogBuilder.commit();
    }

}
