package com.jf.arms.xmmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jf.arms.bean.doorlock.DoorLockSettingBean;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.entity.DownloadInfo;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PeripheralResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.UserResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.lib.sdk.bean.AlarmInfoBean;
import com.manager.db.DevDataCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): what the app keeps
 * locally about the account. Devices are the families' device lists of the web service, cached by
 * serial number so that what screens set on a device (tokens) stays, named as the service names it; the device types'
 * abilities are those the app stored after asking the service. A device is known by its SDK device
 * type (a numeric pid: door bells, door locks and cameras) or by a product type of the service, whose
 * kind (parent pid) is one of the KIND_ values.
 */
public final class LocalDataManager {
    /** The SDK device type of door bells. */
    private static final String PID_DOOR_BELL = "21";
    /** The SDK device type of door locks. */
    private static final String PID_DOOR_LOCK = "26";
    /** Kinds of product types: the VIoT lock with a camera (its own home screen), the VIoT door bell, the video pet feeder, the DIY camera. */
    public static final String KIND_VIOT_LOCK = "viot_lock";
    public static final String KIND_VIOT_BELL = "viot_bell";
    public static final String KIND_VIDEO_FEEDER = "video_feeder";
    public static final String KIND_DIY_CAMERA = "diy_camera";
    private static final LocalDataManager sInstance = new LocalDataManager();

    private final Map<String, GroupDeviceListResp> mDevices = new LinkedHashMap<>();
    private final Map<String, BasePageResp<PropValueListResp>> mAbilities = new HashMap<>();
    /** The kind of each product type the service named. */
    private final Map<String, String> mKinds = new HashMap<>();
    private final Map<String, PeripheralResp> mPeripherals = new HashMap<>();
    private final Map<String, String> mGuideUrls = new HashMap<>();
    private final Map<String, Map<String, Object>> mPropValues = new HashMap<>();
    private final Map<String, Integer> mFeedingStates = new HashMap<>();
    private final Map<String, AlarmInfoBean> mIprAlarms = new HashMap<>();
    private final Map<String, DoorLockSettingBean> mDoorLockSettings = new HashMap<>();
    private final Map<String, Integer> mChildLayoutPages = new HashMap<>();
    private final Map<String, Timer> mAddDeviceDefaults = new HashMap<>();
    private final Set<String> mAlarmCountDowns = new HashSet<>();
    private List<DownloadInfo> mDownloadList = new ArrayList<>();
    private String mCurrentDevId;
    private String mSingleFragmentDevId;
    private boolean mHaveMsgUnRead;
    private boolean mDeepSleepDialogShowed;
    private int mShowStatusUPLogDialog;

    public static LocalDataManager getInstance() {
        return sInstance;
    }

    public interface OnGetDevTypeResultListener {
        void getDevTypeResult(GroupDeviceListResp devTypeResp);
    }

    public interface OnCheckDevAddedResultListener {
        void checkDevAdded(BaseResp<String> result);
    }

    /** The family's devices from the web service, keeping the cached object of each device. */
    public synchronized List<GroupDeviceListResp> getDevListFromGroup(String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userGroupId", groupId);
        String[] sign = RetrofitUtils.getTimeMillAndSign();
        BaseResp<BasePageResp<GroupDeviceListResp>> resp = RetrofitUtils.getInstance().create()
                .queryGroupDeviceById(sign[0], sign[1], params).toBlocking().first();
        List<GroupDeviceListResp> list = new ArrayList<>();
        for (GroupDeviceListResp dev : resp.getData().data) {
            GroupDeviceListResp cached = mDevices.get(dev.getDeviceNo());
            if (cached == null) {
                mDevices.put(dev.getDeviceNo(), dev);
                cached = dev;
                loadType(dev);
            }
            // its name is the one the service now gives (a device renamed in its settings)
            cached.setDeviceName(dev.getDeviceName());
            list.add(cached);
        }
        return list;
    }

    /** Keeps the kind of the device's product type and the type's abilities, asking the service once. */
    private void loadType(GroupDeviceListResp dev) {
        if (isTraditionDevWithPid(dev.getPid()) || mAbilities.containsKey(dev.getPid())) {
            return;
        }
        mKinds.put(dev.getPid(), dev.getParentPid());
        Map<String, Object> params = new HashMap<>();
        params.put("pid", dev.getPid());
        String[] sign = RetrofitUtils.getTimeMillAndSign();
        mAbilities.put(dev.getPid(), RetrofitUtils.getInstance().create()
                .queryDeviceTypePropList(sign[0], sign[1], params).toBlocking().first().getData());
    }

