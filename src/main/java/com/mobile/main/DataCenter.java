/*
 * Keeps, in one process-wide instance, the app's choices of device and channel, and facts about
 * each device kept in memory by device id: how it is reached, whether it was logged into, its
 * system info and OEM ids. Device facts that the user's list holds (type, permissions) are read
 * fresh from DevDataCenter on each call, so they follow the store. The lists and maps handed out
 * are the live objects, shared with every caller. Some per-device flags come from SPUtil settings
 * under keys built from the device id. All state is lost when the process ends.
 */
package com.mobile.main;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.jf.arms.utils.SPUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.NetWorkWiFiBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.sydevia.data.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The app's device data: the current device and channel, and what the app learns about each
 * device. The devices themselves are the user's list in the SDK's device store, read through
 * DevDataCenter, so a device the user has not added is unknown here too.
 */
public final class DataCenter {
    /** Login types: 1 by account (the app's way), 2 local, 3 the device's own access point. */
    private static final int LOGIN_BY_ACCOUNT = 1;
    /** Push type 1: alarms come through the cloud push server. */
    private static final int PUSH_TYPE_CLOUD = 1;
    /**
     * Made when the class loads; every caller shares this one instance.
     */
    private static final DataCenter sInstance = new DataCenter();

    /**
     * setCurDevId refreshes mCurDevType as well, while setCurDevType can change the type alone.
     */
    private String mCurDevId;
    private int mCurChnId;
    private int mCurDevType;
    /**
     * mDevIds and mDevTypes are parallel arrays: the type at index i belongs to the device at
     * index i.
     */
    private String[] mDevIds;
    private int[] mDevTypes;
    /**
     * The setter replaces the list, and the getter returns the same object, so callers share and
     * may change it.
     */
    private List<AlarmInfo> mAlarmInfos = new ArrayList<>();
    private List<ScanResult> mWifiList = new ArrayList<>();
    /**
     * An entry is made by deviceInfo the first time a device is asked about, and is never removed.
     */
    private final Map<String, DeviceInfo> mDeviceInfos = new HashMap<>();
    /**
     * updateDeviceInfo adds to this set and curDevLogout removes from it; it is in memory only, so
     * every device is first-login again after a restart.
     */
    private final Set<String> mLoggedInDevs = new HashSet<>();
    private final Map<String, SystemInfoBean> mSystemInfos = new HashMap<>();
    private final Map<String, Integer> mChipOEMIds = new HashMap<>();
    private final Map<String, String> mMfrsOemIds = new HashMap<>();
    /**
     * A TreeMap sorts its keys, so all keys put here must be comparable with each other.
     */
    private final TreeMap<Object, Object> mRecordFileFlag = new TreeMap<>();
    private final List<DownloadInfo> mDownloadList = new ArrayList<>();
    private final NetWorkWiFiBean mNetWifiInfo = new NetWorkWiFiBean();

    public static DataCenter getInstance() {
        return sInstance;
    }

    /** The device as the SDK's store holds it, or null when the user has not added it. */
    public SDBDeviceInfo getDBDeviceInfo(String devId) {
        XMDevInfo devInfo = DevDataCenter.getInstance().getDevInfo(devId);
        // A missing device and a store entry without SDB info both give null.
        return devInfo == null ? null : devInfo.getSdbDevInfo();
    }

    /** The device whose serial number has this hash, the seq that per-device SDK calls carry. */
    public SDBDeviceInfo getDBDeviceInfoByHashCode(int hashCode) {
        // Devices are tried in list order, and the first whose id hash matches wins; with none,
        // the result is null.
        for (String devId : DevDataCenter.getInstance().getDevList()) {
            if (devId.hashCode() == hashCode) {
                return getDBDeviceInfo(devId);
            }
        }
        return null;
    }

    public boolean isDevExist(String devId) {
        return getDBDeviceInfo(devId) != null;
    }

