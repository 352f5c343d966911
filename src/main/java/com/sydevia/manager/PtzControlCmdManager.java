/*
 * Singleton that reads and writes PTZ flip/mirror settings through FunSDK and caches them per
 * devId_chnId key. Each request gets a fresh sequence number mapped to its key, so the single
 * OnFunSDKResult callback can route each answer back to its key. A get caches the parsed config
 * and reports it, while a set only reports success. The channel a key was last read from is
 * remembered and reused when writing, so calling getPtzCmdConfig before setPtzCmdConfig decides
 * where a write goes. Only one listener is held at a time.
 */
package com.sydevia.manager;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.UartPTZControlCmd;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.sydevia.utils.Define;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes a device's "Uart.PTZControlCmd" config, which says whether its PTZ turns the
 * other way up (flip) or the other way round (mirror), and keeps it per device and channel
 * (key devId + "_" + chnId). Results go to the OnPTZCmdListener, a read with that key.
 */
public class PtzControlCmdManager implements IFunSDKResult {
    private static final String CFG_NAME = "Uart.PTZControlCmd";
    /**
     * The get and set answer ids; OnFunSDKResult ignores every other message.
     */
    private static final int MSG_GET_CONFIG = 5128;
    private static final int MSG_SET_CONFIG = 5129;
    private static PtzControlCmdManager sInstance;
    /**
     * Last known config per key. A set writes here before the device answers, and a failed set
     * leaves that value in place.
     */
    private final Map<String, UartPTZControlCmd> mCmds = new HashMap<>();
    /**
     * Pending requests, mapping sequence number to key; an entry is removed when its answer
     * arrives, so an unknown or repeated seq is dropped.
     */
    private final Map<Integer, String> mRequests = new HashMap<>();
    /** The channel each key's config was read from (-1: the device's), where it is written back. */
    private final Map<String, Integer> mChns = new HashMap<>();
    private int mUserId;
    /**
     * Incremented per request and passed as seq; the answer's MsgContent.seq is looked up against
     * it.
     */
    private int mSeq;
    private boolean mIsNeedShowError;
    private OnPTZCmdListener mListener;

    private PtzControlCmdManager() {
        // Registers this object to receive FunSDK results; mUserId identifies it in every request
        // it sends.
        mUserId = FunSDK.GetId(mUserId, this);
    }

    public static synchronized PtzControlCmdManager getInstance() {
        if (sInstance == null) {
            sInstance = new PtzControlCmdManager();
        }
        return sInstance;
    }

    public void setOnPTZCmdListener(OnPTZCmdListener listener) {
        mListener = listener;
    }

    /** Whether a failed request shows its error to the user. */
    public void setIsNeedShowError(boolean isNeedShowError) {
        mIsNeedShowError = isNeedShowError;
    }

    private static String getKey(String devId, int chnId) {
        return devId + "_" + chnId;
    }

    /**
     * Reports the config of the device (or of the channel when isChn); a known config is reported
     * at once unless refresh asks the device again.
     */
    public void getPtzCmdConfig(String devId, int chnId, boolean isChn, boolean refresh) {
        String key = getKey(devId, chnId);
        // Stored even when the cached value is returned, so a later set goes to the place this
        // read names: key dev_2 with isChn false stores -1, the device-level config.
        mChns.put(key, isChn ? chnId : -1);
        // With refresh false and a cached value, the answer comes synchronously with ret 0 and
        // nothing is sent.
        if (!refresh && mCmds.containsKey(key)) {
            if (mListener != null) {
                mListener.onGetResult(key, mCmds.get(key), 0);
            }
            return;
        }
        int seq = ++mSeq;
        mRequests.put(seq, key);
        // Channel -1 asks for the device-level config; the answer arrives later in OnFunSDKResult
        // under this seq.
        FunSDK.DevGetConfigByJson(mUserId, devId, CFG_NAME, 1024, isChn ? chnId : -1, 8000, seq);
    }

