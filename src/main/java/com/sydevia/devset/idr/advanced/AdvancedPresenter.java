/*
 * Loads and saves a device's advanced settings for a settings screen: record and snapshot quality,
 * local record and snapshot saving, record type, push interval, capture priority, WiFi wake,
 * low-battery push, forced shutdown, notify light, PIR record length and charge-without-shutdown.
 * Loading has two stages. getConfig fetches the system function set and system info in parallel,
 * and getMoreConfig then sends one request per setting, gated by the function flags, caching each
 * result and passing it to the view. A shared AtomicInteger and two flags decide when loading ends
 * and whether saves are allowed. Each save method runs the same guard, wakes a low-power device
 * first if the repository reports it asleep, then edits the cached bean and writes it back.
 */
package com.sydevia.devset.idr.advanced;

import android.content.Context;
import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AVEncSmartH264;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CapturePriorityBean;
import com.lib.sdk.bean.ChargeNoShutdownBean;
import com.lib.sdk.bean.EncodeCapabilityBean;
import com.lib.sdk.bean.FishEyePlatformBean;
import com.lib.sdk.bean.NetWorkPushMsg;
import com.lib.sdk.bean.NetWorkSetEnableVideo;
import com.lib.sdk.bean.NetworkPmsBean;
import com.lib.sdk.bean.RecordParamBean;
import com.lib.sdk.bean.SimplifyEncodeBean;
import com.lib.sdk.bean.StorageInfoBean;
import com.lib.sdk.bean.StorageSnapshot;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.WifiWakeupBean;
import com.lib.sdk.bean.idr.ForceShutDownModeBean;
import com.lib.sdk.bean.idr.NotifyLightBean;
import com.manager.db.DevDataCenter;
import com.mobile.main.DataCenter;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/*
 *
 * 高级设置: 录像画质/本地存储/录像类型
 *
 * 抓拍画质/本地储存/抓拍优先
 *
 * PIR联动录像时长
 *
 * WiFi唤醒/低电报警推送
 *
 * 关机充电不休眠
 *
 * 灯光提示
 *
 * 强制关机
 *
 * */

public class AdvancedPresenter implements AdvancedContract.Presenter {

    /**
     * Used only to record the low-battery push choice through IdrDefine.
     */
    private Context context;
    private AdvancedContract.View view;

    /**
     * Created by this presenter itself. All device reads, writes and wake-ups go through it, and
     * onDestroy passes teardown on to it.
     */
    private AdvancedRepository repository;

    /**
     * Number of tracked load requests still waiting for a result. getConfig sets it to 2, and
     * getMoreConfig restarts it at 0 and adds one before each request. SimpleGetCallback subtracts
     * one per success or per tolerated error code, and reaching 0 with no error ends loading.
     */
    private AtomicInteger countGet;
    /**
     * Becomes true only when every request counted by getMoreConfig has returned with no counted
     * error. Every save method refuses to run while it is false.
     */
    private boolean getConfigComplete;
    /**
     * Set by the first counted failure of a load request. While it is true, later failures are not
     * reported again and loading is never marked complete. It is reset at the start of getConfig
     * and of getMoreConfig.
     */
    private boolean getConfigError = false;

    // 系统功能集
    private SystemFunctionBean systemFunctionBean;
    // 系统信息
    private SystemInfoBean systemInfoBean;
    // 抓拍优先
    private CapturePriorityBean capturePriorityBean;
    // WiFi唤醒
    private WifiWakeupBean wifiWakeupBean;
    // 强制关机
    private ForceShutDownModeBean forceShutDownModeBean;
    // 提示灯
    private NotifyLightBean notifyLightBean;
    // 关机充电不休眠
    private ChargeNoShutdownBean chargeNoShutdownBean;
    // 编码能力
    private EncodeCapabilityBean encodeCapabilityBean;
    // 简化编码配置
    private List<SimplifyEncodeBean> simplifyEncodeBean;
    // 低电量报警
    private NetWorkPushMsg netWorkPushMsg;
    // 是否有存储卡
    private boolean hasSDCard;
    // 存储信息
    private List<StorageInfoBean> storageInfoBeans;
    // 录像类型
    private List<RecordParamBean> recordParamBean;