    public synchronized List<GroupDeviceListResp> getDevListFromRoom(String groupId, String roomId) {
        List<GroupDeviceListResp> list = new ArrayList<>();
        for (GroupDeviceListResp dev : getDevListFromGroup(groupId)) {
            if (roomId == null || roomId.equals(dev.getRoomId())) {
                list.add(dev);
            }
        }
        return list;
    }

    public synchronized List<String> getDevIdListByGroup(String groupId) {
        List<String> ids = new ArrayList<>();
        for (GroupDeviceListResp dev : getDevListFromGroup(groupId)) {
            ids.add(dev.getDeviceNo());
        }
        return ids;
    }

    public synchronized List<String> getDevIdList() {
        return new ArrayList<>(mDevices.keySet());
    }

    /** Devices other accounts share with this one; the stand-in account has none. */
    public List<GroupDeviceListResp> getShareDevList() {
        return new ArrayList<>();
    }

    public synchronized GroupDeviceListResp getDevInfo(String devId) {
        return mDevices.get(devId);
    }

    public synchronized GroupDeviceListResp getDevInfoInUserGroup(String devId, String groupId) {
        GroupDeviceListResp dev = mDevices.get(devId);
        return dev != null && groupId != null && groupId.equals(dev.getUserGroupId()) ? dev : null;
    }

    public synchronized boolean isDevExist(String devId) {
        return mDevices.containsKey(devId);
    }

    public synchronized void removeDevInfo(String devId) {
        mDevices.remove(devId);
    }

    public synchronized void removeAllGroupDevFromLocal(String groupId) {
        mDevices.values().removeIf(dev -> groupId.equals(dev.getUserGroupId()));
    }

    /** Orders the cached devices of the family by name. */
    public synchronized void sortDevGroupInfoMap(String groupId) {
        List<GroupDeviceListResp> devices = new ArrayList<>(mDevices.values());
        devices.sort((a, b) -> String.valueOf(a.getDeviceName()).compareTo(String.valueOf(b.getDeviceName())));
        mDevices.clear();
        for (GroupDeviceListResp dev : devices) {
            mDevices.put(dev.getDeviceNo(), dev);
        }
    }

    /** The device type's own entry: a device whose pid names the type and its name. */
    public void getDevTypeInfoFromLocal(String pid, OnGetDevTypeResultListener listener) {
        GroupDeviceListResp type = new GroupDeviceListResp();
        type.setPid(pid);
        type.setParentPid(mKinds.get(pid));
        type.setDeviceTypeName("Camera");
        listener.getDevTypeResult(type);
    }

    /** A device can be added unless the account holds it already. */
    /** Answers later on the main looper, as the server would. */
    public void checkDevIsCanAdd(String devId, OnCheckDevAddedResultListener listener) {
        BaseResp<String> resp = isDevExist(devId) ? new BaseResp<>(4009, "device already added", null)
                : new BaseResp<>(BaseResp.SUCCESS, "success", devId);
        new Handler(Looper.getMainLooper()).post(() -> listener.checkDevAdded(resp));
    }

    public String getCurrentDevId() {
        return mCurrentDevId;
    }

    public void setCurrentDevId(String devId) {
        mCurrentDevId = devId;
    }

    public String getSingleFragmentDevId() {
        return mSingleFragmentDevId;
    }

    public void setSingleFragmentDevId(String devId) {
        mSingleFragmentDevId = devId;
    }

    public String getAccountUserNameFromLocal() {
        return getUserInfo().getUsername();
    }

    /** The logged-in account of the stand-in. */
    public UserResp getUserInfo() {
        UserResp user = new UserResp();
        user.setUserId("1");
        user.setUsername("user");
        user.setNickname("user");
        return user;
    }

    public boolean isHaveMsgUnRead() {
        return mHaveMsgUnRead;
    }

    public void setHaveMsgUnRead(boolean have) {
        mHaveMsgUnRead = have;
    }

    public boolean isDeepSleepDialogShowed() {
        return mDeepSleepDialogShowed;
    }

    public void setDeepSleepDialogShowed(boolean showed) {
        mDeepSleepDialogShowed = showed;
    }

    public int getShowStatusUPLogDialog() {
        return mShowStatusUPLogDialog;
    }

    public void setShowStatusUPLogDialog(int status) {
        mShowStatusUPLogDialog = status;
    }

