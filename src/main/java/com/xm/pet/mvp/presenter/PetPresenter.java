/*
 * Drives a pet feeder device screen. It loads and saves feed plans, device pictures, feed records,
 * the latest task and device property status through the model with RxJava, doing the work on the
 * io scheduler and delivering results to the view on the main thread. A plan is saved either on
 * the server or, for devices with a local timer, by having the server turn it into bytes that are
 * sent over the serial port through TransComManager, with a 10-second timeout and a retry count.
 * Manual feeding uses the same serial path. It also sends a camera colour config and a motor
 * reversal command through DevConfigManager, and wraps a TalkManager for intercom, passing its
 * callbacks on to the view. setDevId must run first, and initTalkManager must run before the talk
 * methods, which do nothing until it has.
 */
package com.xm.pet.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ThreadUtils;
import com.huawei.hms.common.util.Base64Utils;
import com.jf.arms.base.code.DeviceCode;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.base.code.JLinkCode;
import com.jf.arms.constant.DeviceConstant.DevInfraredModeEnum;
import com.jf.arms.constant.DeviceConstant.DevPropEnum;
import com.jf.arms.constant.DeviceConstant.DevStateConstant.DevFunStatus;
import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.entity.PropStatusEntity;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.imageloader.ImageLoader;
import com.jf.arms.integration.AppManager;
import com.jf.arms.mvp.BaseDevPresenter;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.BgResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.jf.arms.xmmanager.TransComManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.DeviceManager.OnDevManagerListener;
import com.manager.device.config.DevConfigInfo;
import com.manager.device.config.DevConfigManager;
import com.manager.device.config.DevConfigManager.OnDevConfigResultListener;
import com.manager.device.config.SerialPortsInfo;
import com.manager.device.media.TalkManager;
import com.manager.device.media.audio.OnAudioDecibelListener;
import com.utils.LogUtils;
import com.xm.pet.R;
import com.xm.pet.mvp.contract.PetContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ActivityScope
public class PetPresenter extends BaseDevPresenter<PetContract.Model, PetContract.View> implements TalkManager.OnTalkListener {
    /**
     * Delay in milliseconds before a local-timer plan send counts as timed out; the Timer in
     * timerParseToDataByUser fires once after 10 000 ms.
     */
    private static final int PET_FEED_OPTION_TIME_OUT = 10000;
    private RxErrorHandler mErrorHandler;
    private AppManager mAppManager;
    private Application mApplication;
    private ImageLoader mImageLoader;
    /**
     * Set true when the user starts a local-timer plan send; serial success callbacks are ignored
     * while it is false. It is cleared by setCurrentUserSetPlan(false) or by a failed dataToJson
     * call with a nonzero type.
     */
    private boolean isCurrentUserSetPlan = false;
    /**
     * Set true by feedByManual and read only through getCurrentUserManualFeed; the view resets it
     * through the setter.
     */
    private boolean isCurrentUserManualFeed;
    /**
     * The single pending timeout for a local-timer plan send; null means none is pending. It is
     * cleared when it fires or when setCurrentUserSetPlan is called.
     */
    private Timer timer;
    /**
     * Created lazily by initTalkManager; every intercom method below checks for null and does
     * nothing until it exists.
     */
    private TalkManager talkManager;
    /**
     * Records that half-duplex talk was started here, so stopSingleIntercomAndHear only stops a
     * talk this presenter started.
     */
    private boolean isOpenSuccessfullyTalk = false;

    @Inject
    public PetPresenter(PetContract.Model model, PetContract.View rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        // configData is the inherited helper that sendDayNightColorState uses to build the
        // Camera.Param JSON, so it is created once here, before any call can need it.
        configData = new HandleConfigData();
    }