    // 推送间隔
    private NetworkPmsBean networkPmsBean;
    // 录像保存
    private NetWorkSetEnableVideo netWorkSetEnableVideo;
    // 抓拍保存
    private List<StorageSnapshot> storageSnapshot;
    // PIR联动录像时长
    private AlarmInfoBean PIRalarmInfoBean;
    private AVEncSmartH264 avEncSmartH264;
    private CameraFishEyeBean cameraFishEyeBean;
    private FishEyePlatformBean fishEyePlatformBean;

    /**
     * Only stores the collaborators. Nothing is fetched until getConfig runs.
     */
    public AdvancedPresenter(Context context, AdvancedContract.View view) {
        this.context = context;
        this.view = view;
        this.repository = new AdvancedRepository();
        this.countGet = new AtomicInteger();
        getConfigComplete = false;
    }

    /**
     * Second loading stage, started by getConfig only after systemFunctionBean and systemInfoBean
     * have both arrived, because the checks below dereference systemFunctionBean.OtherFunction. It
     * sends six requests every time and up to seven more when the matching OtherFunction flags are
     * set. The record request is chained inside the storage request and uses that request's slot.
     */
    private void getMoreConfig(String devId, int chn) {
        // The counter is already 0 here after getConfig's two decrements. Resetting it and the
        // error flag makes the count cover only the requests below.
        countGet.set(0);
        getConfigError = false;
        // Each increment comes before its request is issued, so a request is counted before any
        // callback for it can decrement.
        countGet.incrementAndGet();
        repository.getSimplifyEncode(devId, new SimpleGetCallback<List<SimplifyEncodeBean>>() {
            @Override
            public void onSuccess(List<SimplifyEncodeBean> bean) {
                super.onSuccess(bean);
                simplifyEncodeBean = bean;
                // Device lists are indexed by channel, so chn must be a valid index. The device
                // quality is one higher than the view's index: a device Quality of 4 is shown as
                // item 3, and realSaveRecordQuality adds the 1 back.
                int q = bean.get(chn).MainFormat.Video.Quality;
                view.onUpdateRecordQuality(q - 1);
                // systemFunctionBean is read when the callback runs. Snapshot quality is shown
                // only when the device reports that it supports setting the snap format.
                if (systemFunctionBean.OtherFunction.SupportSetSnapFormat) {
                    int p = bean.get(chn).SnapFormat.Video.Quality;
                    view.onUpdateCaptureQuality(p - 1);
                }
            }
        });
        countGet.incrementAndGet();
        repository.getEncodeCapability(devId, new SimpleGetCallback<EncodeCapabilityBean>() {
            @Override
            public void onSuccess(EncodeCapabilityBean bean) {
                super.onSuccess(bean);
                // Cached only. This result sends no update to the view.
                encodeCapabilityBean = bean;
            }
        });
        countGet.incrementAndGet();
        // On success this callback does not release its slot straight away. It first computes
        // capacity, and the slot is then released either by the chained record request or by the
        // else branch below.
        repository.getStorageInfo(devId, new SimpleGetCallback<List<StorageInfoBean>>() {
            @Override
            public void onSuccess(List<StorageInfoBean> bean) {
                storageInfoBeans = bean;
                // Capacity is the sum of the hex-parsed TotalSpace values of the first
                // min(PartNumber, Partition.size()) partitions of the chn entry. Example:
                // PartNumber 3 with only two partition entries sums just those two. A null entry
                // leaves cap at 0.
                int cap = 0;
                StorageInfoBean storageInfoBean = bean.get(chn);
                if (storageInfoBean != null) {
                    int len = storageInfoBean.PartNumber;
                    int partLen = storageInfoBean.Partition.size();
                    for (int i = 0; i < len && i < partLen; i++) {
                        cap += G.getIntFromHex(storageInfoBean.Partition.get(i).TotalSpace);
                    }
                }

                // Any positive total counts as a card being present. With no card, the record type
                // is not requested during this load.
                hasSDCard = cap > 0 ? true : false;

                view.onUpdateStorage(cap);
                if (hasSDCard) {
                    // the record request takes over this request's slot in countGet
                    repository.getRecord(devId, new SimpleGetCallback<List<RecordParamBean>>() {
                        @Override
                        public void onSuccess(List<RecordParamBean> bean) {
                            super.onSuccess(bean);
                            recordParamBean = bean;

                            // Record type index sent to the view. With RecordMode "ConfigRecord",
                            // a first mask value that parses to 7 gives 0 and any other value
                            // gives 1. For any other mode, "ManualRecord" gives 0 and anything
                            // else gives 1.
                            boolean hasManualMaskCfg = bean.get(chn).RecordMode.equals("ConfigRecord");
                            if (hasManualMaskCfg) {
                                int manualMask = G.getIntFromHex(bean.get(chn).Mask[0][0]);
                                boolean isMaskRecordType = manualMask == 7 ? true : false;
                                view.onUpdateRecordType(isMaskRecordType ? 0 : 1);
                            } else {
                                boolean isAutoRecord = bean.get(chn).RecordMode
                                        .equals("ManualRecord") ? false : true;
                                view.onUpdateRecordType(isAutoRecord ? 1 : 0);
                            }
                        }
                    });
                } else {
                    // Releases this request's slot when no record request is chained.
                    super.onSuccess(bean);
                }
            }
        });
        countGet.incrementAndGet();
        repository.getMessagePush(devId, new SimpleGetCallback<NetworkPmsBean>() {
            @Override
            public void onSuccess(NetworkPmsBean result) {
                super.onSuccess(result);
                networkPmsBean = result;
                // PushInterval goes to the view unchanged, and realSavePushInterval writes the
                // chosen value back into the same field.
                view.onUpdatePushIntervals(result.PushInterval);
            }
        });
        // Each optional setting below is requested and counted only when its OtherFunction flag is
        // set. When a setting is skipped its field is not filled, so unless an earlier load filled
        // it, the matching save fails with Save_Failed.
        if (systemFunctionBean.OtherFunction.SupportCapturePriority) {
            countGet.incrementAndGet();
            repository.getCapturePriority(devId, new SimpleGetCallback<CapturePriorityBean>() {
                @Override
                public void onSuccess(CapturePriorityBean result) {
                    super.onSuccess(result);
                    capturePriorityBean = result;
                    // Type is passed through unchanged, and realSaveSnapPriority writes the view's
                    // value straight back into it.
                    view.onUpdateCapturePriority(result.Type);
                }
            });
        }

        if (systemFunctionBean.OtherFunction.SupportWifiSmartWakeup) {
            countGet.incrementAndGet();
            repository.getWifiWake(devId, new SimpleGetCallback<WifiWakeupBean>() {
                @Override
                public void onSuccess(WifiWakeupBean result) {
                    super.onSuccess(result);
                    wifiWakeupBean = result;
                    view.onUpdateWifiWake(result.Type);
                }
            });
        }

        if (systemFunctionBean.OtherFunction.SupportPushLowBatteryMsg) {
            countGet.incrementAndGet();
            repository.getLowBatteryPush(devId, new SimpleGetCallback<NetWorkPushMsg>() {
                @Override
                public void onSuccess(NetWorkPushMsg result) {
                    super.onSuccess(result);
                    netWorkPushMsg = result;
                    // Only BatteryLow.Enable is shown. The whole NetWorkPushMsg is cached so that
                    // the save can send it back complete.
                    view.onUpdateBatteryPush(result.BatteryLow.Enable);
                }
            });
        }

        if (systemFunctionBean.OtherFunction.SupportForceShutDownControl) {
            countGet.incrementAndGet();
            repository.getForceShutDownMode(devId, new SimpleGetCallback<ForceShutDownModeBean>() {
                @Override
                public void onSuccess(ForceShutDownModeBean result) {
                    super.onSuccess(result);
                    // A null result still releases the slot through super.onSuccess, but it leaves
                    // the cached bean and the view untouched. The notify light and
                    // charge-no-shutdown callbacks below behave the same way.
                    if (result != null) {
                        forceShutDownModeBean = result;
                        view.onUpdateShutDownMode(result.getShutDownMode());
                    }
                }
            });
        }
        if (systemFunctionBean.OtherFunction.SupportNotifyLight) {
            countGet.incrementAndGet();
            repository.getNotifyLight(devId, new SimpleGetCallback<NotifyLightBean>() {
                @Override
                public void onSuccess(NotifyLightBean result) {
                    super.onSuccess(result);
                    if (result != null) {
                        notifyLightBean = result;
                        view.onUpdateNotifyLight(result.isEnable());
                    }
                }
            });
        }
        if (systemFunctionBean.OtherFunction.SupportPirAlarm) {
            countGet.incrementAndGet();
            // The PIR alarm is read for channel 0 whatever chn is, and realSavePIRRecordLength
            // writes it back to channel 0 as well.
            repository.getAlarmPIR(devId, 0, new SimpleGetCallback<AlarmInfoBean>() {
                @Override
                public void onSuccess(AlarmInfoBean result) {
                    super.onSuccess(result);
                    PIRalarmInfoBean = result;
                    view.onUpdatePIRRecordLength(result.EventHandler.RecordLatch);
                }
            });
        }

        countGet.incrementAndGet();
        repository.getSetEnableVideo(devId, new SimpleGetCallback<NetWorkSetEnableVideo>() {
            @Override
            public void onSuccess(NetWorkSetEnableVideo result) {
                super.onSuccess(result);
                netWorkSetEnableVideo = result;
                // Enable is shown as the local record-saving switch, and realSaveRecordLocalSave
                // writes the view's boolean back into it.
                view.onUpdateRecordLocalSave(result.Enable);
            }
        });
        countGet.incrementAndGet();
        repository.getStorageSnapshot(devId, new SimpleGetCallback<List<StorageSnapshot>>() {
            @Override
            public void onSuccess(List<StorageSnapshot> result) {
                super.onSuccess(result);
                storageSnapshot = result;
                // Local snapshot saving shows as on only when the chn entry's SnapMode is exactly
                // "ManualSnap". realSaveSnapLocalSave writes back "ManualSnap" or "ClosedSnap".
                view.onUpdateCaptureLocalSave(
                        result.get(chn).SnapMode.equals("ManualSnap") ? true :
                                false);
            }
        });
        if (systemFunctionBean.OtherFunction.SupportChargeNoShutdown) {
            countGet.incrementAndGet();
            repository.getChargNoShutdown(devId, new SimpleGetCallback<ChargeNoShutdownBean>() {
                @Override
                public void onSuccess(ChargeNoShutdownBean result) {
                    super.onSuccess(result);
                    if (result != null) {
                        chargeNoShutdownBean = result;
                        view.onUpdateChargeNoShutDown(result.isEnable());
                    }
                }
            });
        }
    }