    public List<DownloadInfo> getDownloadList() {
        return mDownloadList;
    }

    public void setDownloadList(List<DownloadInfo> list) {
        mDownloadList = list;
    }

    public void addAbilityByPidToLocalMap(String pid, BasePageResp<PropValueListResp> abilities) {
        mAbilities.put(pid, abilities);
    }

    /** The ability list stored for the type; callers read it with the item type they expect. */
    @SuppressWarnings("unchecked")
    public <T> BasePageResp<T> getAbilityByPidFromLocal(String pid) {
        return (BasePageResp<T>) mAbilities.get(pid);
    }

    /** Keeps the peripherals (JSON) that a device type's ability list named. */
    public void addStaticConfigByPidToLocalMap(String pid, String peripherals) {
        mPeripherals.put(pid, new com.google.gson.Gson().fromJson(peripherals, PeripheralResp.class));
    }

    public PeripheralResp getDevPeripherals(String pid) {
        return mPeripherals.get(pid);
    }

    /** Whether the type's ability list holds the property. */
    private boolean hasAbility(String pid, String prop) {
        BasePageResp<PropValueListResp> abilities = mAbilities.get(pid);
        if (abilities != null) {
            for (PropValueListResp item : abilities.data) {
                if (prop.equals(item.getPropCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean supportPowerSaving(String pid) {
        return hasAbility(pid, DeviceConstant.DevPropEnum.POWER_SAVING_MODE.getProp());
    }

    public boolean supportSoundRecord(String pid) {
        return hasAbility(pid, DeviceConstant.DevPropEnum.SOUND_RECORD.getProp());
    }

    public boolean supportInfraredMode(String pid) {
        return hasAbility(pid, DeviceConstant.DevPropEnum.INFRAGRED_MODE.getProp());
    }

    /** The switch modes of the DIY camera's switches. */
    public boolean supportSwitchMode(String pid) {
        return hasAbility(pid, "switchMode");
    }

    public boolean supportSleepThresholdSwitch(String pid) {
        return hasAbility(pid, "sleepThresholdSwitch");
    }

    /** The PIR (human body) detection. */
    public boolean supportIotDetection(String pid) {
        return hasAbility(pid, "iotDetection");
    }

    public boolean supportSDCard(String pid) {
        return isTraditionDevWithPid(pid);
    }

    public boolean supportTempPwd(String pid) {
        return false;
    }

    public String getGuideUrlFromLocal(String pid) {
        return mGuideUrls.get(pid);
    }

    public void setGuideGifUrlToLocal(String pid, String url) {
        mGuideUrls.put(pid, url);
    }

    /** A device known by its SDK device type (a numeric pid, or none). */
    public boolean isTraditionDevWithPid(String pid) {
        return pid == null || pid.isEmpty() || pid.matches("\\d+");
    }

    public boolean isIOTDevByPid(String pid) {
        return !isTraditionDevWithPid(pid);
    }

    public boolean isIOTDev(String devId) {
        GroupDeviceListResp dev = getDevInfo(devId);
        return dev != null && isIOTDevByPid(dev.getPid());
    }

    public boolean isLowPowerDev(String devId) {
        return DevDataCenter.getInstance().isLowPowerDev(devId);
    }

    public boolean isLowPowerDevByPid(String pid, String parentPid) {
        return PID_DOOR_BELL.equals(pid) || PID_DOOR_BELL.equals(parentPid) || PID_DOOR_LOCK.equals(pid) || PID_DOOR_LOCK.equals(parentPid);
    }

    public boolean isSupportDoorBell(String pid) {
        return PID_DOOR_BELL.equals(pid);
    }

    /** Whether the device uses a token (not a password) to log in: an IoT device. */
    public boolean isTokenLoginDev(String devId) {
        return isIOTDev(devId);
    }

    /** The portrait live view is for IoT devices but the VIoT door bell; cameras use the landscape one. */
    public boolean isSupportPortrait(String devId, String pid) {
        return isIOTDevByPid(pid) && !KIND_VIOT_BELL.equals(mKinds.get(pid));
    }

    public boolean isSupportPortrait(String devId, String pid, String parentPid) {
        return isSupportPortrait(devId, pid) || isIOTDevByPid(parentPid) && !KIND_VIOT_BELL.equals(parentPid);
    }

    public boolean isFishEyeByDevId(Context context, String devId) {
        return SPUtil.getInstance(context).getSettingParam("is_fish" + devId, false);
    }

    public boolean isDebugDev(String devId) {
        return false;
    }

    public boolean isTraditionalDoorLock(String pid) {
        return false;
    }

    public boolean isBleDoorLockByPid(String productId) {
        return false;
    }

    public boolean isBleDoorlock(GroupDeviceListResp dev) {
        return false;
    }

    public boolean isIoTDoorLock(GroupDeviceListResp dev) {
        return isKind(dev, KIND_VIOT_LOCK);
    }

    private static boolean isKind(GroupDeviceListResp dev, String kind) {
        return dev != null && kind.equals(dev.getParentPid());
    }

    /** A door lock is known by its SDK device type. */
    public boolean isDoorLock(GroupDeviceListResp dev) {
        return dev != null && PID_DOOR_LOCK.equals(dev.getPid());
    }

    public boolean isNewDoorLockHomeDev(GroupDeviceListResp dev) {
        return isKind(dev, KIND_VIOT_LOCK);
    }

    public boolean isIOTDoorBell(GroupDeviceListResp dev) {
        return isKind(dev, KIND_VIOT_BELL);
    }

    public boolean isShowCallDevByPid(GroupDeviceListResp dev) {
        return false;
    }

    public boolean isVideoPetFeed(GroupDeviceListResp dev) {
        return isKind(dev, KIND_VIDEO_FEEDER);
    }

    public boolean isXM530VideoPetFeed(String pid) {
        return false;
    }

    public boolean isBLEPetFeed(GroupDeviceListResp dev) {
        return false;
    }

    public boolean isDIYCamera(GroupDeviceListResp dev) {
        return isKind(dev, KIND_DIY_CAMERA);
    }

    public boolean isMultiSocket(String pid) {
        return false;
    }

    public boolean isPanel(String pid) {
        return false;
    }

    public boolean isTwoLensViewByPid(String pid) {
        return false;
    }

    /** The last value a device reported for the property (its event id). */
    public synchronized Object getPropValue(String devId, String propId) {
        Map<String, Object> values = mPropValues.get(devId);
        return values == null ? null : values.get(propId);
    }

    public synchronized void setPropValue(String devId, String propId, Object value) {
        Map<String, Object> values = mPropValues.get(devId);
        if (values == null) {
            values = new HashMap<>();
            mPropValues.put(devId, values);
        }
        values.put(propId, value);
    }

    public int getDevFeedingStateFromLocal(String devId) {
        Integer state = mFeedingStates.get(devId);
        return state == null ? 0 : state;
    }

    public void setDevFeedingStateToLocal(String devId, int state) {
        mFeedingStates.put(devId, state);
    }

    /** Power states of the device's sockets by channel; the stand-in's devices have none. */
    public HashMap<Integer, String> getDevChildPowerStatusMapFromLocal(String devId) {
        return new HashMap<>();
    }

    public HashMap<Integer, String> getDevChildChannelNameMapFromLocal(String devId) {
        return new HashMap<>();
    }

    public void setDevChildLayoutPage(String devId, int page) {
        mChildLayoutPages.put(devId, page);
    }

    public AlarmInfoBean getIprAlarm(String devId) {
        return mIprAlarms.get(devId);
    }

    public void saveIprAlarm(String devId, AlarmInfoBean alarm) {
        mIprAlarms.put(devId, alarm);
    }

    public void deleteIprAlarm(String devId) {
        mIprAlarms.remove(devId);
    }

    public DoorLockSettingBean getDoorLockSettingFromLocal(String devId) {
        return mDoorLockSettings.get(devId);
    }

    public void setDoorLockSettingMap(String devId, DoorLockSettingBean setting) {
        mDoorLockSettings.put(devId, setting);
    }

    /** Alarms whose door is waiting to be opened, with a countdown shown. */
    public boolean isAlarmNeedShowCountDown(String alarmId) {
        return mAlarmCountDowns.contains(alarmId);
    }

    public void removeAlarmDoorCountDown(String alarmId) {
        mAlarmCountDowns.remove(alarmId);
    }

    /** Whether the device's alarms are linked to this phone's push, as noted locally. */
    public boolean isPushLinkedFromLocal(String devId) {
        return new JLinkPushManager().isAlarmLinked(devId);
    }

    /** Timers of devices just added, which keep their default settings for a while. */
    public Map<String, Timer> getAddDeviceDefaultMap() {
        return mAddDeviceDefaults;
    }

    public Timer isInAddDeviceDefaultTime(String devId) {
        return mAddDeviceDefaults.get(devId);
    }
}
