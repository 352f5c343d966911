/*
 * Pet monitoring presenter that meets the monitor contract by forwarding nearly all video, audio,
 * intercom, recording and config calls to an inner MonitorVideoPresenter, and adds pet-specific
 * device commands on top. The inner presenter is built in the constructor from the same
 * dependencies. setDevId must run before use: it passes the device id to the parent and to the
 * inner presenter, reloads the device info, and creates the DevConfigManager that feedByManual and
 * getWifiRouteInfo send through. loginDev decides whether a low-power device must be woken before
 * startPlay. Feed and Wi-Fi results arrive later through onFunSDKResult callbacks and reach the
 * view only if it is still attached.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;
import android.os.Message;
import android.view.ViewGroup;

import com.basic.G;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.bean.pet.FeedManualBean;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.WifiRouteInfo;
import com.manager.device.DeviceManager;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.manager.device.idr.IDRWake;
import com.utils.LogUtils;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorVideoPresenter;
import com.xm.pet.mvp.contract.PetContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetMonitorVideoPresenter extends PetPresenter implements MonitorContract.IMonitorPresenter {

    /**
     * Inner presenter that does the playback work; it is assigned once in the constructor and
     * every forwarding method below reaches it.
     */
    private MonitorVideoPresenter monitorPresenter;
    /**
     * Null until setDevId runs; while it is null, feedByManual and getWifiRouteInfo send nothing.
     */
    private DevConfigManager devConfigManager;

    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public PetMonitorVideoPresenter(PetContract.Model model, PetContract.View rootView,
                                    RxErrorHandler handler, Application application,
                                    ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView, handler, application, imageLoader, appManager);
        // Receives the same model, root view and helpers as the parent presenter.
        monitorPresenter = new MonitorVideoPresenter(model, rootView, handler, application, imageLoader, appManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void releaseMonitor() {
        monitorPresenter.releaseMonitor();
    }

    @Override
    public void loginDev() {
        // With no device id, nothing happens: no loading indicator is shown and no playback
        // starts.
        if (StringUtils.isStringNULL(getDevId())) {
            return;
        }
        if (mRootView != null) {
            ((PetContract.View) mRootView).showLoading();
        }
        //判断是否为电池设备,如果是电池设备需执行休眠拉起再获取直播流
        if (LocalDataManager.getInstance().isLowPowerDev(devId)) {
            // A device that needs no wake-up, or is already awake, plays at once; only the
            // remaining low-power case goes through IDRWake.
            if (IDRManager.isUnWakeUp(devId) || IDRManager.isWake(devId)) {
                //设备为唤醒则直接播放
                startPlay();
            } else {
                //设备为未唤醒则先发送唤醒命令,唤醒成功后再播放
                IDRWake mIDRWake = new IDRWake(devId);
                // Playback starts only from onSuccess. The onStartWakeUp callback does nothing,
                // while onFail passes its error on to the online check like onError.
                mIDRWake.wakeUp(new IDRManagerCallBack() {
                    @Override
                    public void onStartWakeUp() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        startPlay();
                    }

                    @Override
                    public void onError(Message message, MsgContent msgContent) {
                        // 如果唤醒失败
                        String strError = ErrorCodeManager.getSDKStrErrorByNO(message.arg1);
                        // message.arg1 carries the SDK error number, and its text is handed to
                        // checkDevIsOnLine instead of starting playback.
                        checkDevIsOnLine(strError);
                    }

                    @Override
                    public void onFail(int i) {
                        checkDevIsOnLine(ErrorCodeManager.getSDKStrErrorByNO(i));
                    }
                });
            }
        } else {
            // Devices not marked as low-power play straight away.
            startPlay();
        }
    }


    @Override
    public void initMediaPlayer(ViewGroup surfaceView) {
        if (monitorPresenter != null) {
            monitorPresenter.initMediaPlayer(surfaceView);
        }
    }

    @Override
    public void setVideoMirror(boolean videoMirror) {
        if (monitorPresenter != null) {
            monitorPresenter.setVideoMirror(videoMirror);
        }

    }

    @Override
    public boolean isVideoMirror() {
        return monitorPresenter != null && monitorPresenter.isVideoMirror();
    }

    @Override
    public boolean isVideoFlip() {
        return monitorPresenter != null && monitorPresenter.isVideoFlip();
    }

    @Override
    public float getVideoScale() {
        // With no inner presenter the scale falls back to 1 / 0.75f, about 1.333.
        return monitorPresenter != null ? monitorPresenter.getVideoScale() : 1 / 0.75f;
    }

    @Override
    public void setVideoFlip(boolean flip) {
        if (monitorPresenter != null) {
            monitorPresenter.setVideoFlip(flip);
        }
    }

    @Override
    public void setSpeakerType(int iVolumeType) {
        if (monitorPresenter != null) {
            monitorPresenter.setSpeakerType(iVolumeType);
        }
    }

    @Override
    public void setFullScreen(boolean toHorizotal) {
        if (monitorPresenter != null) {
            monitorPresenter.setFullScreen(toHorizotal);
        }
    }

    @Override
    public void wakeUpDev() {
        if (monitorPresenter != null) {
            monitorPresenter.wakeUpDev();
        }
    }

    @Override
    public void startPlay() {
        if (monitorPresenter != null) {
            monitorPresenter.startPlay();
        }
    }

    @Override
    public void setStreamType(boolean isHD) {
        if (monitorPresenter != null) {
            monitorPresenter.setStreamType(isHD);
        }
    }

    @Override
    public void openVoice() {
        if (monitorPresenter != null) {
            monitorPresenter.openVoice();
        }
    }

    @Override
    public void closeVoice() {
        if (monitorPresenter != null) {
            monitorPresenter.closeVoice();
        }
    }

    @Override
    public void getBaseConfig() {
        if (monitorPresenter != null) {
            monitorPresenter.getBaseConfig();
        }
    }

    @Override
    public void saveBaseConfig() {
        if (monitorPresenter != null) {
            monitorPresenter.saveBaseConfig();
        }
    }


    /***
     * 获取动检和人体传感的配置
     */
    @Override
    public void getPirConfig() {
        // Goes to the interface's default implementation rather than to monitorPresenter, unlike
        // most calls in this class.
        MonitorContract.IMonitorPresenter.super.getPirConfig();
    }

    @Override
    public void savePirConfig(AlarmInfoBean alarmInfoBean) {
        MonitorContract.IMonitorPresenter.super.savePirConfig(alarmInfoBean);
    }

    //获取智能能效
    @Override
    public void getPowerSavingConfig() {
        // Like the PIR config calls, both power-saving methods use the interface defaults, not
        // monitorPresenter.
        MonitorContract.IMonitorPresenter.super.getPowerSavingConfig();
    }

    //设置智能能效
    @Override
    public void savePowerSavingConfig(boolean isOpen) {
        MonitorContract.IMonitorPresenter.super.savePowerSavingConfig(isOpen);
    }


    @Override
    public void setDevId(String devId) {
        super.setDevId(devId);
        // The parent is updated first, so getDevId() on the lines below already returns the new
        // id.
        monitorPresenter.setDevId(devId);
        // deviceResp is reloaded from LocalDataManager for the new id.
        this.deviceResp = LocalDataManager.getInstance().getDevInfo(devId);
        // The new manager replaces any earlier one, so feed and Wi-Fi commands after a device
        // switch go to the new device.
        devConfigManager = DevConfigManager.create(getDevId());

    }

    @Override
    public void onReStart() {
        super.onReStart();
        // Playback is restarted after the parent's own onReStart handling.
        startPlay();

    }


    @Override
    public void changeVideoStream(boolean changeHD) {
        if (monitorPresenter != null) {
            monitorPresenter.changeVideoStream(changeHD);
        }
    }

    @Override
    public void changeVideoRatio(float videoRatio, int chnId) {
        if (monitorPresenter != null) {
            monitorPresenter.changeVideoRatio(videoRatio, chnId);
        }
    }

    @Override
    public boolean isTalkInit(int chnId) {
        return monitorPresenter != null && monitorPresenter.isTalkInit(chnId);

    }

    @Override
    public boolean isTalking(int chnId) {
        return monitorPresenter != null &&  monitorPresenter.isTalking(chnId);
    }

    @Override
    public int getStreamType() {
        // Stream type 0 is reported when there is no inner presenter.
        return monitorPresenter != null ? monitorPresenter.getStreamType() : 0;
    }

    @Override
    public void startSingleIntercomAndSpeak(int chnId) {

        if (monitorPresenter != null) {
            monitorPresenter.startSingleIntercomAndSpeak(chnId);
        }
    }

    @Override
    public void stopSingleIntercomAndHear(int chnId) {

        if (monitorPresenter != null) {
            monitorPresenter.stopSingleIntercomAndHear(chnId);
        }
    }

    @Override
    public void startDoubleIntercom(int chnId) {
        if (monitorPresenter != null) {
            monitorPresenter.startDoubleIntercom(chnId);
        }
    }

    @Override
    public void stopIntercom(int chnId) {
        if (monitorPresenter != null) {
            monitorPresenter.stopIntercom(chnId);

        }
    }

    @Override
    public void openTalkVoice() {
        if (monitorPresenter != null) {
            monitorPresenter.openTalkVoice();
        }
    }

    @Override
    public void closeTalkVoice() {
        if (monitorPresenter != null) {
            monitorPresenter.closeTalkVoice();
        }
    }

    @Override
    public void offsetSwitchFishEyeView(int viewIndex, int offset) {
        if (monitorPresenter != null) {
            monitorPresenter.offsetSwitchFishEyeView(viewIndex, offset);
        }

    }


    @Override
    public void pausePlay() {
        if (monitorPresenter != null) {
            monitorPresenter.pausePlay();
        }
    }

    @Override
    public void continuePlay() {
        if (monitorPresenter != null) {
            monitorPresenter.continuePlay();
        }
    }

    @Override
    public void startRecord() {
        if (monitorPresenter != null) {
            monitorPresenter.startRecord();
        }
    }

    @Override
    public void stopRecord() {
        if (monitorPresenter != null) {
            monitorPresenter.stopRecord();
        }
    }

    @Override
    public void capture() {
        if (monitorPresenter != null) {
            monitorPresenter.capture();
        }
    }

    @Override
    public void destroyMediaPlayer() {
        if (monitorPresenter != null) {
            monitorPresenter.destroyMediaPlayer();
        }

    }

    /**
     * 判断是否为鱼眼设备
     */
    public boolean isFish() {
        return monitorPresenter!=null&&monitorPresenter.isFish();
    }

    public boolean isLan() {
        return monitorPresenter!=null&&monitorPresenter.isLan();
    }

    /**
     * This overload lets the caller pass whether push-to-talk is held.
     */
    public boolean isCanOperationVideo(boolean mIsPressTalking) {
        return monitorPresenter!=null&&monitorPresenter.isCanOperationVideo(mIsPressTalking);
    }

    public boolean isCanOperationVideo() {
        return monitorPresenter!=null&&monitorPresenter.isCanOperationVideo();
    }

    @Override
    public boolean isRecording() {
        return monitorPresenter!=null&&monitorPresenter.isRecording();
    }

    /**
     * feedNum is the number of servings; it is also used to size the timeout.
     */
    public void feedByManual(final int feedNum) {
        final FeedManualBean feedManualBean = new FeedManualBean();
        feedManualBean.setServings(feedNum);
        // The bean is serialized under the OPFeedManual name; the result becomes the request body
        // through setJsonData below.
        String data = HandleConfigData.getSendData("OPFeedManual", "0x08", feedManualBean);
        // Only onFunSDKResult reports anything, because onSuccess and onFailed are empty, so the
        // outcome reaches the view only from the raw SDK reply.
        DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
            @Override
            public void onSuccess(String s, int msgId, Object o) {
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {

            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {
                LogUtils.debugInfo(TAG, "喂食回调");
                // A reply with no payload, or one that does not parse as FeedManualBean, falls
                // through to the failure report below.
                if (msgContent.pData != null) {
                    String jsonData = G.ToStringJson(msgContent.pData);
                    HandleConfigData handleConfigData = new HandleConfigData();
                    if (handleConfigData.getDataObj(jsonData, FeedManualBean.class)) {
                        if (mRootView != null && handleConfigData.getObj() != null) {
                            // NotFeeding equal to 1 means nothing was fed, so it is reported as a
                            // failure with message.arg1 as the error id; any other value counts as
                            // success.
                            if (((FeedManualBean)handleConfigData.getObj()).getNotFeeding() == 1) {
                                //提示啥都没喂
                                LogUtils.debugInfo(TAG,"喂食失败：onFailed: " + message.arg1 + "=" + ErrorCodeManager.getSDKStrErrorByNO(message.arg1));
                                ((PetContract.View)mRootView).onFeedResult(false, null, "(errorId:" + message.arg1 + ")");
                            } else {
                                ((PetContract.View)mRootView).onFeedResult(true, null, null);
                            }
                        }
                        // Returning here keeps a parsed reply from also being reported as a
                        // failure, even when the view is gone and nothing was shown.
                        return;
                    }
                }
                if (mRootView != null) {
                    LogUtils.debugInfo(TAG,"喂食失败：onFailed: " + message.arg1 + "=" + ErrorCodeManager.getSDKStrErrorByNO(message.arg1));
                    ((PetContract.View)mRootView).onFeedResult(false, null, "(errorId:" + message.arg1 + ")");
                }
            }
        }, new String[0]);
        configInfo.setCmdId(2304);
        configInfo.setJsonName("OPFeedManual");
        configInfo.setChnId(-1);
        //超时时间：15 秒 + 每份 8 秒
        int timeOut = 1000 * (15 + 8 * feedNum);
        // Example: feedNum 3 gives 1000 * (15 + 24) = 39000 ms, and feedNum 0 still waits 15000
        // ms.
        configInfo.setTimeOut(timeOut);
        configInfo.setJsonData(data);
        // Without an earlier setDevId the command is built but never sent, and the view gets no
        // feed result.
        if (devConfigManager != null) {
            LogUtils.debugInfo(TAG, "开始喂食");
            devConfigManager.setDevCmd(configInfo);
        }
    }

    public void getWifiRouteInfo(String devID) {
        // A null or empty id is only logged; the view gets no onGetWifiRouteInfo call.
        if (devID == null || devID.length() == 0) {
            LogUtils.debugInfo("TEST","获取设备wifi信号强度：devId=" + "null");
            return;
        }
        // The ability query uses the devID argument, but the later WifiRouteInfo command goes
        // through devConfigManager, which targets the id given to setDevId.
        DeviceManager.getInstance().getDevAbility(devID, new DeviceManager.OnDevManagerListener<Boolean>() {
            @Override
            public void onSuccess(String s, int i, Boolean aBoolean) {
                // If the ability flag is false, nothing is sent and the view is not told.
                if (aBoolean && devConfigManager != null) {
                    DevConfigInfo configInfo = DevConfigInfo.create(new DevConfigManager.OnDevConfigResultListener() {
                        @Override
                        public void onFailed(String devId, int msgId, String jsonName, int errorId) {

                        }

                        @Override
                        public void onFunSDKResult(Message message, MsgContent msgContent) {
                            LogUtils.debugInfo("TEST","获取设备wifi信号强度：message.arg1=" + message.arg1 + ",message.arg2=" + message.arg2 + ",pData=" + G.ToString(msgContent.pData));
                            // A missing payload or a failed parse is reported as false with null
                            // info.
                            if (msgContent.pData != null) {
                                HandleConfigData handleConfigData = new HandleConfigData();
                                // This payload is converted with G.ToString, whereas the feed
                                // reply uses G.ToStringJson.
                                if (handleConfigData.getDataObj(G.ToString(msgContent.pData), WifiRouteInfo.class)) {
                                    WifiRouteInfo wifiRouteInfo = (WifiRouteInfo) handleConfigData.getObj();
                                    if (mRootView != null) {
                                        ((PetContract.View)mRootView).onGetWifiRouteInfo(true, wifiRouteInfo);
                                    }
                                    return;
                                }
                            }
                            if (mRootView != null) {
                                ((PetContract.View)mRootView).onGetWifiRouteInfo(false, null);
                            }
                        }

                        @Override
                        public void onSuccess(String s, int i, Object o) { }
                    }, new String[0]);
                    configInfo.setCmdId(1020);
                    configInfo.setJsonName("WifiRouteInfo");
                    // The query waits a fixed 5000 ms, unlike the feed command, whose timeout
                    // grows with each serving.
                    configInfo.setTimeOut(5000);
                    configInfo.setChnId(-1);
                    devConfigManager.setDevCmd(configInfo);
                }
            }

            @Override
            public void onFailed(String devId, int msgId, String jsonName, int errorId) {
                // A failed ability lookup is only logged; the view is not notified.
                LogUtils.debugInfo("TEST","获取wifi能力级失败" + "s=" + devId + ", i=" + msgId + "s1,=" + jsonName + ",i1=" + errorId);
            }
        }, new String[]{"NetServerFunction", "WifiRouteSignalLevel"});
    }

}
