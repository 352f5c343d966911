package com.manager.sysability;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): a device's abilities from the
 * capability server (FunSDK.SysGetDevCapabilitySet), kept on the phone per device, such as the
 * cloud storage keys xmc.css.vid.support / enable / normal.
 */
public class SysAbilityManager implements IFunSDKResult {
    private static SysAbilityManager instance;
    private final int userId = FunSDK.RegUser(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, SysDevAbilityInfoBean> abilities = new HashMap<>();
    private final Set<String> needRefreshFlowStates = new HashSet<>();
    private final SparseArray<Request> requests = new SparseArray<>();
    private int seq;

    private static class Request {
        final String devId;
        final SysDevAbilityInfoBean ability;
        final OnSysAbilityResultListener<Map<String, Object>> listener;

        Request(String devId, SysDevAbilityInfoBean ability, OnSysAbilityResultListener<Map<String, Object>> listener) {
            this.devId = devId;
            this.ability = ability;
            this.listener = listener;
        }
    }

    public static synchronized SysAbilityManager getInstance() {
        if (instance == null) {
            instance = new SysAbilityManager();
        }
        return instance;
    }

    /**
     * Answers the abilities of the groups named (e.g. "xmc.service"), from the phone unless
     * isRefresh or none are kept yet.
     */
    public void isSupports(Context context, String devId, boolean isRefresh,
                           OnSysAbilityResultListener<Map<String, Object>> listener, String... abilityGroups) {
        SysDevAbilityInfoBean kept = abilities.get(devId);
        if (!isRefresh && kept != null) {
            handler.post(() -> listener.onSupportResult(kept.getConfigSupports(), false));
            return;
        }
        XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
        SysDevAbilityInfoBean ability = new SysDevAbilityInfoBean(DevDataCenter.getInstance().getSystemInfo(devId),
                devId, devInfo == null ? 0 : devInfo.getDevType());
        requests.put(++seq, new Request(devId, ability, listener));
        FunSDK.SysGetDevCapabilitySet(userId, ability.getSendJson(context, abilityGroups), seq);
    }

    /** Whether devId has the ability key as far as the phone knows; listener (may be null) gets the server's answer. */
    public boolean isSupport(Context context, String devId, String key, boolean isRefresh,
                             OnSysAbilityResultListener<Boolean> listener) {
        isSupports(context, devId, isRefresh, (result, isFromServer) -> {
            if (listener != null) {
                listener.onSupportResult(result == null ? null : Boolean.TRUE.equals(result.get(key)), isFromServer);
            }
        }, key);
        SysDevAbilityInfoBean kept = abilities.get(devId);
        return kept != null && Boolean.TRUE.equals(kept.getConfigSupports().get(key));
    }

    public void isSupportsRefreshFromService(Context context, String devId,
                                             OnSysAbilityResultListener<Map<String, Object>> listener, String... abilityGroups) {
        isSupports(context, devId, true, listener, abilityGroups);
    }

    public void updateDevAbility(Context context, String devId) {
        isSupports(context, devId, true, (result, isFromServer) -> {
        });
    }

    /** The stand-in's capability server pushes no live updates, so there is nothing to stop. */
    public void shutDonwUpdateDevAbility(String devId) {
    }

    public SysDevAbilityInfoBean getSysDevAbilityFromLocal(String devId) {
        return abilities.get(devId);
    }

    /** 0 no cloud storage, 1 in use, 2 expired, 3 not opened. */
    public int getDevCloudStorageState(Map<String, Object> supports) {
        if (!Boolean.TRUE.equals(supports.get("xmc.css.vid.support"))) {
            return 0;
        }
        if (!Boolean.TRUE.equals(supports.get("xmc.css.vid.enable"))) {
            return 3;
        }
        return Boolean.TRUE.equals(supports.get("xmc.css.vid.normal")) ? 1 : 2;
    }

    /** Whether the device's cloud storage is opened per channel (an NVR). */
    public boolean isDevChnCloud(Context context, String devId) {
        SysDevAbilityInfoBean kept = abilities.get(devId);
        return kept != null && kept.getConfigSupports().containsKey("xmc.css.vid.enable.channels");
    }

    /** The channels whose cloud storage is opened. */
    public List<Integer> getNormalUseChnList(Context context, String devId) {
        List<Integer> channels = new ArrayList<>();
        SysDevAbilityInfoBean kept = abilities.get(devId);
        Object value = kept == null ? null : kept.getConfigSupports().get("xmc.css.vid.enable.channels");
        if (value instanceof Collection) {
            for (Object chn : (Collection<?>) value) {
                channels.add(Integer.parseInt(chn.toString()));
            }
        }
        return channels;
    }

    public void addNeedRefreshFlowState(String devId) {
        needRefreshFlowStates.add(devId);
    }

    public boolean isNeedRefreshFlowState(String devId) {
        return needRefreshFlowStates.contains(devId);
    }

    public void removeNeedRefreshFlowState(String devId) {
        needRefreshFlowStates.remove(devId);
    }

    public void removeAllData() {
        abilities.clear();
        needRefreshFlowStates.clear();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        Request request = requests.get(ex.seq);
        if (request == null) {
            return 0;
        }
        requests.remove(ex.seq);
        if (msg.arg1 >= 0 && request.ability.parseJson(ex.str)) {
            abilities.put(request.devId, request.ability);
            request.listener.onSupportResult(request.ability.getConfigSupports(), true);
        } else {
            request.listener.onSupportResult(null, true);
        }
        return 0;
    }
}
