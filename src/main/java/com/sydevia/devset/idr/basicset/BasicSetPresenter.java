/*
 * Presents a device's basic settings screen and saves changes back to the device. getConfig starts
 * several device reads in parallel and caches the returned beans in fields. The view is filled in
 * as each read arrives, and the loading view closes through a shared countGet counter once every
 * counted read has succeeded. Each save method first wakes a sleeping low-power device through the
 * repository, then changes one field of the cached bean and writes the whole bean back. The device
 * name save also updates the cached DataCenter record and sends the new name to the server through
 * updateDevice.
 */
package com.sydevia.devset.idr.basicset;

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
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.DevVolumeBean;
import com.lib.sdk.bean.FbExtraStateCtrlBean;
import com.lib.sdk.bean.LP4GLedParameterBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.SystemManageShutDown;
import com.lib.sdk.bean.VideoWidgetBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_TitleDot;
import com.manager.db.DevDataCenter;
import com.mobile.main.DataCenter;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.utils.DeviceTypeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BasicSetPresenter implements BasicSetContract.Presenter {
    /**
     * View contract that receives loading, update, success and failure calls; every callback in
     * this class reports through it.
     */
    private BasicSetContract.View view;
    /**
     * Repository created by this presenter; it performs every device read and write, tracks
     * whether the device is awake, and is released in onDestroy.
     */
    private BasicSetRepository repository;

    // 数据
    private VideoWidgetBean mVideoWidgetBean;//视频、标题信息
    /**
     * Channel titles indexed by channel number; realSaveDevNameConfig edits the entry at chn and
     * writes the whole list back.
     */
    private List<String> mChannelTitleInfo;//标题信息
    private CameraParamBean mCameraParamInfo;//图像设置
    private SystemManageShutDown mSystemManageShutDown;//设备休眠
    /**
     * Language codes in the order the device reported them, so an array index is also the spinner
     * id given to the view and the pos accepted by realSaveDeviceLanuageConfig.
     */
    private String[] spLanguages;//已经存在的语言
    private FbExtraStateCtrlBean mFbExtraStateCtrlBean;
    private LP4GLedParameterBean mLp4GLedParameterBean;
    private DevVolumeBean mDevHornVolumeBean;//音量-喇叭
    private DevVolumeBean mDevMicVolumeBean;//音量-麦克风

    /**
     * Number of counted reads that are still pending in getConfig; SimpleGetCallback.onSuccess
     * decrements it and closes the loading view when it reaches zero.
     */
    private AtomicInteger countGet;
    /**
     * Set by any failed counted read so that later successes do not close the loading view a
     * second time; cleared at the start of each getConfig.
     */
    private boolean getConfigError = false;


    /**
     * Creates the repository here, so each presenter owns its own repository instance.
     */
    public BasicSetPresenter(BasicSetContract.View view) {
        this.view = view;
        this.repository = new BasicSetRepository();

        countGet = new AtomicInteger();
    }

    /**
     * Shows loading, then issues the reads, incrementing countGet before each request so the count
     * can never reach zero while later requests are still being registered. Example with no
     * optional abilities and a camera param read: six requests leave countGet at 6. A language
     * success raises it to 7 for its nested read and lowers it back to 6. It reaches 0 only after
     * all seven reads, nested ones included, have succeeded.
     */
    @Override
    public void getConfig(String devId, final int chn) {
        view.showLoading(true, null);
        // The reset and the counter set to zero must come before the first request, or a callback
        // from an earlier getConfig could affect this round.
        getConfigError = false;
        countGet.set(0);
        countGet.incrementAndGet();
        repository.getVideoWidget(devId, chn, new SimpleGetCallback<VideoWidgetBean>() {
            @Override
            public void onSuccess(VideoWidgetBean data) {
                super.onSuccess(data);
                // Logs the title of the loaded widget; the bean is kept so realSaveDevNameConfig
                // can write it back with a new name.
                Log.d("ccy", "获取VideoWidgetBean成功，title = " + data.getChannelTitle().getName());
                mVideoWidgetBean = data;
            }
        });

        countGet.incrementAndGet();
        repository.getChannelTitle(devId, new SimpleGetCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                super.onSuccess(data);
                // data.get(chn) assumes the list has an entry for the requested channel.
                Log.d("ccy", "获取ChannelTitle成功，size = " + data.size() + ";str = " + data.get(chn));
                mChannelTitleInfo = data;
                // The displayed name comes from LocalDataManager's device record, not from the
                // channel title list; without a record no name update is sent.
                GroupDeviceListResp dev = LocalDataManager.getInstance().getDevInfo(devId);
                if (dev != null) {
                    view.onUpdateName(dev.getDeviceName());
                }
            }
        });

        countGet.incrementAndGet();
        repository.getManageShutDown(devId, -1, new SimpleGetCallback<SystemManageShutDown>() {
            @Override
            public void onSuccess(SystemManageShutDown data) {
                super.onSuccess(data);
                // ShutDownMode is passed to the view as is and later compared with the new value
                // in realSaveManageShutDownConfig.
                Log.d("ccy", "获取SystemManageShutDown成功，time = " + data.ShutDownMode);
                mSystemManageShutDown = data;
                view.onUpdateSleepTime(data.ShutDownMode);
            }
        });

        countGet.incrementAndGet();
        repository.getSupportLanguge(devId, -1, new SimpleGetCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> languages) {
                // Counts the current language read below before this read is counted down.
                countGet.incrementAndGet();
                super.onSuccess(languages);
                if (languages != null && languages.size() > 0) {
                    // Example: languages ["English", "French"] give ids {0, 1}, spLanguages with
                    // the same two codes, and descriptions from FunSDK.TS for each code, in the
                    // same order.
                    int[] ids = new int[languages.size()];
                    spLanguages = new String[languages.size()];
                    spLanguages = languages.toArray(spLanguages);
                    String[] descriptions = new String[languages.size()];
                    for (int i = 0; i < languages.size(); i++) {
                        ids[i] = i;
                        descriptions[i] = FunSDK.TS(spLanguages[i]);
                    }
                    view.onUpdateLanagueInit(descriptions, ids);
                }
                // Requested even when the language list is empty; in that case spLanguages is not
                // set here, so no spinner position is selected.
                repository.getDeviceLanguage(devId, -1, new SimpleGetCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        if (spLanguages != null) {
                            for (int i = 0; i < spLanguages.length; i++) {
                                // The first exact match of the device's current code selects the
                                // spinner position; for example "French" in ["English", "French"]
                                // selects 1. With no match, nothing is selected.
                                if (spLanguages[i].equals(data)) {
                                    view.onUpdateLanague(i);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });

        // Optional reads run only when the device reports the ability, so their beans stay null
        // otherwise and the matching save writes nothing and reports a failure.
        if (FunSDK.GetDevAbility(devId, "OtherFunction/SupportStatusLed") > 0) {
            countGet.incrementAndGet();
            repository.getFbExtraStateCtrl(devId, -1, new SimpleGetCallback<FbExtraStateCtrlBean>() {
                @Override
                public void onSuccess(FbExtraStateCtrlBean data) {
                    super.onSuccess(data);
                    mFbExtraStateCtrlBean = data;
                    view.onUpdateLampSwitch(data.getIson());
                }
            });
        }

        // Reads the LED type only when the device reports this ability; getType is passed to the
        // view as the current selection.
        if (FunSDK.GetDevAbility(devId, "OtherFunction/LP4GSupportDoubleLightSwitch") > 0) {
            countGet.incrementAndGet();
            repository.get4GLedParameter(devId, -1, new SimpleGetCallback<LP4GLedParameterBean>() {
                @Override
                public void onSuccess(LP4GLedParameterBean data) {
                    super.onSuccess(data);
                    mLp4GLedParameterBean = data;
                    view.onUpdate4gLedParameter(data.getType());

                }
            });
        }

        // Counted in countGet like the reads above; the PTZ controls are set up only after the
        // system info is stored in DataCenter, since isSupportPTZDevice is checked right after.
        countGet.incrementAndGet();
        repository.getSystemInfo(devId, 0, new SimpleGetCallback<SystemInfoBean>() {
            @Override
            public void onSuccess(SystemInfoBean data) {
                super.onSuccess(data);
                if(data != null) {
                    DataCenter.getInstance().addSystemInfo(devId, data);
                    // isSupportPTZDevice is checked only after addSystemInfo, so the check sees
                    // this device's freshly read system info.
                    if (DeviceTypeUtil.isSupportPTZDevice(devId, 0)) {
                        view.initSpeedTurnRound();
                        view.initPtzControl();
                    }
                }
            }
        });
        // Horn and microphone volumes are read only when the device reports the volume ability;
        // otherwise both beans stay null.
        if (FunSDK.GetDevAbility(devId, "OtherFunction/SupportSetVolume") > 0) {
            countGet.incrementAndGet();
            repository.getHornVolume(devId, 0, new SimpleGetCallback<DevVolumeBean>() {
                @Override
                public void onSuccess(DevVolumeBean data) {
                    // Counts the microphone read below before this read is counted down.
                    countGet.incrementAndGet();
                    super.onSuccess(data);

                    // The horn bean is kept so that realSaveHornVolumeConfig can send it back
                    // after the view has changed its values.
                    mDevHornVolumeBean = data;
                    view.initHornVolume(data);

                    // Microphone volume is requested only after the horn volume succeeds; if the
                    // horn read fails, the microphone bean stays null and saving it reports a failure.
                    repository.getMicVolume(devId, 0, new SimpleGetCallback<DevVolumeBean>() {
                        @Override
                        public void onSuccess(DevVolumeBean data) {
                            super.onSuccess(data);

                            mDevMicVolumeBean = data;
                            view.initMicVolume(data);
                        }
                    });
                }
            });
        }

        // 判断鱼眼水印标记
        if(DataCenter.getInstance().getDeviceType(devId) != 10 && DataCenter.getInstance().getDeviceType(devId) != 17){
            // The camera param read is skipped when the per-device "is_fish_sw_360" setting is
            // true or the device type is 10 or 17; then mCameraParamInfo stays null and
            // saveCameraParamConfig writes nothing and reports a failure.
            if(!SPUtil.getInstance(view.getContext()).getSettingParam("is_fish_sw_360" + devId, false)) {
                // Counted only when the read is actually issued, so a skipped camera read does not
                // hold the loading view open.
                countGet.incrementAndGet();
                repository.getCameraParam(devId, 0, new SimpleGetCallback<CameraParamBean>() {
                    @Override
                    public void onSuccess(CameraParamBean data) {
                        super.onSuccess(data);

                        mCameraParamInfo = data;
                        view.initCameraParam(data);
                    }
                });
            }
        }
    }

    /**
     * Releases the repository; call it when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        // Any save or read started before this point may still call back into the view through the
        // callbacks held by the repository.
        repository.onDestroy();
    }

    /**
     * Saves the LED type; like every save below, it shows a saving dialog and wakes a low-power
     * device that the repository reports as not awake before writing.
     */
    @Override
    public void save4GLedParameterConfig(final String devId, final int type) {
        view.showLoading(true, FunSDK.TS("Saving"));
        // The device type comes from DataCenter and decides whether the wake-up step is needed.
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    // The real save runs only after a successful wake-up, so a write is never sent
                    // to a sleeping low-power device.
                    realSave4GLedParameterConfig(devId, type);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    // A failed wake-up closes the dialog and reports a wake failure; no write is
                    // attempted.
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSave4GLedParameterConfig(devId, type);
        }
    }

    /**
     * Changes the type on the bean cached by getConfig and sends the whole bean on channel -1;
     * SimpleSetCallback closes loading and reports the result.
     */
    private void realSave4GLedParameterConfig(final String devId, final int type) {
        // Writes only when the bean was read in getConfig, because the full bean is sent back with
        // one field changed. If it is null, nothing is written, and the loading view shown by the
        // caller is dismissed and a failure reported. realSaveCameraParamConfig,
        // realSaveDeviceLanuageConfig, realSaveFbExtraStateCtrlConfig and the two volume saves end
        // in the same way on null or an out-of-range position.
        if (mLp4GLedParameterBean != null) {
            mLp4GLedParameterBean.setType(type);
            repository.set4GLedParameter(devId, -1, mLp4GLedParameterBean, new SimpleSetCallback<Object>());
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the mirror and flip settings, waking a low-power device first.
     */
    @Override
    public void saveCameraParamConfig(final String devId, final int mirror, final int flip) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveCameraParamConfig(devId, mirror, flip);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveCameraParamConfig(devId, mirror, flip);
        }
    }

    /**
     * Uses the bean cached by getConfig, so the other picture fields keep the values the device
     * returned.
     */
    private void realSaveCameraParamConfig(final String devId, final int mirror, final int flip) {
        if (mCameraParamInfo != null) {
            // mirror and flip go through G.getHexFromInt before being stored in the PictureMirror
            // and PictureFlip fields.
            mCameraParamInfo.PictureMirror = G.getHexFromInt(mirror);
            mCameraParamInfo.PictureFlip = G.getHexFromInt(flip);
            // Written on channel 0, the same channel the camera params are read from in getConfig.
            repository.setCameraParam(devId, 0, mCameraParamInfo, new SimpleSetCallback<Object>());
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the device name as the channel title, waking a low-power device first.
     */
    @Override
    public void saveDevNameConfig(final String devId, final int chn, final String devName) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveDevNameConfig(devId, chn, devName);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveDevNameConfig(devId, chn, devName);
        }
    }

    /**
     * Needs both the title list and the widget bean from getConfig; the name is written to the
     * device in two steps, first the title list and then the widget, before the server is updated.
     */
    private void realSaveDevNameConfig(final String devId, final int chn, final String devName) {
        if (mVideoWidgetBean != null && mChannelTitleInfo != null) {
            // chn must be a valid index into the title list; if the name is unchanged, nothing is
            // written and success is reported at once.
            if (!mChannelTitleInfo.get(chn).equals(devName)) {
                // The cached list is changed before the write; if setChannelTitle fails, the
                // previous name is put back so the cache matches the device.
                final String oldTitle = mChannelTitleInfo.get(chn);
                mChannelTitleInfo.set(chn, devName);

                // Example: titles ["cam1", "cam2"], chn 1 and devName "door" send ["cam1",
                // "door"].
                repository.setChannelTitle(devId, mChannelTitleInfo, new SimpleSetCallback<Object>() {

                    @Override
                    public void onFailed(Message msg, MsgContent ex, String json) {
                        mChannelTitleInfo.set(chn, oldTitle);
                        view.dismissLoading();
                        view.onFailed(msg, ex, json);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // If the widget title already equals the new name, the save is reported
                        // as done without writing the video widget.
                        if (!mVideoWidgetBean.getChannelTitle().getName().equals(devName)) {
                            mVideoWidgetBean.getChannelTitle().setName(devName);

                            // The widget write starts only after the title list write succeeds, so
                            // a title failure leaves the widget untouched.
                            repository.setVideoWidget(devId, chn, mVideoWidgetBean, new SimpleSetCallback<Object>() {

                                @Override
                                public void onFailed(Message msg, MsgContent ex, String json) {
                                    view.dismissLoading();
                                    view.onFailed(msg, ex, json);
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    // The DataCenter record is updated and sent to the server only
                                    // when it exists and the new name is non-empty; otherwise the
                                    // save ends as a local success.
                                    SDBDeviceInfo devInfo = DataCenter.getInstance().getDBDeviceInfo(devId);
                                    if (devInfo != null && !TextUtils.isEmpty(devName)) {
                                        // devName is passed to G.SetValue together with the
                                        // record's st_1_Devname field before the record is handed
                                        // to updateDevice.
                                        G.SetValue(devInfo.st_1_Devname, devName);

                                        // Loading stays open here; updateDevice closes it when the
                                        // server answers.
                                        updateDevice(devInfo);
                                    } else {
                                        view.dismissLoading();
                                        view.onSaveSuccess();
                                    }
                                }
                            });
                        } else {
                            view.dismissLoading();
                            view.onSaveSuccess();
                        }
                    }

                });
            } else {
                view.dismissLoading();
                view.onSaveSuccess();
            }
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the language chosen by spinner position pos, waking a low-power device first.
     */
    @Override
    public void saveDeviceLanuageConfig(final String devId, final int pos) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveDeviceLanuageConfig(devId, pos);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveDeviceLanuageConfig(devId, pos);
        }
    }

    /**
     * A negative pos is not checked here.
     */
    private void realSaveDeviceLanuageConfig(final String devId, final int pos) {
        // pos is an index into spLanguages from getConfig; a position at or beyond its length
        // writes nothing and reports a failure.
        if (spLanguages != null && pos < spLanguages.length) {
            // Sends the language code stored at pos, not the translated description shown to the
            // user.
            repository.setDeviceLanuage(devId, -1, spLanguages[pos], new SimpleSetCallback<Object>());
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the status LED switch, waking a low-power device first.
     */
    @Override
    public void saveFbExtraStateCtrlConfig(final String devId, final int on) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveFbExtraStateCtrlConfig(devId, on);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveFbExtraStateCtrlConfig(devId, on);
        }
    }

    private void realSaveFbExtraStateCtrlConfig(final String devId, final int on) {
        if (mFbExtraStateCtrlBean != null) {
            // on is stored with setIson on the cached bean, and the full bean is written on
            // channel -1.
            mFbExtraStateCtrlBean.setIson(on);
            repository.setFbExtraStateCtrl(devId, -1, mFbExtraStateCtrlBean, new SimpleSetCallback<Object>());
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the horn volume held in the cached bean; the view is expected to have changed that
     * bean through initHornVolume's reference.
     */
    @Override
    public void saveHornVolumeConfig(final String devId) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveHornVolumeConfig(devId);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveHornVolumeConfig(devId);
        }
    }

    private void realSaveHornVolumeConfig(final String devId) {
        if (mDevHornVolumeBean != null) {
            // The audio mode is set to "Single" on every save before the bean is written.
            mDevHornVolumeBean.setAudioMode("Single");
            repository.setHornVolume(devId, -1, mDevHornVolumeBean, new SimpleSetCallback<Object>());
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the microphone volume from the cached bean, waking a low-power device first.
     */
    @Override
    public void saveMicVolumeConfig(final String devId) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveMicVolumeConfig(devId);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveMicVolumeConfig(devId);
        }
    }

    /**
     * Same as the horn save, using the microphone bean, which exists only if both volume reads in
     * getConfig succeeded.
     */
    private void realSaveMicVolumeConfig(final String devId) {
        if (mDevMicVolumeBean != null) {
            mDevMicVolumeBean.setAudioMode("Single");
            repository.setMicVolume(devId, -1, mDevMicVolumeBean, new SimpleSetCallback<Object>());
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves the sleep time, waking a low-power device first.
     */
    @Override
    public void saveManageShutDownConfig(final String devId, final int time) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveManageShutDownConfig(devId, time);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveManageShutDownConfig(devId, time);
        }
    }

    private void realSaveManageShutDownConfig(final String devId, final int time) {
        if (mSystemManageShutDown != null) {
            // An unchanged value is reported as saved without a write; for example, a cached
            // ShutDownMode of 3 with time 3 sends nothing.
            if (mSystemManageShutDown.ShutDownMode != time) {
                mSystemManageShutDown.ShutDownMode = time;
                repository.setManageShutDown(devId, -1, mSystemManageShutDown, new SimpleSetCallback<Object>());
            } else {
                view.dismissLoading();
                view.onSaveSuccess();
            }
        } else {
            view.dismissLoading();
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Saves a title dot supplied by the caller, waking a low-power device first.
     */
    @Override
    public void saveTitleDotConfig(final String devId, final SDK_TitleDot titleDot) {
        view.showLoading(true, FunSDK.TS("Saving"));
        int nDevType = DataCenter.getInstance().getDeviceType(devId);
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(nDevType) && !repository.isWeakUp()) {
            // 低功耗设备休眠状态--->唤醒设备
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    realSaveTitleDotConfig(devId, titleDot);
                }

                @Override
                public void onFailed(Message msg, MsgContent ex, String json) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }
            });
        } else {
            realSaveTitleDotConfig(devId, titleDot);
        }
    }

    private void realSaveTitleDotConfig(final String devId, final SDK_TitleDot titleDot) {
        if (titleDot != null) {
            // Unlike the other saves, nothing from getConfig is needed; the caller's struct is
            // written directly.
            repository.setTitleDot(devId, titleDot, new SimpleSetCallback<Object>());
        }
    }


    /**
     * Shared completion for the parallel reads in getConfig. Every read registered with countGet
     * must end in exactly one onSuccess or onFailed, or the loading view never closes.
     * getSystemInfo, the volume reads, the camera param read and the current language read are
     * counted as well; a nested read is counted before its parent read is counted down.
     */
    abstract class SimpleGetCallback<T> implements IDRCallback<T> {
        @Override
        public void onSuccess(T data) {
            // Decrement and test are separate calls, so two callbacks running at the same time
            // could both see zero.
            countGet.decrementAndGet();
            if (countGet.get() == 0) {
                if (!getConfigError) {
                    view.dismissLoading();
                }
            }
        }

        @Override
        public void onFailed(Message msg, MsgContent ex, String json) {
            // The flag is set before the dialog is dismissed, so a later success that brings
            // countGet to zero does not dismiss it again.
            getConfigError = true;
            view.dismissLoading();
            view.onFailed(msg, ex, json);
        }
    }

    /**
     * Completion for single writes: each result closes the dialog and reports success or the
     * device error to the view.
     */
    class SimpleSetCallback<T> implements IDRCallback<T> {
        @Override
        public void onSuccess(T data) {
            view.dismissLoading();
            view.onSaveSuccess();
        }

        @Override
        public void onFailed(Message msg, MsgContent ex, String json) {
            // Passes the raw SDK message, content and json on, so the view decides how to show the
            // error.
            view.dismissLoading();
            view.onFailed(msg, ex, json);
        }
    }

    /**
     * Logs a DEV_OPT_UPDATE_INFO_ERROR event with one key and value pair; the success flag is not
     * recorded.
     */
    private void addUpdateDeviceEventLog(boolean success, String reason, String value) {
        MyEventLogBuilder eventLogBuilder = new MyEventLogBuilder(EventNames.DEV_OPT_UPDATE_INFO_ERROR);
        eventLogBuilder.add(reason, value);
        eventLogBuilder.commit();
    }

    /**
     * Sends the renamed device to the server with its serial number, name and login name and
     * password read from the DataCenter record.
     */
    private void updateDevice(final SDBDeviceInfo devInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceNo", devInfo.getSN());
        params.put("deviceName", devInfo.getDevName());
        params.put("devUserName", G.ToString(devInfo.st_4_loginName));
        params.put("devPassWord", G.ToString(devInfo.st_5_loginPsw));

        // The first two entries of the array from getTimeMillAndSign are passed as the first two
        // arguments of updateDevice.
        String[] array = RetrofitUtils.getTimeMillAndSign();
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // view calls in the observer happen on the UI thread.
        RetrofitUtils.getInstance().create()
                .updateDevice(array[0], array[1], params)
                .subscribeOn(Schedulers.io())//IO线程取body中的数据
                .observeOn(AndroidSchedulers.mainThread()) //主线程接收
                .subscribe(new BaseObserver<BaseResp<String>>() {
                    @Override
                    public void onNext(BaseResp<String> resp) {
                        // The null check skips the view calls if the view field is null when the
                        // response arrives.
                        if (view == null)
                            return;
                        view.dismissLoading();
                        // A server-side failure is logged with its code and reported through
                        // onFailedByJvss with the server's code and message, separately from the
                        // device SDK errors.
                        if (resp.isSuccess()) {
                            view.onSaveSuccess();
                        } else {
                            addUpdateDeviceEventLog(false, "error_code", resp.getCode() + "");
                            view.onFailedByJvss(resp.getCode(), resp.getMsg());
                        }
                    }

                    // On a request error, loading is dismissed, and a toast and an event log entry
                    // are made.
                    public void onError(String msg) {
                        if (view != null) {
                            view.dismissLoading();
                        }
                        ToastUtils.showShort(BaseApplication.getInstance().getApplicationContext(), msg);
                        addUpdateDeviceEventLog(false, "reason", msg);
                    }

                    // Nothing happens on completion, because onNext and onError already close the
                    // loading view.
                    public void onCompleted() {

                    }
                });
    }
}