    /**
     * Keeps the config and writes it where it was read from (unread: to the channel if chnId is
     * not 0).
     */
    public void setPtzCmdConfig(String devId, int chnId, UartPTZControlCmd cmd) {
        mCmds.put(getKey(devId, chnId), cmd);
        int seq = ++mSeq;
        mRequests.put(seq, getKey(devId, chnId));
        Integer read = mChns.get(getKey(devId, chnId));
        // Traced: read earlier with isChn true and chnId 3 gives 3; never read with chnId 0 gives
        // -1 (device level); never read with chnId 2 gives 2.
        int chn = read != null ? read : chnId > 0 ? chnId : -1;
        // The payload is built with the name getFullName gives for chn, the same chn the request
        // targets.
        FunSDK.DevSetConfigByJson(mUserId, devId, CFG_NAME,
                new HandleConfigData<UartPTZControlCmd>().getSendData(HandleConfigData.getFullName(CFG_NAME, chn), cmd),
                chn, 8000, seq);
    }

    /** Writes flip and mirror as set by the user, for the channel's key (isChn: unused, the read decides). */
    public void setUartPTZControlCmd(String devId, int chnId, boolean flip, boolean mirror, boolean isChn) {
        UartPTZControlCmd cmd = new UartPTZControlCmd();
        cmd.setFlipOperation(flip);
        cmd.setMirrorOperation(mirror);
        // A fresh object replaces the cached one; only flip, mirror and the modify flag are set on
        // it.
        cmd.setModifyCfg(true);
        setPtzCmdConfig(devId, chnId, cmd);
    }

    /**
     * False when nothing is cached for the key; unlike mirror, there is no default by device type.
     */
    public boolean isFlipOperation(String devId, int chnId) {
        UartPTZControlCmd cmd = mCmds.get(getKey(devId, chnId));
        return cmd != null && cmd.isFlipOperation();
    }

    /** The known mirror setting; unknown, a consumer camera (not a multi-channel one) mirrors. */
    public boolean isMirrorOperation(String devId, int chnId, boolean isMultiChn) {
        // Single-channel devices always look up channel 0 whatever chnId is passed: isMultiChn
        // false with chnId 5 reads key dev_0.
        UartPTZControlCmd cmd = mCmds.get(getKey(devId, isMultiChn ? chnId : 0));
        if (cmd == null) {
            // Nothing cached: a single-channel consumer device gives true, a multi-channel one
            // false.
            return !isMultiChn && isConsumerDev(devId);
        }
        return cmd.isMirrorOperation();
    }

    /** A consumer camera: a single camera, not an NVR or a device with several channels. */
    public boolean isConsumerDev(String devId) {
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        // A device with no database info is not a consumer device.
        return info != null && !Define.isNVR(info.st_7_nType) && info.getChnCount() <= 1;
    }

    /** The channel's camera is a consumer one: a base station's cameras are, as are consumer cameras. */
    public boolean isConsumerChn(String devId, int chnId) {
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(devId);
        // An unknown device gives false; otherwise a WBS type alone is enough, else the
        // consumer-device test decides.
        return info != null && (Define.isWBS(info.st_7_nType) || isConsumerDev(devId));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Removed before the id check, so every answer frees its pending entry even when it is
        // then ignored.
        String key = mRequests.remove(msgContent.seq);
        if (key == null || (msg.what != MSG_GET_CONFIG && msg.what != MSG_SET_CONFIG)) {
            return 0;
        }
        // A negative arg1 is the failure code; it is shown only after setIsNeedShowError(true).
        if (msg.arg1 < 0 && mIsNeedShowError) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, msgContent.str, true);
        }
        // A set reports only success or failure; the value cached at set time stays either way.
        if (msg.what == MSG_SET_CONFIG) {
            if (mListener != null) {
                mListener.onSetResult(msg.arg1 >= 0);
            }
            return 0;
        }
        // Starts from the cached config, so a failed or unparsable read still reports the last
        // known value (or null), with the code in ret.
        UartPTZControlCmd cmd = mCmds.get(key);
        if (msg.arg1 >= 0 && msg.arg1 >= 0 && msgContent.pData != null) {
            HandleConfigData<UartPTZControlCmd> data = new HandleConfigData<>();
            if (data.getDataObj(G.ToString(msgContent.pData), UartPTZControlCmd.class)) {
                cmd = data.getObj();
                mCmds.put(key, cmd);
            }
        }
        if (mListener != null) {
            // The first argument is the key devId_chnId, not the bare device id.
            mListener.onGetResult(key, cmd, msg.arg1);
        }
        return 0;
    }

    public interface OnPTZCmdListener {
        void onGetResult(String devId, UartPTZControlCmd uartPTZControlCmd, int ret);

        void onSetResult(boolean isSuccess);
    }
}
