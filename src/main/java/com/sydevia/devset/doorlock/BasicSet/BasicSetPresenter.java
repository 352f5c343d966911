/*
 * Drives a device's basic-settings screen. getConfig reads four device configs through
 * BasicSetRepository, caches them in fields and pushes their values to the view. Each public save
 * first checks whether the device is low-power and not awake, and if so wakes it before the
 * matching real save runs. The camera-param and name saves compare the request with the cached
 * config and write only on a change, so getConfig must have filled the cache first. Two atomic
 * counters and two error flags track the pending reads or writes of a batch and decide when
 * loading is dismissed and success reported.
 */
package com.sydevia.devset.doorlock.BasicSet;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.eventlog.EventNames;
import com.jf.arms.eventlog.MyEventLogBuilder;
import com.jf.arms.http.BaseObserver;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemManageShutDown;
import com.lib.sdk.bean.VideoWidgetBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_TitleDot;
import com.manager.db.DevDataCenter;
import com.mobile.main.DataCenter;
import com.sydevia.devset.idr.IDRCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasicSetPresenter implements BasicSetContract.Presenter {
    /**
     * Reads still pending from getConfig: set to 4 there and lowered by each successful read.
     */
    private AtomicInteger countGet;
    /**
     * Writes pending in the current save. Each real save resets it before issuing writes, and the
     * success that brings it to zero reports the save as done.
     */
    private AtomicInteger countSet;
    /**
     * The four cached configs stay null until their read succeeds, and a save that needs a missing
     * one fails with Save_Failed instead of writing.
     */
    private CameraParamBean mCameraParamInfo;
    private List<String> mChannelTitleInfo;
    private SystemManageShutDown mSystemManageShutDown;
    private VideoWidgetBean mVideoWidgetBean;
    private BasicSetRepository repository;
    private BasicSetContract.View view;
    /**
     * Set by a failed read, so a later successful read that brings the count to zero does not
     * dismiss loading a second time after the failure was shown.
     */
    private boolean getConfigError = false;
    /**
     * Like getConfigError but for writes, so a later success in the same batch does not report the
     * save as successful.
     */
    private boolean setConfigError = false;

    /**
     * Base for the getConfig callbacks. Subclasses call super.onSuccess first so the shared
     * countdown runs before their own handling. A failure does not lower countGet, so after any
     * failed read the count never reaches zero for that batch.
     */
    abstract class SimpleGetCallback<T> implements IDRCallback<T> {
        SimpleGetCallback() {
        }

        @Override
        public void onFailed(Message msg, MsgContent ex, String error) {
            BasicSetPresenter.this.getConfigError = true;
            BasicSetPresenter.this.view.dismissLoading();
            BasicSetPresenter.this.view.onFailed(msg, ex, error);
        }

        @Override
        public void onSuccess(T data) {
            BasicSetPresenter.this.countGet.decrementAndGet();
            // Example: with countGet at 4, the fourth success takes it to 0 and dismisses loading,
            // but only if no read failed before.
            if (BasicSetPresenter.this.countGet.get() == 0 && !BasicSetPresenter.this.getConfigError) {
                BasicSetPresenter.this.view.dismissLoading();
            }
        }
    }

    /**
     * Used unchanged for single writes. realSaveName overrides both methods in its callbacks, so
     * that chain never touches countSet or setConfigError.
     */
    class SimpleSetCallback<T> implements IDRCallback<T> {
        SimpleSetCallback() {
        }

        @Override
        public void onFailed(Message msg, MsgContent ex, String error) {
            BasicSetPresenter.this.setConfigError = true;
            BasicSetPresenter.this.view.dismissLoading();
            BasicSetPresenter.this.view.onFailed(msg, ex, error);
        }

        @Override
        public void onSuccess(T data) {
            // The decrement and the zero test are a single atomic step, so only one success can
            // see the count hit zero. Example: one write sets the count to 1, and its success
            // takes it to 0, then loading is dismissed and the save reported.
            if (BasicSetPresenter.this.countSet.decrementAndGet() == 0 && !BasicSetPresenter.this.setConfigError) {
                BasicSetPresenter.this.view.dismissLoading();
                BasicSetPresenter.this.view.onSaveSuccess();
            }
        }
    }

    public BasicSetPresenter(BasicSetContract.View view) {
        this.view = view;
        BasicSetRepository basicSetRepository = new BasicSetRepository();
        this.repository = basicSetRepository;
        this.countGet = new AtomicInteger();
        this.countSet = new AtomicInteger();
    }

    /**
     * Builds one event under the update-error name with the given key and value and commits it.
     */
    private void addUpdateDeviceEventLog(boolean success, String errName, String errVal) {
        MyEventLogBuilder myEventLogBuilder = new MyEventLogBuilder(EventNames.DEV_OPT_UPDATE_INFO_ERROR);
        myEventLogBuilder.add(errName, errVal);
        myEventLogBuilder.commit();
    }

    /**
     * Needs mCameraParamInfo from getConfig. The requested flips are turned into hex strings by
     * G.getHexFromInt, the reverse of the conversion done when the config was read.
     */
    private void realSaveCameraParam(final String devId, int flipLeftRight, int flipUpDown) {
        if (this.mCameraParamInfo == null) {
            this.view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        this.view.showLoading(true, FunSDK.TS("Saving"));
        final String strLeftRight = G.getHexFromInt(flipLeftRight);
        final String strUpDown = G.getHexFromInt(flipUpDown);
        // Flip values are compared as hex strings, and the device is written only if mirror or
        // flip changed. If neither changed, the save finishes at once.
        if (!StringUtils.contrast(this.mCameraParamInfo.PictureMirror, strLeftRight) || !StringUtils.contrast(this.mCameraParamInfo.PictureFlip, strUpDown)) {
            // The cached bean is changed in place and then sent whole, so its other fields go back
            // to the device as they were read.
            this.mCameraParamInfo.PictureMirror = strLeftRight;
            this.mCameraParamInfo.PictureFlip = strUpDown;
            this.setConfigError = false;
            this.countSet.set(0);
            this.countSet.incrementAndGet();
            // One write, so the counter goes from 0 to 1. Channel 0 is used whatever channel the
            // screen shows, matching the read in getConfig.
            this.repository.setCameraParam(devId, 0, this.mCameraParamInfo, new SimpleSetCallback());
        } else {
            this.view.dismissLoading();
            this.view.onSaveSuccess();
        }
    }

    /**
     * Counts the cached settings that differ from the request. Only the shutdown mode is compared
     * here. Example: cached ShutDownMode 2 and sleepScope 2 leave the count at 0, so loading is
     * dismissed and success reported at once. saveConfig has checked that the cache is filled
     * before this runs.
     */
    private void realSaveConfig(String devId, int channelId, String devName, int sleepScope, SDK_TitleDot titleDot, int flipLeftRight, int flipUpDown) {
        this.setConfigError = false;
        this.countSet.set(0);
        if (this.mSystemManageShutDown.ShutDownMode != sleepScope) {
            this.countSet.incrementAndGet();
        }
        if (this.countSet.get() == 0) {
            this.view.dismissLoading();
            this.view.onSaveSuccess();
        }
    }

    /**
     * Renames a channel in three chained steps: the channel title list, then the video widget
     * title, then the stored device record through saveStoredDevName. Each step starts only after
     * the previous write succeeds. A failure at any step dismisses loading and passes the error to
     * the view.
     */
    private void realSaveName(final String devId, final int channelId, final String devName) {
        if (this.mVideoWidgetBean == null || this.mChannelTitleInfo == null) {
            this.view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        this.view.showLoading(true, FunSDK.TS("Saving"));
        // channelId indexes the cached title list and must be within its size. If the title
        // already equals devName, nothing is written and the save succeeds at once.
        if (!this.mChannelTitleInfo.get(channelId).equals(devName)) {
            // The cached list is changed in place and then sent whole, so titles of other channels
            // are written back unchanged.
            this.mChannelTitleInfo.set(channelId, devName);
            this.repository.setChannelTitle(devId, this.mChannelTitleInfo, new SimpleSetCallback() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String error) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(msg, ex, error);
                }

                @Override
                public void onSuccess(Object data) {
                    // If the widget title already matches, the widget write is skipped and the
                    // chain goes on to the stored device name.
                    if (!BasicSetPresenter.this.mVideoWidgetBean.getChannelTitle().getName().equals(devName)) {
                        BasicSetPresenter.this.mVideoWidgetBean.getChannelTitle().setName(devName);
                        BasicSetPresenter.this.repository.setVideoWidget(devId, channelId, BasicSetPresenter.this.mVideoWidgetBean, new SimpleSetCallback() {
                            @Override
                            public void onFailed(Message msg, MsgContent ex, String error) {
                                BasicSetPresenter.this.view.dismissLoading();
                                BasicSetPresenter.this.view.onFailed(msg, ex, error);
                            }

                            @Override
                            public void onSuccess(Object data2) {
                                BasicSetPresenter.this.saveStoredDevName(devId, devName);
                            }
                        });
                    } else {
                        BasicSetPresenter.this.saveStoredDevName(devId, devName);
                    }
                }
            });
            return;
        }
        this.view.dismissLoading();
        this.view.onSaveSuccess();
    }

    /**
     * Unlike the camera and name saves, this one writes even when the mode is unchanged. Channel
     * -1 matches the read in getConfig.
     */
    private void realSaveSleepTime(String devId, int sleepScope) {
        if (this.mSystemManageShutDown == null) {
            this.view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        this.view.showLoading(true, FunSDK.TS("Saving"));
        // The cache takes the new mode before the write is sent, so the bean that goes to the
        // device carries it.
        this.mSystemManageShutDown.ShutDownMode = sleepScope;
        // The batch state is reset here, so a failure or count left from an earlier save does
        // not affect this one.
        this.setConfigError = false;
        this.countSet.set(0);
        this.countSet.incrementAndGet();
        this.repository.setManageShutDown(devId, -1, this.mSystemManageShutDown, new SimpleSetCallback());
    }

    /**
     * The dot settings are sent as given by the caller. Nothing cached is read or changed, so this
     * save works even before getConfig has finished.
     */
    private void realSaveTitleDot(String devId, SDK_TitleDot titleDot) {
        this.view.showLoading(true, FunSDK.TS("Saving"));
        this.setConfigError = false;
        this.countSet.set(0);
        this.countSet.incrementAndGet();
        this.repository.setTitleDot(devId, titleDot, new SimpleSetCallback());
    }

    /**
     * Last step of a rename. The name is copied into the local device record, and updateDevice
     * then sends it to the server and reports the result. With no local record or an empty name,
     * the save ends as a success without that server call.
     */
    private void saveStoredDevName(String devId, String devName) {
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        if (info != null && !TextUtils.isEmpty(devName)) {
            // The record is changed in place before updateDevice builds its request from it.
            G.SetValue(info.st_1_Devname, devName);
            updateDevice(info);
        } else {
            view.dismissLoading();
            view.onSaveSuccess();
        }
    }

    /**
     * Sends the device's serial, name, login name and password to the server. The first two
     * request arguments are the time value and signature that RetrofitUtils.getTimeMillAndSign
     * returns for this call.
     */
    private void updateDevice(SDBDeviceInfo sdbDeviceInfo) {
        HashMap hashMap = new HashMap();
        hashMap.put("deviceNo", sdbDeviceInfo.getSN());
        hashMap.put("deviceName", sdbDeviceInfo.getDevName());
        hashMap.put("devUserName", G.ToString(sdbDeviceInfo.st_4_loginName));
        hashMap.put("devPassWord", G.ToString(sdbDeviceInfo.st_5_loginPsw));
        String[] timeMillAndSign = RetrofitUtils.getTimeMillAndSign();
        // The request runs on the io scheduler and its results come back on the Android main
        // thread, so the view callbacks below run where views can be touched.
        RetrofitUtils.getInstance().create().updateDevice(timeMillAndSign[0], timeMillAndSign[1], hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<String>>() {
            public void onCompleted() {
            }

            // A network error is shown as a toast and logged. Loading is dismissed and the view
            // is told the save failed.
            public void onError(String msg) {
                ToastUtils.showShort(BaseApplication.getInstance().getApplicationContext(), msg);
                BasicSetPresenter.this.addUpdateDeviceEventLog(false, "reason", msg);
                if (BasicSetPresenter.this.view != null) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(null, null, FunSDK.TS("Save_Failed"));
                }
            }

            @Override
            public void onNext(BaseResp<String> baseResp) {
                // The view is checked for null here because this reply can arrive after the screen
                // has gone.
                if (BasicSetPresenter.this.view == null) {
                    return;
                }
                BasicSetPresenter.this.view.dismissLoading();
                // A reply that is not a success still reaches the view. Its code is logged, and
                // the code and message go to onFailedByJvss instead of the plain onFailed.
                if (baseResp.isSuccess()) {
                    BasicSetPresenter.this.view.onSaveSuccess();
                } else {
                    BasicSetPresenter.this.addUpdateDeviceEventLog(false, "error_code", baseResp.getCode() + "");
                    BasicSetPresenter.this.view.onFailedByJvss(baseResp.getCode(), baseResp.getMsg());
                }
            }
        });
    }

    /**
     * All four reads are sent at once without waiting on each other. Each reply fills its own
     * cache field and updates its part of the view.
     */
    @Override
    public void getConfig(String devId, final int channelId) {
        this.view.showLoading(true, null);
        // Clears any failure from an earlier getConfig so this batch can finish normally.
        this.getConfigError = false;
        // Four reads start below, so loading is dismissed on the fourth success, in whatever
        // order the replies arrive.
        this.countGet.set(4);
        this.repository.getVideoWidget(devId, channelId, new SimpleGetCallback<VideoWidgetBean>() {
            @Override
            public void onSuccess(VideoWidgetBean data) {
                super.onSuccess(data);
                Log.d("BasicSet", "获取VideoWidgetBean成功，title = " + data.getChannelTitle().getName());
                BasicSetPresenter.this.mVideoWidgetBean = data;
            }
        });
        this.repository.getChannelTitle(devId, new SimpleGetCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                super.onSuccess(data);
                // channelId must be a valid index into the returned list. Otherwise get throws
                // before any name is shown.
                Log.d("BasicSet", "获取ChannelTitle成功，size = " + data.size() + ";str = " + data.get(channelId));
                BasicSetPresenter.this.mChannelTitleInfo = data;
                // An empty title falls back to the name in the local device record. With no
                // record, the view's name is left as it was.
                if (TextUtils.isEmpty(data.get(channelId))) {
                    SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
                    if (info != null) {
                        BasicSetPresenter.this.view.onUpdateName(G.ToString(info.st_1_Devname));
                        return;
                    }
                    return;
                }
                BasicSetPresenter.this.view.onUpdateName(data.get(channelId));
            }
        });
        // Channel -1 is used for the shutdown config, the same as in realSaveSleepTime.
        this.repository.getManageShutDown(devId, -1, new SimpleGetCallback<SystemManageShutDown>() {
            @Override
            public void onSuccess(SystemManageShutDown data) {
                super.onSuccess(data);
                Log.d("BasicSet", "获取SystemManageShutDown成功，time = " + data.ShutDownMode);
                BasicSetPresenter.this.mSystemManageShutDown = data;
                BasicSetPresenter.this.view.onUpdateSleepTime(data.ShutDownMode);
            }
        });
        this.repository.getCameraParam(devId, 0, new SimpleGetCallback<CameraParamBean>() {
            @Override
            public void onSuccess(CameraParamBean data) {
                super.onSuccess(data);
                // A null reply is skipped. If mCameraParamInfo was never set, a later
                // saveCameraParam then fails with Save_Failed.
                if (data != null) {
                    BasicSetPresenter.this.mCameraParamInfo = data;
                    // The mirror and flip fields are hex strings. G.getIntFromHex turns them into
                    // the ints the view shows.
                    int realFlipLeftRight = G.getIntFromHex(data.PictureMirror);
                    int realFlipUpDown = G.getIntFromHex(data.PictureFlip);
                    BasicSetPresenter.this.view.onUpdateFlip(realFlipLeftRight, realFlipUpDown);
                }
            }
        });
    }

    /**
     * Repository teardown is passed on to the repository itself.
     */
    @Override
    public void onDestroy() {
        this.repository.onDestroy();
    }

    /**
     * Saves straight away when the device is not low-power or the repository reports it awake.
     * Otherwise it wakes the device first and saves only after the wake succeeds. A failed wake
     * dismisses loading and shows Wake_DoorBell_Failed. saveDevName, saveSleepTime and
     * saveTitleDot use the same gate.
     */
    @Override
    public void saveCameraParam(final String devId, final int flipLeftRight, final int flipUpDown) {
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) || this.repository.isWeakUp()) {
            realSaveCameraParam(devId, flipLeftRight, flipUpDown);
        } else {
            this.repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String error) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object data) {
                    BasicSetPresenter.this.realSaveCameraParam(devId, flipLeftRight, flipUpDown);
                }
            });
        }
    }

    /**
     * Needs all four cached configs. Unlike the single saves, it shows loading before any wake and
     * wakes a low-power device without first asking isWeakUp.
     */
    @Override
    public void saveConfig(final String devId, final int channelId, final String devName, final int sleepScope, final SDK_TitleDot titleDot, final int flipLeftRight, final int flipUpDown) {
        if (this.mVideoWidgetBean == null || this.mChannelTitleInfo == null || this.mSystemManageShutDown == null || this.mCameraParamInfo == null) {
            this.view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        this.view.showLoading(true, FunSDK.TS("Saving"));
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId))) {
            this.repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String error) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object data) {
                    BasicSetPresenter.this.realSaveConfig(devId, channelId, devName, sleepScope, titleDot, flipLeftRight, flipUpDown);
                }
            });
        } else {
            realSaveConfig(devId, channelId, devName, sleepScope, titleDot, flipLeftRight, flipUpDown);
        }
    }

    /**
     * Same wake-then-save gate as saveCameraParam, continuing into the three-step rename.
     */
    @Override
    public void saveDevName(final String devId, final int channelId, final String devName) {
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) || this.repository.isWeakUp()) {
            realSaveName(devId, channelId, devName);
        } else {
            this.repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String error) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object data) {
                    BasicSetPresenter.this.realSaveName(devId, channelId, devName);
                }
            });
        }
    }

    /**
     * Same wake-then-save gate as saveCameraParam, continuing into the shutdown-mode write.
     */
    @Override
    public void saveSleepTime(final String devId, final int sleepScope) {
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) || this.repository.isWeakUp()) {
            realSaveSleepTime(devId, sleepScope);
        } else {
            this.repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String error) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object data) {
                    BasicSetPresenter.this.realSaveSleepTime(devId, sleepScope);
                }
            });
        }
    }

    /**
     * Same wake-then-save gate as saveCameraParam, continuing into the title-dot write.
     */
    @Override
    public void saveTitleDot(final String devId, final SDK_TitleDot titleDot) {
        if (!DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) || this.repository.isWeakUp()) {
            realSaveTitleDot(devId, titleDot);
        } else {
            this.repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String error) {
                    BasicSetPresenter.this.view.dismissLoading();
                    BasicSetPresenter.this.view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object data) {
                    BasicSetPresenter.this.realSaveTitleDot(devId, titleDot);
                }
            });
        }
    }
}