    public void setCurrentUserManualFeed(boolean currentUserManualFeed) {
        isCurrentUserManualFeed = currentUserManualFeed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查定时喂食方式
     *
     * @param type
     * @param data
     */
    public void checkWayToUpdateFeedPlan(int type, List<TaskEntity> data) {
        if (getDeviceResp() != null) {
            if (getDeviceResp().isLocalTimer()) {
                timerParseToDataByUser(type, data);
                return;
            }
            updateAllPlan(getDevId(), data, type);
        }
    }

    /**
     * @param type
     */
    public void updateAllPlan(String devId, List<TaskEntity> data, int type) {
        mModel.updateAllPetFeedPlan(devId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageResp<Object>>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        // The view may already be detached when the async result arrives, so each
                        // callback checks mRootView before using it.
                        if (null == mRootView) return;
                        mRootView.error(stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<BasePageResp<Object>> response) {
                        if (null == mRootView) return;
                        if (response.isSuccess()) {
                            mRootView.updateFeedPlanSuccess(type);
                        } else {
                            // A failed response is turned into a message by looking up its code in
                            // JLinkCode, with the server message or common_unknown_error as the
                            // fallback.
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                        }
                    }
                });
    }

    /**
     * 将设备下的喂食计划列表数据转化为定时日程数据
     * (用于本地定时)
     *
     * @param type
     * @param data
     */
    public void timerParseToDataByUser(int type, List<TaskEntity> data) {
        GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(getDevId());
        // The pid comes from cached device info; without it the method returns silently and leaves
        // isCurrentUserSetPlan unchanged.
        if (info == null) return;
        // Raised before the request so that the serial success callback below accepts the device's
        // reply.
        isCurrentUserSetPlan = true;
        mModel.timerToDataByUser(info.getPid(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<String>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        if (null == mRootView) return;
                        mRootView.error(stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<String> response) {
                        if (response.isSuccess()) {
                            // A timer is only armed when none is pending, so a second send made
                            // within the 10 seconds keeps the first send's deadline and its
                            // captured type.
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (null == mRootView) return;
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRootView.onDataSendResult(false, null, null, type, timeOutReTryTimes > 0);
                                                if(timeOutReTryTimes>0){
                                                    timeOutReTryTimes--;
                                                }
                                            }
                                        });
                                        // Cancelling and clearing the timer lets the next send arm
                                        // a fresh one.
                                        timer.cancel();
                                        timer = null;
                                    }
                                }, PET_FEED_OPTION_TIME_OUT);
                            }
                            // The server returns the serial payload as a Base64 string; the
                            // decoded bytes are what is written to the port.
                            byte[] data = Base64Utils.decode((String) response.data);
                            DevConfigInfo devConfigInfo = DevConfigInfo.create(new OnDevManagerListener() {
                                @Override
                                public void onSuccess(String s, int id, Object data) {
                                    Log.e(TAG, "onSuccess: " + data);
                                    // A device reply that arrives after
                                    // setCurrentUserSetPlan(false) is dropped, so a late answer
                                    // cannot report a send the view has already closed.
                                    if (!isCurrentUserSetPlan) return;
                                    if (null == mRootView) return;
                                    if (data instanceof byte[]) {
                                        // The device's reply bytes, when present, go to the view
                                        // so that it can pass them back through dataToJson for
                                        // parsing.
                                        mRootView.onDataSendResult(true, (byte[]) data, "", type, false);
                                        return;
                                    }
                                    mRootView.onDataSendResult(true, null, "", type, false);
                                }

                                @Override
                                public void onFailed(String s, int id, String s1, int errNo) {
                                    Log.e(TAG, "ontimerParseToDataFailed errorId: " + id);
                                    if (null == mRootView) return;
                                    mRootView.onDataSendResult(false, null, null, type, false);
                                }
                            });
                            // The plan path opens serial port 0 before sending; the port type 0
                            // set below matches it.
                            openSerialPorts();
                            SerialPortsInfo serialPortsInfo = new SerialPortsInfo();
                            // Operation type 8 and port type 0 are the same values feedByManual
                            // uses for its serial send.
                            serialPortsInfo.setOperationType(8);
                            serialPortsInfo.setSerialPortsType(0);
                            serialPortsInfo.setSerialPortsData(data);
                            devConfigInfo.setSerialPortsInfo(serialPortsInfo);
                            TransComManager.getInstance().sendSerialPortsData(devConfigInfo);
                        } else {
                            if (null == mRootView) return;
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                        }
                    }
                });
    }

    /**
     * 回传串口数据
     *
     * @param data
     * @param type
     */
    public void dataToJson(String data, String version, int type) {
        mModel.devDataToJson(data, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<DataToJsonResp>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        if (null == mRootView) return;
                        mRootView.error(stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<DataToJsonResp> response) {
                        if (null == mRootView) return;
                        if (response.isSuccess()) {
                            mRootView.dataToJsonParse(response, type);
                        } else {
                            if (0 != type) {
                                mRootView.onDataSendResult(false, null, "", type, false);
                                isCurrentUserSetPlan = false;
                            }
                        }
                    }
                });
    }

    /**
     * 设置日夜色彩模式
     */
    public void sendDayNightColorState(CameraParamBean cameraParamBean) {
        DevConfigInfo param = DevConfigInfo.create(new OnDevConfigResultListener() {
            @Override
            public void onSuccess(String s, int id, Object data) {
                if (null == mRootView) return;
                mRootView.onDayNightColorSetResult(true, null);
            }

            @Override
            public void onFailed(String s, int id, String s1, int errNo) {
                if (null == mRootView) return;
                mRootView.onDayNightColorSetResult(false, ErrorCodeManager.getSDKStrErrorByNO(errNo));
            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {

            }
        });
        param.setChnId(-1);
        param.setJsonName("Camera.Param");
        param.setJsonData(configData.getSendData(HandleConfigData.getFullName("Camera.Param", -1), cameraParamBean));
        // Uses the inherited devId field directly, which setDevId fills through super.setDevId.
        DevConfigManager.create(devId).setDevConfig(param);
    }

    /**
     * 发送喂食电机反转指令
     */
    public void sendReversalCommand() {
        JSONObject obm = new JSONObject();
        obm.put("Name", "FeedMotorControl");
        JSONObject opData = new JSONObject();
        opData.put("Opr", "CounterCloseWise");//翻转
        obm.put("FeedMotorControl", opData);
        DevConfigInfo param = DevConfigInfo.create(new OnDevConfigResultListener() {
            @Override
            public void onSuccess(String s, int id, Object data) {
                if (null == mRootView) return;
                mRootView.onReversalResult(true, null);
            }

            @Override
            public void onFailed(String s, int id, String s1, int errNo) {
                if (null == mRootView) return;
                // Error -70183 gets the dedicated pet_reversal_failed_feeding string; every other
                // code uses the generic SDK error text.
                if (errNo == -70183) {
                    mRootView.onReversalResult(false, mApplication.getString(R.string.pet_reversal_failed_feeding));
                    return;
                }
                mRootView.onReversalResult(false, ErrorCodeManager.getSDKStrErrorByNO(errNo));
            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {

            }
        });
        param.setChnId(-1);
        param.setJsonName("IOT_SYS_CTRL_REQ");
        param.setJsonData(obm.toJSONString());
        param.setCmdId(1802);
        DevConfigManager.create(devId).setDevCmd(param);
    }


    /**
     * 获取设备类型图片
     */
    public void getDeviceTypePic() {
        GroupDeviceListResp devGroupInfoEntity = LocalDataManager.getInstance().getDevInfo(getDevId());
        if (devGroupInfoEntity != null) {
            mModel.getDeviceTypePic(devGroupInfoEntity.getPid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<List<BgResp>>>() {
                        @Override
                        public void onError(String stringBaseRespError) {
                            if (null == mRootView) return;
                            mRootView.error(stringBaseRespError);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseResp<List<BgResp>> response) {
                            if (null == mRootView) return;
                            if (response.isSuccess()) {
                                mRootView.getDeviceTypePicSuccess(response.getData());
                                return;
                            }
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                        }
                    });
        }
    }

    /**
     * 获取宠物喂食计划信息
     */
    public void getFeedPlanInfo() {
        GroupDeviceListResp devGroupInfoEntity = LocalDataManager.getInstance().getDevInfo(getDevId());
        if (devGroupInfoEntity == null) return;
        if (devGroupInfoEntity.getUserGroupId() == null) return;
        mModel.getPetFeedPlanList(getDevId(), devGroupInfoEntity.getUserGroupId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageResp<TaskEntity>>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        System.out.println("stringBaseRespError:" + stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<BasePageResp<TaskEntity>> response) {
                        if (null == mRootView) return;
                        if (response.isSuccess()) {
                            if (response.getData().total > 0) {
                                mRootView.getFeedPlanInfoSuccess(response.getData().data);
                            } else {
                                mRootView.getFeedPlanInfoSuccess(null);
                            }
                        } else {
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                        }
                    }
                });
    }

    /**
     * 获取喂食结果记录
     */
    public void getPropStatusRecordByPage() {
        mModel.getPropStatusRecordByPage(getDevId(), "feedResult")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<BasePageResp<PropStatusEntity>>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        if (null == mRootView) return;
                        mRootView.error(stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<BasePageResp<PropStatusEntity>> response) {
                        if (null == mRootView) return;
                        if (response.isSuccess()) {
                            mRootView.getPropStatusRecordByPageSuccess(response.getData().data);
                        } else {
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                        }
                    }
                });
    }

    /**
     * 获取最新任务
     */
    public void selectLatestTask() {
        if (LocalDataManager.getInstance().getDevInfo(getDevId()) == null) return;
        mModel.selectLatestTask(getDevId(), LocalDataManager.getInstance().getDevInfo(getDevId()).getUserGroupId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<TaskEntity>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        if (null == mRootView) return;
                        mRootView.error(stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<TaskEntity> response) {
                        if (null == mRootView) return;
                        if (response.isSuccess()) {
                            mRootView.selectLatestTaskSuccess(response.getData());
                        } else {
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                        }
                    }
                });
    }

    /**
     * Besides setting the flag, this cancels any pending timeout, so calling it with either value
     * when a send result arrives stops the timeout report.
     */
    public void setCurrentUserSetPlan(boolean currentUserSetPlan) {
        isCurrentUserSetPlan = currentUserSetPlan;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 手动喂食
     *
     * @param data
     */
    public void feedByManual(String data) {
        GroupDeviceListResp devGroupInfoEntity = LocalDataManager.getInstance().getDevInfo(getDevId());
        if (devGroupInfoEntity == null) return;
        isCurrentUserManualFeed = true;
        mModel.feedByManual(devGroupInfoEntity.getParentPid(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<String>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        if (null != mRootView) {
                            mRootView.error(stringBaseRespError);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<String> response) {
                        // As on the plan path, a failed server response is reported to the view
                        // instead of decoding its data.
                        if (!response.isSuccess()) {
                            if (null == mRootView) return;
                            mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                            return;
                        }
                        // A successful response carries the Base64 serial payload to send.
                        byte[] byteData = Base64Utils.decode(response.data);
                        DevConfigInfo devConfigInfo = DevConfigInfo.create(new OnDevManagerListener() {
                            @Override
                            public void onSuccess(String s, int id, Object data) {
                                Log.e(TAG, "onSuccess: " + data);
                                if (null == mRootView) return;
                                if (data instanceof byte[]) {
                                    mRootView.onFeedResult(true, (byte[]) data, "");
                                    return;
                                }
                                mRootView.onFeedResult(true, null, "");
                            }

                            @Override
                            public void onFailed(String s, int id, String s1, int errNo) {
                                if (null == mRootView) return;
                                // The log records the device error text looked up in DeviceCode,
                                // but the view only receives the raw id, for example "(errorId:5)"
                                // for id 5.
                                LogUtils.debugInfo(TAG, "喂食失败：onFailed: " + id + "=" + ErrorCodeManager.parseErrorCode(mApplication.getApplicationContext(), id, R.string.common_unknown_error, null, DeviceCode.class));
                                mRootView.onFeedResult(false, null, "(errorId:" + id + ")");
                            }
                        });
                        SerialPortsInfo serialPortsInfo = new SerialPortsInfo();
                        serialPortsInfo.setOperationType(8);
                        serialPortsInfo.setSerialPortsType(0);
                        serialPortsInfo.setSerialPortsData(byteData);
                        devConfigInfo.setSerialPortsInfo(serialPortsInfo);
                        TransComManager.getInstance().sendSerialPortsData(devConfigInfo);
                    }
                });
    }

    public boolean getCurrentUserManualFeed() {
        return isCurrentUserManualFeed;
    }

    /**
     * Caches the device info that checkWayToUpdateFeedPlan reads and sets up TransComManager for
     * this device. Serial sends rely on both, so this must run before them.
     */
    @Override
    public void setDevId(String devId) {
        super.setDevId(devId);
        deviceResp = LocalDataManager.getInstance().getDevInfo(devId);
        TransComManager.getInstance().initDevConfigManager(devId);
    }

    /**
     * 打开串口
     */
    public void openSerialPorts() {
        // Opens serial port 0, the port that both serial send paths address.
        TransComManager.getInstance().openSerialPorts(0);
    }

    /**
     * 打开语音对讲通道
     */
    public void openTalkVoice() {
        if (talkManager != null) {
            // Paired with closeTalkVoice, which makes the same call with 0.
            talkManager.doubleDirectionSound(100);
        }
    }

    /**
     * 关闭串口
     */
    public void closeSerialPorts() {
        // Closes serial port 0, which openSerialPorts and the plan path opened.
        TransComManager.getInstance().closeSerialPorts(0);
    }

    /**
     * 关闭语音对讲通道
     */
    public void closeTalkVoice() {
        if (talkManager != null) {
            talkManager.doubleDirectionSound(0);
        }
    }

    /**
     * 启动语音双向对讲
     *
     * @param talkType
     */
    public void startDoubleIntercom(int talkType) {
        if (talkManager != null) {
            // Starts full-duplex talk; the result arrives later through onStartTalkResult.
            talkManager.startTalkByDoubleDirection(true);
        }
    }

    /**
     * 启动单对讲（说话模式）
     *
     * @param talkType
     */
    public void startSingleIntercomAndSpeak(int talkType) {
        if (talkManager != null) {
            talkManager.startTalkByHalfDuplex();
            // The flag is set as soon as the call returns, whatever result onStartTalkResult later
            // reports.
            isOpenSuccessfullyTalk = true;
        }
    }

    /**
     * 停止单对讲
     *
     * @param talkType
     */
    public void stopSingleIntercomAndHear(int talkType) {
        // Stops only when a half-duplex talk was started here, then clears the flag so a repeated
        // stop does nothing.
        if (talkManager != null && isOpenSuccessfullyTalk) {
            talkManager.stopTalkByHalfDuplex();
            isOpenSuccessfullyTalk = false;
        }
    }

    /**
     * 停止语音对讲
     *
     * @param talkType
     */
    public void stopIntercom(int talkType) {
        if (talkManager != null) {
            // Stops the local talk thread first, then tells the device to end the talk.
            talkManager.stopTalkThread();
            talkManager.sendStopTalkCommand();
        }
    }

    /**
     * 是否初始化成功语音对讲
     */
    public boolean isTalkInit(int talkType) {
        // Reports false while no TalkManager has been created.
        if (talkManager != null) {
            return talkManager.isTalkInit();
        }
        return false;
    }


    /**
     * Creates the TalkManager once for the current device id; later calls and calls with a null
     * context do nothing. The presenter is itself the talk listener, so the four callbacks below
     * forward to the view, and the decibel listener forwards the measured volume to the view.
     */
    public void initTalkManager(Context context) {
        if (talkManager != null || context == null) return;
        talkManager = new TalkManager(context, getDevId(), this);
        talkManager.setAudioDecibelListener(new OnAudioDecibelListener() {//对讲音量大小
            @Override
            public void onVolume(double db) {
                if (null == mRootView) return;
                mRootView.onChangeVolumeGif(db);
            }
        });
    }

    /**
     * Like every TalkManager callback here, this is forwarded only while a view is attached.
     */
    @Override
    public void onStartTalkResult(int resultCode) {
        if (null == mRootView) return;
        mRootView.onStartTalkResult(resultCode);
    }

    @Override
    public void onStopTalkResult(int resultCode) {
        if (null == mRootView) return;
        mRootView.onStopTalkResult(resultCode);
    }

    @Override
    public void onVoiceOperateResult(int resultCode, int talkType) {
        if (null == mRootView) return;
        mRootView.onVoiceOperateResult(resultCode, talkType);
    }

    @Override
    public void onTalkDisconnect() {
        if (null == mRootView) return;
        mRootView.onTalkDisconnect();
    }

    /**
     * 是否正处于对讲
     */
    public boolean isTalking(int talkType) {
        // False when no TalkManager exists; otherwise it reflects the manager's own talking state.
        if (talkManager != null && talkManager.isTalking()) {
            return true;
        }
        return false;
    }

    /**
     * Timeouts that may still report a retry; the timeout task decrements it and never takes it
     * below 0.
     */
    private int timeOutReTryTimes=0;

    /**
     *  设置超时最大重试次数
     *
     * @param maxRetryTime
     */
    public void setMaxRetryTime(int maxRetryTime) {
        // Overwrites the remaining count, so calling it again before a send resets the retries.
        timeOutReTryTimes=maxRetryTime;
    }

    /**
     * 获取设备侧状态属性
     *
     * @param propName
     */
    public void getDevPropStatus(String devId, List<String> propName) {
        // Queries the listed device properties and dispatches each key found to its own view
        // callback; keys absent from the response produce no callback except the feed one.
        mModel.getDevicePropStatus(devId, propName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<JSONObject>>() {
                    @Override
                    public void onError(String stringBaseRespError) {
                        if (null == mRootView) return;
                        mRootView.error(stringBaseRespError);
                        // Network errors are shown to the view and also recorded as an event under
                        // a "reason" key.
                        addGetDevPropStatusEventLog(false, "reason", stringBaseRespError);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResp<JSONObject> response) {
                        // The data object is read without first checking isSuccess; a missing data
                        // object is reported as an error, otherwise success only controls the event
                        // log at the end.
                        if (null != mRootView) {
                            JSONObject jsonObject = response.getData();
                            if (jsonObject == null) {
                                mRootView.error(ErrorCodeManager.parseErrorCode(mApplication, response.getCode(), R.string.common_unknown_error, response.getMsg(), JLinkCode.class));
                                addGetDevPropStatusEventLog(false, "error_code", response.isSuccess() + "");
                                return;
                            }
                            String feedingStatus = DevFunStatus.FEEDING_STATUS.getEventId();
                            String feedingError = DevFunStatus.FEEDING_ERROR.getEventId();
                            String feedMotorControl = DevPropEnum.FEED_MOTOR_CONTROL.getProp();
                            String infraredMode = DevPropEnum.INFRAGRED_MODE.getProp();
                            String dayNightColor = DevPropEnum.DAY_NIGHT_COLOR.getProp();
                            String soundRecord = DevPropEnum.SOUND_RECORD.getProp();
                            String wifiSignalEventId = DevFunStatus.WIFI_SIGNAL.getEventId();
                            // The feed state stays 0 when the status key is missing.
                            int feedState = 0;
                            ArrayList<Integer> errorList = new ArrayList<>();
                            DevInfraredModeEnum.AUTO.getJvssString();
                            if (jsonObject.containsKey(feedingStatus)) {
                                feedState = JsonUtils.objToInt(jsonObject.get(feedingStatus));
                            }
                            if (jsonObject.containsKey(feedingError)) {//喂食故障信息
                                List<String> list = JsonUtils.objToList(jsonObject.getJSONArray(feedingError));
                                // Any non-empty fault list forces the feed state to 0 and parses
                                // each entry as an integer. Example: ["3","7"] gives errorList [3,
                                // 7] and feedState 0, even if the status key held another value.
                                if (list != null && list.isEmpty() == false) {
                                    //有故障时喂食状态置为0
                                    feedState = 0;
                                    for (int i = 0; i < list.size(); i++) {
                                        errorList.add(Integer.parseInt(list.get(i)));
                                    }
                                }
                            }
                            // Called whenever the data object exists, so a response with neither
                            // feed key still reports state 0 and an empty list.
                            mRootView.onDevFeedPropBack(feedState, errorList);
                            if (jsonObject.containsKey(feedMotorControl)) {//电机翻转
                                // A property counts as supported only when its value equals
                                // "support", ignoring case; the infrared and sound record checks
                                // below work the same way.
                                boolean isSupport = StringUtils.contrastIgnoreCase(JsonUtils.objToString(jsonObject.get(feedMotorControl)), "support");
                                mRootView.onDevSupportReversalShowResult(isSupport);
                            }

                            if (jsonObject.containsKey(infraredMode)) {//红外灯状态
                                boolean isSupport = StringUtils.contrastIgnoreCase(JsonUtils.objToString(jsonObject.get(infraredMode)), "support");
                                mRootView.onDevSupportInfraredModeShowResult(isSupport);
                            }

                            if (jsonObject.containsKey(dayNightColor)) {//日夜色彩模式获取
                                String value = JsonUtils.objToString(jsonObject.get(dayNightColor));
                                // The day/night colour value goes to the view as the raw string,
                                // without any mapping.
                                mRootView.onDevGetDayNightColorStateResult(value);
                            }

                            if (jsonObject.containsKey(soundRecord)) {//录音是否支持
                                boolean isSupport = StringUtils.contrastIgnoreCase(JsonUtils.objToString(jsonObject.get(soundRecord)), "support");
                                mRootView.onDevSupportSoundRecordShowResult(isSupport);
                            }

                            if (jsonObject.containsKey(wifiSignalEventId)) {//wifi信号强度
                                int wifiSignalValue = JsonUtils.objToInt(jsonObject.get(wifiSignalEventId));
                                // The signal value is converted with objToInt and passed with a
                                // fixed second argument of 1.
                                mRootView.onShowWifiSignal(wifiSignalValue, 1);
                            }
                            // Even a response that is not successful has had its present keys
                            // dispatched above; it is only logged here.
                            if (!response.isSuccess()) {
                                addGetDevPropStatusEventLog(false, "error_code", response.isSuccess() + "");
                            }
                        }
                    }
                });
    }

    /**
     * Records one DEV_GET_PROP_STATUS_ERROR event carrying a single title/reason pair and commits
     * it right away.
     */
    private void addGetDevPropStatusEventLog(boolean isSuccess, String errorTitle, String errorReason) {
        MyEventLogBuilder builder = new MyEventLogBuilder(EventNames.DEV_GET_PROP_STATUS_ERROR);
        builder.add(errorTitle,errorReason);
        builder.commit();
    }
}