    /** The device's type, or 0 when it is not in the list. */
    public int getDeviceType(String devId) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        // A device with type 0 and a missing device both give 0.
        return info == null ? 0 : info.st_7_nType;
    }

    public String getCurDevId() {
        return mCurDevId;
    }

    public void setCurDevId(String devId) {
        mCurDevId = devId;
        // The type is read from the store now; a device not in the list gives 0 until
        // setCurDevType is called.
        mCurDevType = getDeviceType(devId);
    }

    public int getCurChnId() {
        return mCurChnId;
    }

    public void setCurChnId(int chnId) {
        mCurChnId = chnId;
    }

    public int getCurDevType() {
        return mCurDevType;
    }

    public void setCurDevType(int devType) {
        mCurDevType = devType;
    }

    /** The devices shown together in the four-window view. */
    public void setFourScreenData(String[] devIds, int[] devTypes) {
        mDevIds = devIds;
        mDevTypes = devTypes;
    }

    public String[] getDevIds() {
        return mDevIds;
    }

    public int[] getDevTypes() {
        return mDevTypes;
    }

    /** How the app reaches the current device, as last reported. */
    public DeviceInfo getDevInfo() {
        // Asking for the current device also makes its empty entry when there is none.
        return mCurDevId == null ? null : deviceInfo(mCurDevId);
    }

    private DeviceInfo deviceInfo(String devId) {
        DeviceInfo info = mDeviceInfos.get(devId);
        if (info == null) {
            info = new DeviceInfo(devId);
            mDeviceInfos.put(devId, info);
        }
        return info;
    }

    /** Notes the connection type the SDK reported for the device; it counts as logged in since. */
    public void updateDeviceInfo(String devId, int netConnectType) {
        // The connection type is kept even for a device not in the list.
        deviceInfo(devId).nNetConnnectType = netConnectType;
        mLoggedInDevs.add(devId);
    }

    public void updateDeviceInfo(String devId, SystemInfoBean systemInfo, int netConnectType) {
        addSystemInfo(devId, systemInfo);
        // The system info is stored before the device counts as logged in.
        updateDeviceInfo(devId, netConnectType);
    }

    /** Whether the app has not yet reached the device in this run. */
    public boolean isFirstLoginDev(Context context, String devId) {
        return !mLoggedInDevs.contains(devId);
    }

    /** Logs out of the current device; the answer goes to the given SDK user id. */
    public void curDevLogout(int userId, int seq) {
        // The logout is sent to the SDK first; the device is then dropped from the logged-in set
        // whatever the answer.
        FunSDK.DevLogout(userId, mCurDevId, seq);
        mLoggedInDevs.remove(mCurDevId);
    }

    public void addSystemInfo(String devId, SystemInfoBean systemInfo) {
        mSystemInfos.put(devId, systemInfo);
    }

    public Map<String, SystemInfoBean> getSystemInfoBeanMap() {
        return mSystemInfos;
    }

    public void setChipOEMId(String devId, int chipOEMId) {
        mChipOEMIds.put(devId, chipOEMId);
    }

    public int getChipOEMId(String devId) {
        Integer id = mChipOEMIds.get(devId);
        // A device never set gives 0.
        return id == null ? 0 : id;
    }

    public void setMfrsOemIdMaps(String devId, String mfrsOemId) {
        mMfrsOemIds.put(devId, mfrsOemId);
    }

    public String getMfrsOemIdMaps(String devId) {
        // A device never set gives null.
        return mMfrsOemIds.get(devId);
    }

    /** The alarms a list screen hands the screen it opens. */
    public List<AlarmInfo> getAlarmInfos() {
        return mAlarmInfos;
    }

    public void setAlarmInfos(List<AlarmInfo> alarmInfos) {
        mAlarmInfos = alarmInfos;
    }

    public List<ScanResult> getWifiList() {
        return mWifiList;
    }

    public void setWifiList(List<ScanResult> wifiList) {
        mWifiList = wifiList;
    }

    /** The Wi-Fi settings that the app fills and sends to the device. */
    public NetWorkWiFiBean getNetWifiInfo() {
        return mNetWifiInfo;
    }

    public TreeMap<Object, Object> getRecordFileFlag() {
        return mRecordFileFlag;
    }

    public List<DownloadInfo> getDownloadList() {
        return mDownloadList;
    }

    public int getLoginSType(Context context) {
        // The answer is always 1, whatever the context, so isLoginByAccount is always true.
        return LOGIN_BY_ACCOUNT;
    }

    public boolean isLoginByAccount(Context context) {
        return getLoginSType(context) == LOGIN_BY_ACCOUNT;
    }

    public String getCurrentLoginUser() {
        return LocalDataManager.getInstance().getAccountUserNameFromLocal();
    }

    public int getPushType() {
        return PUSH_TYPE_CLOUD;
    }

    /** A two-lens device's pictures are scaled to the single-picture size before saving. */
    public boolean needChangeImageSize(Context context, String devId) {
        // The setting key is the prefix followed by the device id, for example
        // "MultiLensTwoSensor" + "abc" gives "MultiLensTwoSensorabc"; with no such setting the
        // answer is false.
        return SPUtil.getInstance(context).getSettingParam("MultiLensTwoSensor" + devId, false);
    }

    public boolean isFishVRVideo(Context context, String devId, int chnId) {
        // The key joins the device id and channel with no separator, for example "is_fish" + "abc"
        // + 1 gives "is_fishabc1".
        return SPUtil.getInstance(context).getSettingParam("is_fish" + devId + chnId, false);
    }

    public boolean hasPermissionModifyConfig(String devId) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        return info != null && info.hasPermissionModifyConfig();
    }

    public boolean hasPermissionModifyPwd(String devId) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        return info != null && info.hasPermissionModifyPwd();
    }

    public boolean hasPermissionAlarmPush(String devId) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        return info != null && info.hasPermissionAlarmPush();
    }

    public boolean hasPermissionDeleteAlarmInfo(String devId) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        return info != null && info.hasPermissionDeleteAlarmInfo();
    }

    public boolean hasPermissionViewCloudWeb(String devId) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        return info != null && info.hasPermissionViewCloudWeb();
    }

    public boolean hasPermissionViewCloudVideo(String devId) {
        return hasSharedPermission(devId, "ViewCloudVideo");
    }

    public boolean hasPermissionDeleteCloudVideo(String devId) {
        return hasSharedPermission(devId, "DeleteCloudVideo");
    }

    public boolean hasPermissionLocalStorage(String devId) {
        return hasSharedPermission(devId, "LocalStorage");
    }

    public boolean hasPermissionPTZ(String devId) {
        return hasSharedPermission(devId, "PTZ");
    }

    public boolean hasPermissionIntercom(String devId) {
        return hasSharedPermission(devId, "Intercom");
    }

    /** The owner may do everything; a user the device is shared with what the share names. */
    private boolean hasSharedPermission(String devId, String permission) {
        SDBDeviceInfo info = getDBDeviceInfo(devId);
        // A device that is not shared passes every permission name; a shared one passes only when
        // StringUtils.contains finds the name in the share's permissions.
        return info != null && (!info.isSharedDev()
                || StringUtils.contains(info.getOtherShareDevUserBean().getPermissions(), permission));
    }
}
