/*
 * Backs a device's advanced settings screen: it loads a set of device configurations into cached
 * beans, pushes their values to the view, and writes single edited values back to the device.
 * Loading runs in two rounds. getConfig fetches the function and info beans, and once both succeed
 * getMoreConfig fetches the rest, with the choice of requests gated by the function bean's flags.
 * countGet tracks outstanding reads and countSet outstanding writes, and the shared error and
 * complete flags make sure a failure is reported once per round. Every save is refused until a
 * load round has completed without error, and a low-power device that is not awake is woken before
 * the write.
 */
package com.sydevia.devset.doorlock.advanced;

import android.content.Context;
import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AVEncSmartH264;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CapturePriorityBean;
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
import com.manager.db.DevDataCenter;
import com.mobile.main.DataCenter;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the beans read from the device between load and save, so each save edits the cached bean
 * in place and sends the whole bean back rather than building a new one.
 */
public class DoorlockAdvancedPresenter implements DoorlockAdvancedContract.Presenter {
    private DoorlockAdvancedContract.View view;
    private Context context;

    private DoorlockAdvancedRepository repository;
    //获取0代表可以保存配置
    private AtomicInteger countGet;
    /**
     * Number of write requests still pending in the current save; SimpleSetCallback reports
     * success when it falls to zero with no error.
     */
    private AtomicInteger countSet;
    /**
     * Set only by SimpleGetCallback when the last read of getMoreConfig succeeds; every save
     * method checks it, so saving before loading has finished fails at once.
     */
    private boolean getConfigComplete = false;
    /**
     * Set by the first failed read of a load round and cleared when a new round starts; while set,
     * later failures are not shown again and saves are refused.
     */
    private boolean getConfigError = false;
    /**
     * Cleared at the start of each save; the first failed write sets it so only one failure
     * reaches the view and the success report is suppressed.
     */
    private boolean setConfigError = false;
    /**
     * True when the summed partition capacity read from storage info is above zero; it decides
     * whether the record mode is fetched.
     */
    private boolean hasSDCard;

    //定义需要保存在本地的配置
    private SystemFunctionBean systemFunctionBean;
    private SystemInfoBean systemInfoBean;
    private List<StorageInfoBean> storageInfoBeans;
    /**
     * Device lists such as this one are indexed by the channel number passed in, so chn must be a
     * valid index into each list.
     */
    private List<RecordParamBean> recordParamBean;
    private NetworkPmsBean networkPmsBean;
    private List<StorageSnapshot> storageSnapshot;
    /**
     * Stays null when the device does not report PIR alarm support, because it is only fetched in
     * that case; the save paths test for null before using it.
     */
    private AlarmInfoBean PIRalarmInfoBean;
    private NetWorkSetEnableVideo netWorkSetEnableVideo;
    private CapturePriorityBean capturePriorityBean;
    private WifiWakeupBean wifiWakeupBean;
    private CameraFishEyeBean cameraFishEyeBean;
    private FishEyePlatformBean fishEyePlatformBean;
    private AVEncSmartH264 avEncSmartH264;
    private NetWorkPushMsg netWorkPushMsg;
    private EncodeCapabilityBean encodeCapabilityBean;
    private List<SimplifyEncodeBean> simplifyEncodeBean;

    /**
     * Only stores the collaborators and creates the repository and counters; nothing is fetched
     * until getConfig is called.
     */
    public DoorlockAdvancedPresenter(Context context, DoorlockAdvancedContract.View view) {
        this.context = context;
        this.view = view;
        repository = new DoorlockAdvancedRepository();
        countGet = new AtomicInteger();
        countSet = new AtomicInteger();
    }

    /**
     * First load round: the system function and system info requests run side by side, and only
     * when both have succeeded does the second round start, since getMoreConfig reads
     * systemFunctionBean's feature flags.
     */
    @Override
    public void getConfig(final String devId, int chn) {
        view.showLoading(true, null);
        getConfigError = false;
        getConfigComplete = false;

        // Two requests follow, so the counter starts at two and each success takes one away; the
        // one that brings it to zero starts the next round.
        countGet.set(2);
        repository.getSystemFunction(devId, new IDRCallback<SystemFunctionBean>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String errorStr) {
                // Either request failing marks the round as failed, which stops the other
                // request's success from starting getMoreConfig.
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, errorStr);
            }

