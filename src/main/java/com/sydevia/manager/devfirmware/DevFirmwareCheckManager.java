/*
 * Singleton that asks FunSDK whether each device has an upgrade and caches the answer.
 * checkDevFirmwareFromLocal answers from the cache at once and starts at most one network check
 * per device. The result arrives in OnFunSDKResult, which updates the cache and notifies every
 * registered listener. A device stays marked as checked until removeFirmwareInfo or a failed check
 * clears it, and only then is a new request sent.
 */
package com.sydevia.manager.devfirmware;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.DevFirmwareInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Knows which devices have newer firmware: each device is checked once (until its info is
 * removed) and every registered listener hears the result, the firmware or null for none.
 */
public class DevFirmwareCheckManager implements IFunSDKResult {
    private static final int MSG_CHECK_UPGRADE = 5125;
    private static DevFirmwareCheckManager sInstance;
    private final List<OnDevFirmwareCheckResultListener> mListeners = new ArrayList<>();
    private final Map<String, DevFirmwareInfoBean> mFirmwares = new HashMap<>();
    /**
     * Devices with a check sent or answered; Set.add returning true is what triggers a request.
     */
    private final Set<String> mChecked = new HashSet<>();
    /**
     * Maps seq to the device id of each check awaiting an answer.
     */
    private final Map<Integer, String> mRequests = new HashMap<>();
    private int mUserId;
    private int mSeq;

    private DevFirmwareCheckManager() {
        mUserId = FunSDK.GetId(mUserId, this);
    }

    public static synchronized DevFirmwareCheckManager getInstance(OnDevFirmwareCheckResultListener listener) {
        if (sInstance == null) {
            sInstance = new DevFirmwareCheckManager();
        }
        // Every call with a new listener adds it and the same listener is never added twice;
        // listeners stay until removeListener or release.
        if (listener != null && !sInstance.mListeners.contains(listener)) {
            sInstance.mListeners.add(listener);
        }
        return sInstance;
    }

    /** Whether newer firmware is known; a device not checked yet is checked now. */
    public boolean checkDevFirmwareFromLocal(String devId) {
        // A device already marked sends nothing, even while its first check is pending, so the
        // result stays false until the answer arrives.
        if (mChecked.add(devId)) {
            int seq = ++mSeq;
            mRequests.put(seq, devId);
            FunSDK.DevCheckUpgradeAllNet(mUserId, devId, seq);
        }
        return mFirmwares.containsKey(devId);
    }

    /** Forgets the device's firmware, e.g. once it was upgraded; it is checked again when asked. */
    public void removeFirmwareInfo(String devId) {
        mFirmwares.remove(devId);
        mChecked.remove(devId);
    }

    public void removeListener(OnDevFirmwareCheckResultListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Only the listeners are cleared; the firmware cache and the checked set survive.
     */
    public void release() {
        mListeners.clear();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        String devId = mRequests.remove(msgContent.seq);
        if (msg.what != MSG_CHECK_UPGRADE || devId == null) {
            return 0;
        }
        DevFirmwareInfoBean firmware = null;
        // A positive arg1 means an upgrade was found; missing data parses as "{}", so listeners
        // still receive a non-null bean.
        if (msg.arg1 > 0) {
            firmware = JSON.parseObject(msgContent.pData != null ? G.ToString(msgContent.pData) : "{}",
                    DevFirmwareInfoBean.class);
            mFirmwares.put(devId, firmware);
        } else {
            // Zero or negative means no upgrade is known; only a negative (failed) check is
            // unmarked so the next call retries, while 0 stays checked.
            mFirmwares.remove(devId);
            if (msg.arg1 < 0) {
                mChecked.remove(devId);
            }
        }
        // Iterates a copy so a listener may remove itself inside the callback.
        for (OnDevFirmwareCheckResultListener listener : new ArrayList<>(mListeners)) {
            listener.onCheckDevFirmwareResult(devId, firmware);
        }
        return 0;
    }

    public interface OnDevFirmwareCheckResultListener {
        void onCheckDevFirmwareResult(String devId, DevFirmwareInfoBean firmware);
    }
}