    /**
     * Entry point for loading, and it must finish before any save is accepted. The system function
     * set and system info are fetched in parallel, and whichever success arrives second starts
     * getMoreConfig.
     */
    @Override
    public void getConfig(String devId, int chn) {
        view.showLoading(true, null);
        getConfigError = false;
        getConfigComplete = false;
        // Two outstanding requests. Each success subtracts one, so only the second success brings
        // the count to 0.
        countGet.set(2);
        repository.getSystemFunction(devId, new IDRCallback<SystemFunctionBean>() {
            @Override
            public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                // A failure does not decrement. The other request's success can then bring the
                // count only down to 1, so getMoreConfig never starts, getConfigComplete stays
                // false and every save is refused.
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, msgContent, jsonName);
            }

            @Override
            public void onSuccess(SystemFunctionBean bean) {
                systemFunctionBean = bean;
                // Both success paths use the same atomic test, so the second stage starts exactly
                // once, from whichever request returns last.
                if (countGet.decrementAndGet() == 0 && !getConfigError)
                    getMoreConfig(devId, chn);
            }
        });

        repository.getSystemInfo(devId, chn, new IDRCallback<SystemInfoBean>() {
            @Override
            public void onSuccess(SystemInfoBean systemInfo) {
                systemInfoBean = systemInfo;
                if (countGet.decrementAndGet() == 0 && !getConfigError)
                    getMoreConfig(devId, chn);
            }

            @Override
            public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, msgContent, jsonName);
            }
        });

    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    @Override
    public void saveRecordQuality(String devId, int chn, int qulity) {
        // Saves are refused until a full load has finished with no counted error, because each
        // save edits a bean cached by that load.
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        // A low-power device may be asleep. If the repository does not report the device awake, it
        // is woken first and the save runs only from the wake success callback.
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveRecordQuality(devId, chn, qulity);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        // On wake failure the save is dropped and the cached bean stays unchanged.
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveRecordQuality(devId, chn, qulity);
            }
        } else {
            realSaveRecordQuality(devId, chn, qulity);
        }
    }

    /**
     * Sets the chosen quality on both the main and the extra stream of the chn entry, then writes
     * the whole cached list back. Example: view index 2 becomes device Quality 3 on both streams.
     */
    private void realSaveRecordQuality(String devId, int chn, int qulity) {
        if (simplifyEncodeBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            simplifyEncodeBean.get(chn).MainFormat.Video.Quality = qulity + 1;
            simplifyEncodeBean.get(chn).ExtraFormat.Video.Quality = simplifyEncodeBean.get(chn).MainFormat.Video.Quality;
            repository.setSimplifyEncode(devId, simplifyEncodeBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow as saveRecordQuality, ending in realSaveSnapQuality.
     */
    @Override
    public void saveSnapQuality(String devId, int chn, int qulity) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveSnapQuality(devId,chn,qulity);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveSnapQuality(devId,chn,qulity);
            }
        } else {
            realSaveSnapQuality(devId,chn,qulity);
        }
    }

    /**
     * Also requires snap format support, since loading only showed snapshot quality in that case.
     * This shares the simplifyEncodeBean list with record quality, so each write sends the current
     * record quality together with the new snapshot quality.
     */
    private void realSaveSnapQuality(String devId, int chn, int qulity){
        if (systemFunctionBean == null || !systemFunctionBean.OtherFunction.SupportSetSnapFormat
                || simplifyEncodeBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        // Same offset of one as for record quality: view index 0 becomes device Quality 1.
        simplifyEncodeBean.get(chn).SnapFormat.Video.Quality = qulity + 1;
        repository.setSimplifyEncode(devId, simplifyEncodeBean, new SimpleSetCallback());
    }

    /**
     * Same guard and wake flow. The mode value reaches the device without any mapping.
     */
    @Override
    public void saveShutDownMode(String devId, int shutDownMode) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveShutDownMode(devId,shutDownMode);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveShutDownMode(devId,shutDownMode);
            }
        } else {
            realSaveShutDownMode(devId,shutDownMode);
        }
    }

    private void realSaveShutDownMode(String devId, int shutDownMode){
        // This bean is filled only when the device supports force shutdown control and returned a
        // non-null result.
        if (forceShutDownModeBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        forceShutDownModeBean.setShutDownMode(shutDownMode);
        repository.setForceShutDownMode(devId, forceShutDownModeBean, new SimpleSetCallback());
    }

    /**
     * Same guard and wake flow. The int is written to WifiWakeupBean.Type without mapping, just as
     * loading passed Type straight to the view.
     */
    @Override
    public void saveWifiWake(String devId, int wifiWake) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveWifiWake(devId,wifiWake);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveWifiWake(devId,wifiWake);
            }
        } else {
            realSaveWifiWake(devId,wifiWake);
        }
    }

    private void realSaveWifiWake(String devId, int wifiWake) {
        if (wifiWakeupBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            // Only Type changes. Every other field of the loaded bean is sent back as it was read.
            wifiWakeupBean.Type = wifiWake;
            repository.setWifiWake(devId, wifiWakeupBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow, ending in realSaveSnapPriority.
     */
    @Override
    public void saveSnapPriority(String devId, int snapPriority) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveSnapPriority(devId,snapPriority);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveSnapPriority(devId,snapPriority);
            }
        } else {
            realSaveSnapPriority(devId,snapPriority);
        }
    }

    private void realSaveSnapPriority(String devId, int snapPriority) {
        if (capturePriorityBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            capturePriorityBean.Type = snapPriority;
            repository.setCapturePriority(devId, capturePriorityBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * chn is not passed on here. realSavePIRRecordLength always targets channel 0, matching the
     * load.
     */
    @Override
    public void savePIRRecordLength(String devId, int chn, int recordLengthPIR) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSavePIRRecordLength(devId,recordLengthPIR);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSavePIRRecordLength(devId,recordLengthPIR);
            }
        } else {
            realSavePIRRecordLength(devId,recordLengthPIR);
        }
    }

    private void realSavePIRRecordLength(String devId, int recordLengthPIR) {
        if (PIRalarmInfoBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            // RecordLatch is written as given. It is the same field that loading showed as the PIR
            // record length.
            PIRalarmInfoBean.EventHandler.RecordLatch = recordLengthPIR;
            repository.saveAlarmPIR(devId, 0, PIRalarmInfoBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow, ending in realSavePushInterval.
     */
    @Override
    public void savePushInterval(String devId, int pushIntervalsValue) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSavePushInterval(devId,pushIntervalsValue);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSavePushInterval(devId,pushIntervalsValue);
            }
        } else {
            realSavePushInterval(devId,pushIntervalsValue);
        }
    }

    private void realSavePushInterval(String devId, int pushIntervalsValue) {
        if (networkPmsBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            networkPmsBean.PushInterval = pushIntervalsValue;
            repository.setMessagePush(devId, networkPmsBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow, ending in realSaveEnableNotifyLight.
     */
    @Override
    public void saveEnableNotifyLight(String devId, boolean enableNotifyLight) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveEnableNotifyLight(devId,enableNotifyLight);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveEnableNotifyLight(devId,enableNotifyLight);
            }
        } else {
            realSaveEnableNotifyLight(devId,enableNotifyLight);
        }
    }

    private void realSaveEnableNotifyLight(String devId, boolean enableNotifyLight) {
        // This bean is filled only when the device supports the notify light and returned a
        // non-null result.
        if (notifyLightBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            notifyLightBean.setEnable(enableNotifyLight);
            repository.setNotifyLight(devId, notifyLightBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow, ending in realSaveEnableChargeNoShutDown.
     */
    @Override
    public void saveEnableChargeNoShutDown(String devId, boolean enableChargeNoShutDown) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveEnableChargeNoShutDown(devId,enableChargeNoShutDown);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveEnableChargeNoShutDown(devId,enableChargeNoShutDown);
            }
        } else {
            realSaveEnableChargeNoShutDown(devId,enableChargeNoShutDown);
        }
    }

    private void realSaveEnableChargeNoShutDown(String devId, boolean enableChargeNoShutDown) {
        // This bean is filled only when the device supports charge-no-shutdown and returned a
        // non-null result.
        if (chargeNoShutdownBean != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            chargeNoShutdownBean.setEnable(enableChargeNoShutDown);
            repository.setChargNoShutdown(devId, chargeNoShutdownBean, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow, ending in realSaveEnableLowBatteryPush.
     */
    @Override
    public void saveEnableLowBatteryPush(String devId, boolean enableLowBatteryPush) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveEnableLowBatteryPush(devId,enableLowBatteryPush);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveEnableLowBatteryPush(devId,enableLowBatteryPush);
            }
        } else {
            realSaveEnableLowBatteryPush(devId,enableLowBatteryPush);
        }
    }

    private void realSaveEnableLowBatteryPush(String devId, boolean enableLowBatteryPush) {
        if (netWorkPushMsg != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            netWorkPushMsg.BatteryLow.Enable = enableLowBatteryPush;
            // This call is made before the device request and is not undone if that request fails.
            IdrDefine.putLowBatteryPush(context, devId, enableLowBatteryPush);
            repository.setLowBatteryPush(devId, netWorkPushMsg, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow, ending in realSaveSnapLocalSave.
     */
    @Override
    public void saveSnapLocalSave(String devId, int chn, boolean snapLocalSave) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveSnapLocalSave(devId,chn,snapLocalSave);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveSnapLocalSave(devId,chn,snapLocalSave);
            }
        } else {
            realSaveSnapLocalSave(devId,chn,snapLocalSave);
        }
    }

    private void realSaveSnapLocalSave(String devId, int chn, boolean snapLocalSave) {
        if (storageSnapshot != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            // Only the chn entry's mode changes, but the whole list is written back.
            storageSnapshot.get(chn).SnapMode = snapLocalSave ? "ManualSnap" : "ClosedSnap";
            repository.setStorageSnapshot(devId, storageSnapshot, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Same guard and wake flow. Unlike the snapshot setting, this one holds a single bean, so no
     * channel is taken.
     */
    @Override
    public void saveRecordLocalSave(String devId, boolean recordLocalSave) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        int deviceType = DataCenter.getInstance().getDeviceType(devId);
        boolean isWakeUp = repository.isWeakUp();
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(deviceType)) {
            if (!isWakeUp) {
                repository.idrWakeUp(devId, new IDRCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        realSaveRecordLocalSave(devId,recordLocalSave);
                    }

                    @Override
                    public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
                        view.dismissLoading();
                        view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                    }
                });
            } else {
                realSaveRecordLocalSave(devId,recordLocalSave);
            }
        } else {
            realSaveRecordLocalSave(devId,recordLocalSave);
        }
    }

    private void realSaveRecordLocalSave(String devId, boolean recordLocalSave) {
        if (netWorkSetEnableVideo != null) {
            view.showLoading(true, FunSDK.TS("Saving"));
            netWorkSetEnableVideo.Enable = recordLocalSave;
            repository.setSetEnableVideo(devId, netWorkSetEnableVideo, new SimpleSetCallback());
        } else {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
        }
    }

    /**
     * Callback for each load request sent by getMoreConfig, but not for the two requests in
     * getConfig. It counts countGet down and marks loading complete when the last request returns
     * with no counted error.
     */
    class SimpleGetCallback<T> implements IDRCallback<T> {

        @Override
        public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
            // Only the first counted failure is reported. The two listed codes are never reported
            // and never set the error flag.
            if (!getConfigError && msg.arg1 != -400009 && msg.arg1 != -11406) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, msgContent, jsonName);
            }
            // Codes -11406 and -400009 still release their slot and can complete loading. Counted
            // errors do not release a slot, so loading is not marked complete after them.
            if ((msg.arg1 == -11406 || msg.arg1 == -400009) && countGet.decrementAndGet() == 0 && !getConfigError) {
                getConfigComplete = true;
                view.dismissLoading();
            }
        }

        @Override
        public void onSuccess(T result) {
            // Subclasses that override onSuccess must call super.onSuccess exactly once, or the
            // count never reaches 0 and loading never ends. The storage callback defers that call
            // to its chained record request.
            if (countGet.decrementAndGet() == 0 && !getConfigError) {
                getConfigComplete = true;
                view.dismissLoading();
            }
        }
    }

    /**
     * Callback for every save. It closes the loading dialog and reports either the failure or
     * onSaveSuccess, and it never touches the load counter or the load flags.
     */
    class SimpleSetCallback<T> implements IDRCallback<T> {

        @Override
        public void onFailed(Message msg, MsgContent msgContent, String jsonName) {
            view.dismissLoading();
            view.onFailed(msg, msgContent, jsonName);
        }

        @Override
        public void onSuccess(T result) {
            view.dismissLoading();
            view.onSaveSuccess();
        }
    }

}