            @Override
            public void onSuccess(SystemFunctionBean bean) {
                systemFunctionBean = bean;
                // The request that finishes second sees the counter reach zero; for example, if
                // info returns first the counter goes 2 to 1, then function returns and it goes 1
                // to 0, starting getMoreConfig.
                if (countGet.decrementAndGet() == 0 && !getConfigError) {
                    getMoreConfig(devId, chn);
                }
            }
        });
        repository.getSystemInfo(devId, chn, new IDRCallback<SystemInfoBean>() {
            @Override
            public void onFailed(Message msg, MsgContent ex, String errorStr) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, errorStr);
            }

            @Override
            public void onSuccess(SystemInfoBean bean) {
                systemInfoBean = bean;
                if (countGet.decrementAndGet() == 0 && !getConfigError) {
                    getMoreConfig(devId, chn);
                }
            }
        });
    }

    /**
     * Second load round: each request adds one to countGet just before it is sent, and its
     * SimpleGetCallback success takes one away, so the round is complete when every request sent
     * has returned. Feature-dependent requests are only sent, and counted, when systemFunctionBean
     * reports support.
     */
    private void getMoreConfig(final String devId, final int chn) {
        // Restarts the count for this round, since the first round ended with the counter at zero
        // and this one counts its own requests from scratch.
        countGet.set(0);
        getConfigError = false;

        //ENCODE_MAIN
        countGet.incrementAndGet();
        // Each handler stores its bean before updating the view so that the matching save method
        // later finds it non-null.
        repository.getSimplifyEncode(devId, new SimpleGetCallback<List<SimplifyEncodeBean>>() {
            @Override
            public void onSuccess(List<SimplifyEncodeBean> simplifyEncodeBean) {
                super.onSuccess(simplifyEncodeBean);
                DoorlockAdvancedPresenter.this.simplifyEncodeBean = simplifyEncodeBean;
                //录像画质
                int quality = simplifyEncodeBean.get(chn).MainFormat.Video.Quality;
                // The view works with a zero-based index while the device value is one higher; a
                // stored quality of 3 is shown as index 2, and saving index 2 writes 3 back.
                view.onUpdateRecordQuality(quality - 1);

                // Snap quality is only shown when the device reports it can set the snap format;
                // otherwise the capture quality control is left untouched.
                if (systemFunctionBean.OtherFunction.SupportSetSnapFormat) {
                    //抓拍画质
                    int qualitySnap = simplifyEncodeBean.get(chn).SnapFormat.Video.Quality;
                    view.onUpdateCaptureQuality(qualitySnap - 1);
                }
            }
        });
        //EncodeCapability
        countGet.incrementAndGet();
        repository.getEncodeCapability(devId, new SimpleGetCallback<EncodeCapabilityBean>() {
            @Override
            public void onSuccess(EncodeCapabilityBean bean) {
                super.onSuccess(bean);
                DoorlockAdvancedPresenter.this.encodeCapabilityBean = bean;
            }
        });
        //GetStorageInfo
        countGet.incrementAndGet();
        // Sums the total space of the channel's partitions to show storage size, and the result
        // also decides whether record mode is fetched.
        repository.getStorageInfo(devId, new SimpleGetCallback<List<StorageInfoBean>>() {
            @Override
            public void onSuccess(List<StorageInfoBean> list) {
                storageInfoBeans = list;
                int ret = 0;
                StorageInfoBean bean = list.get(chn);
                if (bean != null) {
                    //总容量
                    for (int i = 0; i < bean.PartNumber; i++) {
                        // PartNumber may claim more partitions than the list holds; with
                        // PartNumber 3 and two partitions listed, the loop adds the first two and
                        // stops instead of indexing past the end.
                        if (i >= bean.Partition.size()) {
                            break;
                        }
                        StorageInfoBean.Partition part = bean.Partition.get(i);
                        ret += G.getIntFromHex(part.TotalSpace);
                    }
                }
                // Any capacity above zero counts as having a card; with no partitions or zero
                // totals ret stays 0 and the record mode request is skipped.
                hasSDCard = ret > 0;
                view.onUpdateStorage(ret);
                // When a card is present this callback does not count itself as done; the nested
                // record request calls super.onSuccess instead, so its slot in countGet covers
                // both requests and the round only completes after record mode has arrived.
                if (hasSDCard) {
                    //录像模式
                    repository.getRecord(devId, new SimpleGetCallback<List<RecordParamBean>>() {
                        @Override
                        public void onSuccess(List<RecordParamBean> beans) {
                            super.onSuccess(beans);
                            recordParamBean = beans;

                            //录像模式
                            if (recordParamBean.get(chn).RecordMode.equals("ConfigRecord")) {
                                //定时
                                int week = G.getIntFromHex(recordParamBean.get(chn).Mask[0][0]);
                                // Scheduled recording is shown as 0 when the first mask entry,
                                // read through G.getIntFromHex, equals 7, and as 1 otherwise;
                                // manual mode maps to 0 and any other mode string to 1.
                                view.onUpdateRecordType(week == 7 ? 0 : 1);
                            } else if (recordParamBean.get(chn).RecordMode.equals("ManualRecord")){
                                //手动
                                view.onUpdateRecordType(0);
                            } else {
                                //关闭
                                view.onUpdateRecordType(1);
                            }
                        }
                    });
                } else {
                    // Without a card no record request follows, so this call releases the storage
                    // request's slot in countGet directly.
                    super.onSuccess(list);
                }
            }
        });
        //GetMessagePush
        countGet.incrementAndGet();
        repository.getMessagePush(devId, new SimpleGetCallback<NetworkPmsBean>() {
            @Override
            public void onSuccess(NetworkPmsBean bean) {
                super.onSuccess(bean);
                networkPmsBean = bean;
                // The interval is passed through unchanged; savePushInterval writes the view's
                // value back into the same field.
                view.onUpdatePushIntervals(networkPmsBean.PushInterval);
            }
        });

        //GetCapturePriority
        if (systemFunctionBean.OtherFunction.SupportCapturePriority) {
            // Optional settings like this one are only fetched and counted when the feature flag
            // is set, so the counter never waits on a request that was not sent and the bean stays
            // null on devices without the feature.
            countGet.incrementAndGet();
            repository.getCapturePriority(devId, new SimpleGetCallback<CapturePriorityBean>() {
                @Override
                public void onSuccess(CapturePriorityBean bean) {
                    super.onSuccess(bean);
                    capturePriorityBean = bean;
                    view.onUpdateCapturePriority(capturePriorityBean.Type);
                }
            });
        }
        //GetWifiWake
        if (systemFunctionBean.OtherFunction.SupportWifiSmartWakeup) {
            countGet.incrementAndGet();
            repository.getWifiWake(devId, new SimpleGetCallback<WifiWakeupBean>() {
                @Override
                public void onSuccess(WifiWakeupBean bean) {
                    super.onSuccess(bean);
                    wifiWakeupBean = bean;
                    view.onUpdateWifiWake(bean.Type);
                }
            });
        }
        //GetLowBatteryPush
        if (systemFunctionBean.OtherFunction.SupportPushLowBatteryMsg) {
            countGet.incrementAndGet();
            repository.getLowBatteryPush(devId, new SimpleGetCallback<NetWorkPushMsg>() {
                @Override
                public void onSuccess(NetWorkPushMsg bean) {
                    super.onSuccess(bean);
                    netWorkPushMsg = bean;
                    view.onUpdateBatteryPush(bean.BatteryLow.Enable);
                }
            });
        }

        //GetPIRRecordLength
        if (systemFunctionBean.OtherFunction.SupportPirAlarm) {
            countGet.incrementAndGet();
            // The PIR alarm configuration is read for channel 0 regardless of chn, and it is saved
            // back to channel 0 as well.
            repository.getAlarmPIR(devId, 0, new SimpleGetCallback<AlarmInfoBean>() {
                @Override
                public void onSuccess(AlarmInfoBean bean) {
                    super.onSuccess(bean);
                    PIRalarmInfoBean = bean;
                    view.onUpdatePIRRecordLength(bean.EventHandler.RecordLatch);
                }
            });
        }
        //GetRecordLocalSave
        countGet.incrementAndGet();
        repository.getSetEnableVideo(devId, new SimpleGetCallback<NetWorkSetEnableVideo>() {
            @Override
            public void onSuccess(NetWorkSetEnableVideo bean) {
                super.onSuccess(bean);
                netWorkSetEnableVideo = bean;
                view.onUpdateRecordLocalSave(bean.Enable);
            }
        });
        //GetCaptureLocalSave
        countGet.incrementAndGet();
        repository.getStorageSnapshot(devId, new SimpleGetCallback<List<StorageSnapshot>>() {
            @Override
            public void onSuccess(List<StorageSnapshot> list) {
                super.onSuccess(list);
                storageSnapshot = list;
                // Local capture saving is shown as on only when the channel's snapshot mode is
                // exactly ManualSnap; every other mode string shows as off.
                view.onUpdateCaptureLocalSave(list.get(chn).SnapMode.equals("ManualSnap"));
            }
        });
    }

    /**
     * Each public save follows the same shape: refuse if loading failed or is unfinished, wake a
     * low-power device that is not yet awake, then run the matching real save; a failed wake-up
     * shows a wake failure message and nothing is written.
     */
    @Override
    public void saveRecordQuality(final String devId, final int chn, final int recordQuality) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        // The device type decides whether the device is low power; only then is the repository's
        // wake state checked, and the wake request is made only when it reports not awake.
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveRecordQuality(devId, chn, recordQuality);
                }
            });
        } else {
            realSaveRecordQuality(devId, chn, recordQuality);
        }
    }

    /**
     * Writes the new record quality into the cached encode list and sends the whole list,
     * returning a failure when the encode list was never loaded.
     */
    private void realSaveRecordQuality(String devId, int chn, int recordQuality) {
        if (simplifyEncodeBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        // Converts the view's zero-based index back to the device value, so index 0 is stored as
        // 1.
        simplifyEncodeBean.get(chn).MainFormat.Video.Quality = recordQuality + 1;
        // The extra stream is given the same quality as the main stream, so both change together
        // on every record quality save.
        simplifyEncodeBean.get(chn).ExtraFormat.Video.Quality = simplifyEncodeBean.get(chn).MainFormat.Video.Quality;
        setConfigError = false;
        // A single write follows, so the counter starts at one and SimpleSetCallback reports
        // success when that write returns.
        countSet.set(1);
        repository.setSimplifyEncode(devId, simplifyEncodeBean, new SimpleSetCallback<>());
    }

    @Override
    public void saveSnapQuality(final String devId, final int chn, final int snapQuality) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveSnapQuality(devId, chn, snapQuality);
                }
            });
        } else {
            realSaveSnapQuality(devId, chn, snapQuality);
        }
    }

    /**
     * Fails when the function bean is missing or the device cannot set the snap format, which
     * mirrors the check that decided whether the snap quality was shown during loading.
     */
    private void realSaveSnapQuality(String devId, int chn, int snapQuality) {
        if (systemFunctionBean == null || !systemFunctionBean.OtherFunction.SupportSetSnapFormat) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        simplifyEncodeBean.get(chn).SnapFormat.Video.Quality = snapQuality + 1;
        setConfigError = false;
        countSet.set(1);
        repository.setSimplifyEncode(devId, simplifyEncodeBean, new SimpleSetCallback<>());
    }

    @Override
    public void savePushInterval(final String devId, final int pushIntervals) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSavePushInterval(devId, pushIntervals);
                }
            });
        } else {
            realSavePushInterval(devId, pushIntervals);
        }
    }

    /**
     * Requires the push bean from loading; the new interval replaces the cached value and the full
     * bean is sent back.
     */
    private void realSavePushInterval(String devId, int pushIntervals) {
        if (networkPmsBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        networkPmsBean.PushInterval = pushIntervals;
        setConfigError = false;
        countSet.set(1);
        repository.setMessagePush(devId, networkPmsBean, new SimpleSetCallback<>());
    }

    @Override
    public void saveSnapPriority(final String devId, final int priority) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveSnapPriority(devId, priority);
                }
            });
        } else {
            realSaveSnapPriority(devId, priority);
        }
    }

    /**
     * Only works on devices that reported capture priority support, since capturePriorityBean is
     * null otherwise and the save is reported as failed.
     */
    private void realSaveSnapPriority(String devId, int priority) {
        if (capturePriorityBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        capturePriorityBean.Type = priority;
        setConfigError = false;
        countSet.set(1);
        repository.setCapturePriority(devId, capturePriorityBean, new SimpleSetCallback<>());
    }

    @Override
    public void saveWifiWake(final String devId, final int wifiWake) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveWifiWake(devId, wifiWake);
                }
            });
        } else {
            realSaveWifiWake(devId, wifiWake);
        }
    }

    /**
     * Fails on devices without smart Wi-Fi wakeup support, because wifiWakeupBean is only loaded
     * when that flag is set.
     */
    private void realSaveWifiWake(String devId, int wifiWake) {
        if (wifiWakeupBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        wifiWakeupBean.Type = wifiWake;
        setConfigError = false;
        countSet.set(1);
        repository.setWifiWake(devId, wifiWakeupBean, new SimpleSetCallback<>());
    }

    @Override
    public void saveEnableLowBatteryPush(final String devId, final boolean enableLowBatteryPush) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveEnableLowBatteryPush(devId, enableLowBatteryPush);
                }
            });
        } else {
            realSaveEnableLowBatteryPush(devId, enableLowBatteryPush);
        }
    }

    /**
     * Besides sending the bean to the device, the new setting is also stored through IdrDefine for
     * this device id.
     */
    private void realSaveEnableLowBatteryPush(String devId, boolean enableLowBatteryPush) {
        if (netWorkPushMsg == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        netWorkPushMsg.BatteryLow.Enable = enableLowBatteryPush;
        // The local value is written before the device request is sent, so it is already in place
        // whatever the request's outcome.
        IdrDefine.putLowBatteryPush(context, devId, enableLowBatteryPush);
        setConfigError = false;
        countSet.set(1);
        repository.setLowBatteryPush(devId, netWorkPushMsg, new SimpleSetCallback<>());
    }

    @Override
    public void saveRecordLocalSave(final String devId, final boolean recordLocalSave) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveRecordLocalSave(devId, recordLocalSave);
                }
            });
        } else {
            realSaveRecordLocalSave(devId, recordLocalSave);
        }
    }

    /**
     * The cached enable flag is overwritten before the request, so after a failed write the cache
     * holds the new value rather than the device's.
     */
    private void realSaveRecordLocalSave(String devId, boolean recordLocalSave) {
        if (netWorkSetEnableVideo == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        netWorkSetEnableVideo.Enable = recordLocalSave;
        setConfigError = false;
        countSet.set(1);
        repository.setSetEnableVideo(devId, netWorkSetEnableVideo, new SimpleSetCallback<>());
    }

    @Override
    public void saveSnapLocalSave(final String devId, final int chn, final boolean captureLocalSave) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSaveSnapLocalSave(devId, chn, captureLocalSave);
                }
            });
        } else {
            realSaveSnapLocalSave(devId, chn, captureLocalSave);
        }
    }

    /**
     * Maps the switch onto the two snapshot mode strings, ManualSnap for on and ClosedSnap for
     * off, matching the check used when loading.
     */
    private void realSaveSnapLocalSave(String devId, int chn, boolean captureLocalSave) {
        if (storageSnapshot == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        storageSnapshot.get(chn).SnapMode = captureLocalSave ? "ManualSnap" : "ClosedSnap";
        setConfigError = false;
        countSet.set(1);
        repository.setStorageSnapshot(devId, storageSnapshot, new SimpleSetCallback<>());
    }

    @Override
    public void savePIRRecordLength(final String devId, final int chn, final int recordLengthPIR) {
        if (getConfigError || !getConfigComplete) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(DataCenter.getInstance().getDeviceType(devId)) && !repository.isWeakUp()) {
            repository.idrWakeUp(devId, new IDRCallback<Object>() {
                @Override
                public void onFailed(Message msg, MsgContent ex, String errorStr) {
                    view.dismissLoading();
                    view.onFailed(null, null, FunSDK.TS("Wake_DoorBell_Failed"));
                }

                @Override
                public void onSuccess(Object o) {
                    realSavePIRRecordLength(devId, recordLengthPIR);
                }
            });
        } else {
            realSavePIRRecordLength(devId, recordLengthPIR);
        }
    }

    /**
     * Uses channel 0, the same channel the PIR configuration was read from in getMoreConfig.
     */
    private void realSavePIRRecordLength(String devId, int recordLengthPIR) {
        if (PIRalarmInfoBean == null) {
            view.onFailed(null, null, FunSDK.TS("Save_Failed"));
            return;
        }
        view.showLoading(true, FunSDK.TS("Saving"));
        PIRalarmInfoBean.EventHandler.RecordLatch = recordLengthPIR;
        setConfigError = false;
        countSet.set(1);
        repository.saveAlarmPIR(devId, 0, PIRalarmInfoBean, new SimpleSetCallback<>());
    }

    /**
     * Hands cleanup to the repository; the cached beans and counters stay as they are.
     */
    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    /**
     * Saves several settings at once, sending only those whose value differs from the cached bean.
     * Each changed setting adds one to countSet before its request, so SimpleSetCallback reports
     * success after the last of them returns.
     */
    private void realSaveConfig(String devId, int chn, DoorlockSaveBean settings) {
        setConfigError = false;

        // Starts at zero rather than one because the number of writes is not known until each
        // setting has been compared.
        countSet.set(0);
        //保存录像画质和抓拍画质
        boolean changeEncode = false;
        // The comparison is against the stored device value, so a settings quality of 2 is
        // compared with a stored 3 and counts as unchanged.
        if (simplifyEncodeBean.get(chn).MainFormat.Video.Quality != settings.record.quality + 1) {
            changeEncode = true;
            simplifyEncodeBean.get(chn).MainFormat.Video.Quality = settings.record.quality + 1;
            simplifyEncodeBean.get(chn).ExtraFormat.Video.Quality = simplifyEncodeBean.get(chn).MainFormat.Video.Quality;
        }

        if (systemFunctionBean.OtherFunction.SupportSetSnapFormat) {
            if (simplifyEncodeBean.get(chn).SnapFormat.Video.Quality != settings.capture.quality + 1) {
                changeEncode = true;
                simplifyEncodeBean.get(chn).SnapFormat.Video.Quality = settings.capture.quality + 1;
            }
        }
        if (changeEncode) {
            countSet.incrementAndGet();
            // Record and snap quality share the encode list, so at most one encode request is sent
            // even when both changed.
            repository.setSimplifyEncode(devId, simplifyEncodeBean, new SimpleSetCallback<>());
        }
        //保存PIR录制时间
        if (PIRalarmInfoBean != null && PIRalarmInfoBean.EventHandler.RecordLatch != settings.record.PIRRecordLength) {
            // Optional beans that were not loaded are null and their settings are skipped, so a
            // device without PIR support sends no PIR request here.
            PIRalarmInfoBean.EventHandler.RecordLatch = settings.record.PIRRecordLength;
            countSet.incrementAndGet();
            repository.saveAlarmPIR(devId, 0, PIRalarmInfoBean, new SimpleSetCallback<>());
        }
        //保存录像是否保存到本地配置
        if (netWorkSetEnableVideo.Enable != settings.record.recordLocalSave) {
            netWorkSetEnableVideo.Enable = settings.record.recordLocalSave;
            countSet.incrementAndGet();
            repository.setSetEnableVideo(devId, netWorkSetEnableVideo, new SimpleSetCallback<>());
        }
        if (capturePriorityBean != null && capturePriorityBean.Type != settings.capture.priority) {
            capturePriorityBean.Type = settings.capture.priority;
            countSet.incrementAndGet();
            repository.setCapturePriority(devId, capturePriorityBean, new SimpleSetCallback<>());
        }

        //抓拍是否保存到本地配置
        if (!storageSnapshot.get(chn).SnapMode.equals(settings.capture.captureLoaclSave ? "ManualSnap" : "ClosedSnap")) {
            // Only a mode change between ManualSnap and ClosedSnap is sent; any other stored mode
            // that differs from the wanted string is replaced by it.
            storageSnapshot.get(chn).SnapMode = settings.capture.captureLoaclSave ? "ManualSnap" : "ClosedSnap";
            countSet.incrementAndGet();
            repository.setStorageSnapshot(devId, storageSnapshot, new SimpleSetCallback<>());
        }

        //推送间隔
        if (networkPmsBean.PushInterval != settings.other.pushIntervals) {
            networkPmsBean.PushInterval = settings.other.pushIntervals;
            countSet.incrementAndGet();
            repository.setMessagePush(devId, networkPmsBean, new SimpleSetCallback<>());
        }
        //智能唤醒
        if (wifiWakeupBean != null && wifiWakeupBean.Type != settings.other.wifiWake) {
            wifiWakeupBean.Type = settings.other.wifiWake;
            countSet.incrementAndGet();
            repository.setWifiWake(devId, wifiWakeupBean, new SimpleSetCallback<>());
        }
        //低电量推送
        if (netWorkPushMsg != null && netWorkPushMsg.BatteryLow.Enable != settings.other.enableLowBatteryPush) {
            netWorkPushMsg.BatteryLow.Enable = settings.other.enableLowBatteryPush;
            // As in the single low-battery save, the local copy is updated alongside the device
            // request.
            IdrDefine.putLowBatteryPush(context, devId, settings.other.enableLowBatteryPush);
            countSet.incrementAndGet();
            repository.setLowBatteryPush(devId, netWorkPushMsg, new SimpleSetCallback<>());
        }

        // When no setting differed no request was sent and no callback will arrive, so success is
        // reported here directly.
        if (countSet.get() == 0) {
            view.dismissLoading();
            view.onSaveSuccess();
        }
    }

    /**
     * Shared read callback for the second load round. Subclasses override onSuccess to keep the
     * bean and must call super.onSuccess, because that call is what releases the request's slot in
     * countGet.
     */
    abstract class SimpleGetCallback<T> implements IDRCallback<T> {
        @Override
        public void onFailed(Message msg, MsgContent ex, String errorStr) {
            // Several reads can fail in one round; only the first is shown, and the flag also
            // keeps later successes from marking the round complete.
            if (!getConfigError) {
                getConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, errorStr);
            }
        }

        @Override
        public void onSuccess(T bean) {
            // The success that brings the counter to zero ends the round; with four unconditional
            // requests and two supported optional ones, the sixth success sets getConfigComplete.
            if (countGet.decrementAndGet() == 0 && !getConfigError) {
                getConfigComplete = true;
                view.dismissLoading();
            }
        }
    }

    /**
     * Shared write callback for every save path; single saves set countSet to one and the batch
     * save counts its own requests, and this class reports the result once the count is used up.
     */
    class SimpleSetCallback<T> implements IDRCallback<T> {
        @Override
        public void onFailed(Message msg, MsgContent ex, String errorStr) {
            if (!setConfigError) {
                setConfigError = true;
                view.dismissLoading();
                view.onFailed(msg, ex, errorStr);
            }
        }

        @Override
        public void onSuccess(T bean) {
            // Success is only reported when every pending write has returned and none failed;
            // after a failure, later successes still lower the counter but report nothing.
            if (countSet.decrementAndGet() == 0 && !setConfigError) {
                view.dismissLoading();
                view.onSaveSuccess();
            }
        }
    }
}
