package com.jf.arms.http;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jf.arms.bean.banner.BannerInfoBean;
import com.jf.arms.entity.PropStatusEntity;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BasePageRespV2;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.BgResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.DeviceTypeResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.AreaResp;
import com.jf.arms.resp.RegionResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.resp.PropValueResp;
import com.jf.arms.resp.ActionResp;
import com.jf.arms.resp.ConditionResp;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.MyCronUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.DevFeeder;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Call;
import rx.Observable;

/**
 * Stand-in for the MVP app framework com.jf.arms (not served by any registry): the app's web
 * service (families, devices, scenes, timers, device properties) as an in-memory server. It keeps
 * what the app sends and answers from it; the user's devices are those of the SDK's device store,
 * all in the one family the account starts with. Every answer is a BaseResp, code 2000 on success.
 * The first two arguments of each call (time and sign) are not checked.
 */
public class ApiService {
    private static final int CODE_NOT_FOUND = 4004;
    /** Scene icon and color ids with their values (file names and colors the app draws). */
    private static final String[][] ICONS = {{"1", "scene_home"}, {"2", "scene_away"}, {"3", "scene_sleep"}, {"4", "scene_wake_up"}};
    private static final String[][] COLORS = {{"1", "#1E90FF"}, {"2", "#FF8C00"}, {"3", "#32CD32"}, {"4", "#9370DB"}};
    /** The camera's properties that scenes use: {id, code, name, value names}: what starts a scene, what a scene sets. */
    private static final String[] SCENE_CONDITION_PROP = {"1", "MotionDetect", "Motion detected", "No", "Yes"};
    private static final String[] SCENE_ACTION_PROP = {"2", "AlarmSound", "Alarm sound", "Off", "On"};
    private static final String USER_ID = "1";
    private static final String USER_NAME = "user";
    private static final String AREA_VERSION = "1";
    private static final String[][] REGIONS = {{"CN", "China"}, {"US", "United States"}, {"GB", "United Kingdom"},
            {"DE", "Germany"}, {"FR", "France"}, {"JP", "Japan"}};
    private static final String[][] AREAS = {{"11", "Beijing"}, {"31", "Shanghai"}, {"44", "Guangdong"}, {"33", "Zhejiang"}};
    /**
     * The products offered for adding: {device type id, type name, pid (the SDK device type), product
     * name, connect types (0 Wi-Fi, 2 QR code, 4 4G, 6 wired)}.
     */
    private static final String[][] OFFERED = {{"1", "Cameras", "0", "Wi-Fi camera", "0"},
            {"1", "Cameras", "0", "QR code camera", "0,2"}, {"1", "Cameras", "0", "Wired camera", "6"},
            {"1", "Cameras", "0", "Wi-Fi or wired camera", "0,6"}, {"1", "Cameras", "0", "4G camera", "4"},
            {"2", "Door bells", "21", "Door bell", "0"}};
    /**
     * The product types the service knows beyond SDK device types: {product id, kind (its parent
     * pid), the type's properties: "code" or "code=Value|Value"}. A camera that reports one of these
     * product ids is listed with it.
     */
    private static final String[][] PRODUCTS = {
            {"xmviot01", LocalDataManager.KIND_VIOT_LOCK, "powerSavingMode=Trigger|Monitor|ImageTrans", "sleepThresholdSwitch", "iotDetection"},
            {"xmviot02", LocalDataManager.KIND_VIOT_BELL},
            {"xmfeed01", LocalDataManager.KIND_VIDEO_FEEDER},
            {"xmdiy01", LocalDataManager.KIND_DIY_CAMERA, "switchMode"}};
    static final ApiService SERVER = new ApiService();

    private final Gson mGson = new Gson();
    /** The account's families by id; the first is the one the account starts with. */
    private final Map<String, UserGroupResp> mGroups = new LinkedHashMap<>();
    private final Map<String, GroupRoomResp> mRooms = new LinkedHashMap<>();
    /** Where the app put each device: {family id, room id}; others are in the first family. */
    private final Map<String, String[]> mPlaces = new HashMap<>();
    private final Map<String, SceneResp> mScenes = new LinkedHashMap<>();
    private final Map<String, TaskEntity> mTasks = new LinkedHashMap<>();
    private final Map<String, String> mTaskDevices = new HashMap<>();
    private final Map<String, String> mDeviceNames = new HashMap<>();

    private ApiService() {
        newGroup("My home");
    }

    /** A family the user creates, with the user as its creator member. */
    private UserGroupResp newGroup(String name) {
        UserGroupResp group = new UserGroupResp();
        group.setId(mGroups.isEmpty() ? "1" : UUID.randomUUID().toString());
        group.setGroupName(name);
        group.setCreator(true);
        group.setCreatorName(USER_NAME);
        UserGroupResp.GroupUserBean me = new UserGroupResp.GroupUserBean();
        me.setId(USER_ID);
        me.setUserName(USER_NAME);
        me.setUserGroupId(group.getId());
        me.setCreator(true);
        me.setAdmin(true);
        me.setCurrentUser(true);
        group.getUsers().add(me);
        mGroups.put(group.getId(), group);
        return group;
    }

    private String firstGroupId() {
        return mGroups.keySet().iterator().next();
    }

    private static <T> Observable<BaseResp<T>> ok(T data) {
        return Observable.just(new BaseResp<>(BaseResp.SUCCESS, "success", data));
    }

    private static <T> Observable<BaseResp<T>> fail(int code, String msg) {
        return Observable.just(new BaseResp<>(code, msg, null));
    }

    private static <T> BasePageResp<T> page(List<T> all) {
        BasePageResp<T> page = new BasePageResp<>();
        page.data = all;
        page.setTotal(all.size());
        page.setPageNo(1);
        page.setPageSize(all.size());
        return page;
    }

    private static String[] product(String pid) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(pid)) {
                return product;
            }
        }
        return null;
    }

    private static String param(Map<String, ?> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The devices of the family (all families when null): the SDK store's list, placed and named here. */
    private List<GroupDeviceListResp> devices(String groupId) {
        List<GroupDeviceListResp> list = new ArrayList<>();
        for (SDBDeviceInfo info : FunSDK.SysGetDevList()) {
            String[] place = mPlaces.get(info.getSN());
            String devGroup = place != null && mGroups.containsKey(place[0]) ? place[0] : firstGroupId();
            if (groupId != null && !groupId.equals(devGroup)) {
                continue;
            }
            GroupDeviceListResp dev = new GroupDeviceListResp();
            dev.setDeviceNo(info.getSN());
            String name = mDeviceNames.get(info.getSN());
            dev.setDeviceName(name != null ? name : info.getDevName());
            String[] product = product(FunSDK.SimGetDevPid(info.getSN()));
            dev.setPid(product != null ? product[0] : String.valueOf(info.st_7_nType));
            dev.setParentPid(product != null ? product[1] : null);
            dev.setDevType(info.st_7_nType);
            dev.setUserGroupId(devGroup);
            if (place != null && place[1] != null && mRooms.containsKey(place[1])) {
                dev.setRoomId(place[1]);
                dev.setRoomName(mRooms.get(place[1]).getRoomName());
            }
            dev.setDevUserName(FunSDK.DevGetLocalUserName(info.getSN()));
            list.add(dev);
        }
        return list;
    }

    /** The account's families, with the devices of each in extra by family id. */
    public synchronized Observable<BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>>> getUserGroupListByPage(
            String time, String sign, Map<String, ?> params) {
        BasePageRespV2<UserGroupResp, GroupDeviceListResp> page = new BasePageRespV2<>();
        page.data = new ArrayList<>(mGroups.values());
        page.extra = new HashMap<>();
        for (String groupId : mGroups.keySet()) {
            page.extra.put(groupId, devices(groupId));
        }
        page.setTotal(mGroups.size());
        return ok(page);
    }

    /** The devices of the family params userGroupId. */
    public synchronized Observable<BaseResp<BasePageResp<GroupDeviceListResp>>> queryGroupDeviceById(
            String time, String sign, Map<String, ?> params) {
        String groupId = param(params, "userGroupId");
        return ok(page(devices(groupId != null && mGroups.containsKey(groupId) ? groupId : firstGroupId())));
    }

    /** The products of the device type params deviceTypeId. */
    public synchronized Observable<BaseResp<BasePageResp<GroupDeviceListResp>>> queryDeviceByPid(
            String time, String sign, Map<String, ?> params) {
        List<GroupDeviceListResp> list = new ArrayList<>();
        for (String[] product : OFFERED) {
            if (product[0].equals(param(params, "deviceTypeId"))) {
                GroupDeviceListResp dev = new GroupDeviceListResp();
                dev.setDeviceTypeName(product[1]);
                dev.setPid(product[2]);
                dev.setDeviceName(product[3]);
                dev.setConnectType(product[4]);
                list.add(dev);
            }
        }
        return ok(page(list));
    }

    /** The device types of the products offered. */
    public synchronized Observable<BaseResp<List<DeviceTypeResp>>> queryDeviceType(String time, String sign, Map<String, ?> params) {
        Map<String, DeviceTypeResp> types = new LinkedHashMap<>();
        for (String[] product : OFFERED) {
            DeviceTypeResp type = new DeviceTypeResp();
            type.setId(product[0]);
            type.setDeviceTypeName(product[1]);
            types.put(product[0], type);
        }
        return ok(new ArrayList<>(types.values()));
    }

    public synchronized Observable<BaseResp<String>> addUserGroup(String time, String sign, Map<String, ?> params) {
        return ok(newGroup(param(params, "groupName")).getId());
    }

    public synchronized Observable<BaseResp<String>> updateUserGroup(String time, String sign, Map<String, ?> params) {
        UserGroupResp group = mGroups.get(param(params, "userGroupId"));
        if (group == null) {
            return fail(CODE_NOT_FOUND, "family not found");
        }
        if (params.get("groupName") != null) {
            group.setGroupName(param(params, "groupName"));
        }
        if (params.get("location") != null) {
            group.setLocation(param(params, "location"));
        }
        return ok(group.getId());
    }

    /** Deletes a family (not the last one); its devices move to the first family left. */
    public synchronized Observable<BaseResp<String>> deleteUserGroup(String time, String sign, Map<String, ?> params) {
        String groupId = param(params, "userGroupId");
        if (mGroups.size() <= 1 || mGroups.remove(groupId) == null) {
            return fail(CODE_NOT_FOUND, "family cannot be deleted");
        }
        mRooms.values().removeIf(room -> groupId.equals(room.userGroupId));
        return ok(groupId);
    }

    /** Removes a member (params userId) from the family. */
    public synchronized Observable<BaseResp<String>> removeUser(String time, String sign, Map<String, ?> params) {
        UserGroupResp group = mGroups.get(param(params, "userGroupId"));
        if (group == null || !group.getUsers().removeIf(user -> user.getId().equals(param(params, "userId")))) {
            return fail(CODE_NOT_FOUND, "member not found");
        }
        return ok(param(params, "userId"));
    }

    /** Renames a member of the family (params userId, userName). */
    public synchronized Observable<BaseResp<String>> updateUser(String time, String sign, Map<String, ?> params) {
        UserGroupResp group = mGroups.get(param(params, "userGroupId"));
        if (group != null) {
            for (UserGroupResp.GroupUserBean user : group.getUsers()) {
                if (user.getId().equals(param(params, "userId"))) {
                    user.setUserName(param(params, "userName"));
                    return ok(user.getId());
                }
            }
        }
        return fail(CODE_NOT_FOUND, "member not found");
    }

    /** The rooms made in the family params userGroupId; the server recommends none (params recommend true). */
    public synchronized Observable<BaseResp<List<GroupRoomResp>>> queryRoomByGroupId(String time, String sign, Map<String, ?> params) {
        List<GroupRoomResp> rooms = new ArrayList<>();
        if (Boolean.TRUE.equals(params.get("recommend"))) {
            return ok(rooms);
        }
        for (GroupRoomResp room : mRooms.values()) {
            if (room.userGroupId.equals(param(params, "userGroupId"))) {
                rooms.add(room);
            }
        }
        return ok(rooms);
    }

    public synchronized Observable<BaseResp<String>> addRoom(String time, String sign, Map<String, ?> params) {
        if (!mGroups.containsKey(param(params, "userGroupId"))) {
            return fail(CODE_NOT_FOUND, "family not found");
        }
        GroupRoomResp room = new GroupRoomResp();
        room.id = UUID.randomUUID().toString();
        room.userGroupId = param(params, "userGroupId");
        room.setRoomName(param(params, "roomName"));
        mRooms.put(room.id, room);
        return ok(room.id);
    }

    public synchronized Observable<BaseResp<String>> updateRoom(String time, String sign, Map<String, ?> params) {
        GroupRoomResp room = mRooms.get(param(params, "roomId"));
        if (room == null) {
            return fail(CODE_NOT_FOUND, "room not found");
        }
        room.setRoomName(param(params, "roomName"));
        return ok(room.id);
    }

    public synchronized Observable<BaseResp<String>> deleteRoom(String time, String sign, Map<String, ?> params) {
        return mRooms.remove(param(params, "roomId")) == null ? fail(CODE_NOT_FOUND, "room not found") : ok(param(params, "roomId"));
    }

    /**
     * Adds a device to the account (the SDK's device list), in the family and room given; its type
     * is the pid when that is an SDK device type.
     */
    public synchronized Observable<BaseResp<String>> addDevice(String time, String sign, Map<String, ?> params) {
        String devId = param(params, "deviceNo");
        String pid = param(params, "pid");
        int type = pid != null && pid.matches("\\d+") ? Integer.parseInt(pid) : 0;
        // The app sends the password as its digest (FunSDK.DevMD5Encrypt), which the SDK takes as "MD5_" + digest.
        FunSDK.SysAddDevice(0, devId, param(params, "deviceName"), param(params, "devUserName"),
                "MD5_" + param(params, "devPassWord"), type, 0);
        mPlaces.put(devId, new String[]{param(params, "userGroupId"), param(params, "roomId")});
        return ok(devId);
    }

    public synchronized Observable<BaseResp<String>> moveDeviceToRoom(String time, String sign, Map<String, ?> params) {
        String devId = param(params, "deviceNo");
        mPlaces.put(devId, new String[]{param(params, "userGroupId"), param(params, "roomId")});
        return ok(devId);
    }

    /** Renames a device: params deviceNo and deviceName. */
    public synchronized Observable<BaseResp<String>> updateDevice(String time, String sign, Map<String, ?> params) {
        mDeviceNames.put(param(params, "deviceNo"), param(params, "deviceName"));
        return ok("");
    }

    /** Countries and regions the account can be in. */
    public Observable<BaseResp<List<RegionResp>>> getAllRegion(String time, String sign, Map<String, ?> params) {
        List<RegionResp> regions = new ArrayList<>();
        for (String[] region : REGIONS) {
            RegionResp resp = new RegionResp();
            resp.setCode(region[0]);
            resp.setName(region[1]);
            regions.add(resp);
        }
        return ok(regions);
    }

    /** The version of the area list; it changes when the list does. */
    public Observable<BaseResp<String>> getAreaVersion(String time, String sign, Map<String, ?> params) {
        return ok(AREA_VERSION);
    }

    /** The areas (provinces) of the list. */
    public Observable<BaseResp<List<AreaResp>>> getAllArea(String time, String sign, Map<String, ?> params) {
        List<AreaResp> areas = new ArrayList<>();
        for (String[] area : AREAS) {
            AreaResp resp = new AreaResp();
            resp.setCode(area[0]);
            resp.setName(area[1]);
            areas.add(resp);
        }
        return ok(areas);
    }

    /** Removes the device (params deviceNo) from the account: it leaves the SDK's device list. */
    public synchronized Observable<BaseResp<String>> deleteDevice(String time, String sign, Map<String, ?> params) {
        String devId = String.valueOf(params.get("deviceNo"));
        mDeviceNames.remove(devId);
        FunSDK.SysDeleteDev(0, devId, 0);
        return ok(devId);
    }

    /** The token the device (params deviceNo) accepts, as the SDK keeps it. */
    public Observable<BaseResp<DeviceTokenResp>> getDeviceToken(String time, String sign, Map<String, ?> params) {
        DeviceTokenResp resp = new DeviceTokenResp();
        resp.setAdminToken(FunSDK.DevGetLocalEncToken(String.valueOf(params.get("deviceNo"))));
        return ok(resp);
    }

    /** Configs kept on the server for the device; the stand-in keeps none. */
    public Observable<BaseResp<List<Object>>> initDevConfig(String time, String sign, Map<String, ?> params) {
        return ok(new ArrayList<>());
    }

    public synchronized Observable<BaseResp<String>> getInviteKey(String time, String sign, Map<String, ?> params) {
        return ok(UUID.randomUUID().toString().substring(0, 8).toUpperCase());
    }

    public Observable<BaseResp<List<BannerInfoBean>>> getBannerAdv(String time, String sign, Map<String, ?> params) {
        return ok(new ArrayList<>());
    }

    public Observable<BaseResp<MessageResp>> findUnReadMessage() {
        return ok(new MessageResp());
    }

    public Observable<BaseResp<JSONObject>> queryAlarmMessageNickName(String time, String sign, Map<String, ?> params) {
        return ok(new JSONObject());
    }

    /** The property values devices reported to the server (params props of device sn): a camera's night vision mode. */
    public Observable<BaseResp<JSONObject>> getDevicePropStatus(String time, String sign, Map<String, ?> params) {
        JSONObject status = new JSONObject();
        List<?> props = (List<?>) params.get("props");
        if (props != null && props.contains("dayNightColor")) {
            status.put("dayNightColor", DevFeeder.dayNightColor(String.valueOf(params.get("sn"))));
        }
        return ok(status);
    }

    /**
     * The properties of a device type; a scene's query (params isCondition true or false) gets the
     * camera's property that can start a scene or the one a scene can set; else (params pid) the
     * product type's own properties.
     */
    public Observable<BaseResp<BasePageResp<PropValueListResp>>> queryDeviceTypePropList(
            String time, String sign, Map<String, ?> params) {
        List<PropValueListResp> list = new ArrayList<>();
        if (params.get("isCondition") instanceof Boolean) {
            String[] prop = (Boolean) params.get("isCondition") ? SCENE_CONDITION_PROP : SCENE_ACTION_PROP;
            PropValueListResp item = new PropValueListResp();
            item.setId(prop[0]);
            item.setPropCode(prop[1]);
            item.setPropName(prop[2]);
            PropValueResp value = new PropValueResp();
            value.setType("switch");
            value.getValues().add(0);
            value.getValues().add(1);
            value.setValueNames(new String[]{prop[3], prop[4]});
            item.setPropValue(value);
            list.add(item);
        } else {
            String[] product = product(param(params, "pid"));
            for (int i = 2; product != null && i < product.length; i++) {
                String[] prop = product[i].split("=");
                PropValueListResp item = new PropValueListResp();
                item.setPropCode(prop[0]);
                item.setPropValue(new PropValueResp());
                item.getPropValue().setValueNames(prop.length > 1 ? prop[1].split("\\|") : new String[0]);
                list.add(item);
            }
        }
        return ok(page(list));
    }

    /** The values a device reported (params deviceNo, propCode), newest first: a feeder's feedings ("feedResult"). */
    public Observable<BaseResp<BasePageResp<PropStatusEntity>>> getPropStatusRecordByPage(
            String time, String sign, Map<String, ?> params) {
        List<PropStatusEntity> list = new ArrayList<>();
        if ("feedResult".equals(params.get("propCode"))) {
            for (long[] feeding : DevFeeder.feedings(String.valueOf(params.get("deviceNo")))) {
                PropStatusEntity record = new PropStatusEntity();
                record.setCreateTime(feeding[0]);
                record.setPropValue(new PropValueResp());
                record.getPropValue().setUsedValue((int) feeding[1]);
                list.add(0, record);
            }
        }
        return ok(page(list));
    }

    public Observable<BaseResp<List<BgResp>>> getDevicePic(String time, String sign, Map<String, ?> params) {
        return ok(new ArrayList<>());
    }

    public Observable<BaseResp<SenseIconResp>> getIconAndColor(String time, String sign) {
        SenseIconResp resp = new SenseIconResp();
        for (String[] icon : ICONS) {
            SenseIconResp.IconResp item = new SenseIconResp.IconResp();
            item.setId(icon[0]);
            item.setValue(icon[1]);
            resp.getIcon().add(item);
        }
        for (String[] color : COLORS) {
            SenseIconResp.ColorResp item = new SenseIconResp.ColorResp();
            item.setId(color[0]);
            item.setValue(color[1]);
            resp.getColor().add(item);
        }
        return ok(resp);
    }

    /** The scene the app sent, with the icon and color values of its ids. */
    private SceneResp sceneOf(Map<String, ?> params) {
        SceneResp scene = mGson.fromJson(mGson.toJson(params), SceneResp.class);
        for (String[] icon : ICONS) {
            if (icon[0].equals(scene.getIconId())) {
                scene.setIconValue(icon[1]);
            }
        }
        for (String[] color : COLORS) {
            if (color[0].equals(scene.getColorId())) {
                scene.setColorValue(color[1]);
            }
        }
        return scene;
    }

    /** A copy of the kept scene as it is answered, its device conditions and actions with their device (invalid 1 when gone). */
    private SceneResp answer(SceneResp kept) {
        SceneResp scene = mGson.fromJson(mGson.toJson(kept), SceneResp.class);
        List<GroupDeviceListResp> devices = devices(null);
        for (ConditionResp condition : scene.getConditionList()) {
            if (condition.getConditionType() == 0) {
                condition.setRefDevice(devices.stream().filter(d -> d.getDeviceNo().equals(condition.getConditionRefId())).findFirst().orElse(null));
                condition.setInvalid(condition.getRefDevice() == null ? 1 : 0);
            }
        }
        for (ActionResp action : scene.getActionList()) {
            if (action.getActionType() == 0) {
                action.setRefDevice(devices.stream().filter(d -> d.getDeviceNo().equals(action.getActionRefId())).findFirst().orElse(null));
                action.setInvalid(action.getRefDevice() == null ? 1 : 0);
            }
        }
        return scene;
    }

    /** The family's scenes; params isDefault 1 asks for one-click scenes, 0 for automatic ones. */
    public synchronized Observable<BaseResp<List<SceneResp>>> getSenseList(String time, String sign, Map<String, ?> params) {
        List<SceneResp> list = new ArrayList<>();
        for (SceneResp scene : mScenes.values()) {
            if (String.valueOf(scene.getIsDefault()).equals(String.valueOf(params.get("isDefault")))
                    && String.valueOf(scene.getGroupId()).equals(String.valueOf(params.get("groupId")))) {
                list.add(answer(scene));
            }
        }
        return ok(list);
    }

    public synchronized Observable<BaseResp<SceneResp>> queryScene(String time, String sign, Map<String, ?> params) {
        SceneResp scene = mScenes.get(String.valueOf(params.get("sceneId")));
        return scene == null ? fail(CODE_NOT_FOUND, "scene not found") : ok(answer(scene));
    }

    public synchronized Observable<BaseResp<Call>> createScene(String time, String sign, Map<String, ?> params) {
        SceneResp scene = sceneOf(params);
        scene.setSceneId(UUID.randomUUID().toString());
        mScenes.put(scene.getSceneId(), scene);
        return ok(null);
    }

    public synchronized Observable<BaseResp<Call>> updateScene(String time, String sign, Map<String, ?> params) {
        SceneResp scene = sceneOf(params);
        if (!mScenes.containsKey(scene.getSceneId())) {
            return fail(CODE_NOT_FOUND, "scene not found");
        }
        mScenes.put(scene.getSceneId(), scene);
        return ok(null);
    }

    public synchronized Observable<BaseResp<Call>> deleteScene(String time, String sign, Map<String, ?> params) {
        return mScenes.remove(String.valueOf(params.get("sceneId"))) == null ? fail(CODE_NOT_FOUND, "scene not found") : ok(null);
    }

    public Observable<BaseResp<Call>> startScene(String time, String sign, Map<String, ?> params) {
        return enableScene(params, 1);
    }

    public Observable<BaseResp<Call>> stopScene(String time, String sign, Map<String, ?> params) {
        return enableScene(params, 0);
    }

    private synchronized Observable<BaseResp<Call>> enableScene(Map<String, ?> params, int enable) {
        SceneResp scene = mScenes.get(String.valueOf(params.get("sceneId")));
        if (scene == null) {
            return fail(CODE_NOT_FOUND, "scene not found");
        }
        scene.setIsEnable(enable);
        return ok(null);
    }

    public synchronized Observable<BaseResp<Call>> startOneClickScene(String time, String sign, Map<String, ?> params) {
        return mScenes.containsKey(String.valueOf(params.get("sceneId"))) ? ok(null) : fail(CODE_NOT_FOUND, "scene not found");
    }

    /** Puts the scenes in the order of params sceneIds. */
    public synchronized Observable<BaseResp<String>> updateSceneOrder(String time, String sign, Map<String, ?> params) {
        Map<String, SceneResp> ordered = new LinkedHashMap<>();
        for (Object id : (List<?>) params.get("sceneIds")) {
            SceneResp scene = mScenes.get(String.valueOf(id));
            if (scene != null) {
                ordered.put(scene.getSceneId(), scene);
            }
        }
        ordered.putAll(mScenes);
        mScenes.clear();
        mScenes.putAll(ordered);
        return ok("");
    }

    private TaskEntity taskOf(Map<String, ?> params) {
        return mGson.fromJson(mGson.toJson(params), TaskEntity.class);
    }

    /** The device's timed tasks (params deviceNo). */
    public synchronized Observable<BaseResp<BasePageResp<TaskEntity>>> getTimerTaskList(String time, String sign, Map<String, ?> params) {
        return ok(page(tasksOf(String.valueOf(params.get("deviceNo")))));
    }

    private List<TaskEntity> tasksOf(String deviceNo) {
        List<TaskEntity> list = new ArrayList<>();
        for (Map.Entry<String, TaskEntity> task : mTasks.entrySet()) {
            if (deviceNo.equals(mTaskDevices.get(task.getKey()))) {
                list.add(task.getValue());
            }
        }
        return list;
    }

    public synchronized Observable<BaseResp<BasePageResp<Object>>> addTimerTask(String time, String sign, Map<String, ?> params) {
        TaskEntity task = taskOf(params);
        task.setId(UUID.randomUUID().toString());
        mTasks.put(task.getId(), task);
        mTaskDevices.put(task.getId(), String.valueOf(params.get("deviceNo")));
        return ok(page(new ArrayList<>()));
    }

    public synchronized Observable<BaseResp<BasePageResp<Object>>> editTimerTask(String time, String sign, Map<String, ?> params) {
        TaskEntity task = taskOf(params);
        if (!mTasks.containsKey(task.getId())) {
            return fail(CODE_NOT_FOUND, "task not found");
        }
        mTasks.put(task.getId(), task);
        return ok(page(new ArrayList<>()));
    }

    /** Deletes the task whose id is params sceneId. */
    public synchronized Observable<BaseResp<BasePageResp<Object>>> deleteTimerTask(String time, String sign, Map<String, ?> params) {
        String id = String.valueOf(params.get("sceneId"));
        mTaskDevices.remove(id);
        return mTasks.remove(id) == null ? fail(CODE_NOT_FOUND, "task not found") : ok(page(new ArrayList<>()));
    }

    /** Replaces the device's tasks (params deviceNo) by params deviceTimerVos. */
    public synchronized Observable<BaseResp<BasePageResp<Object>>> updateAllTimer(String time, String sign, Map<String, ?> params) {
        String deviceNo = String.valueOf(params.get("deviceNo"));
        for (TaskEntity task : tasksOf(deviceNo)) {
            mTasks.remove(task.getId());
            mTaskDevices.remove(task.getId());
        }
        for (Object item : (List<?>) params.get("deviceTimerVos")) {
            TaskEntity task = mGson.fromJson(mGson.toJson(item), TaskEntity.class);
            if (task.getId() == null) {
                task.setId(UUID.randomUUID().toString());
            }
            mTasks.put(task.getId(), task);
            mTaskDevices.put(task.getId(), deviceNo);
        }
        return ok(page(new ArrayList<>()));
    }

    /** The device's enabled task that runs next (on its week days, at its time), with that time as nearestTime (ms). */
    public synchronized Observable<BaseResp<TaskEntity>> selectLatestTask(String time, String sign, Map<String, ?> params) {
        TaskEntity latest = null;
        for (TaskEntity task : tasksOf(String.valueOf(params.get("deviceNo")))) {
            if (task.getIsEnable() == 1 && task.getTimer() != null) {
                TimerResp timer = MyCronUtil.cronToTimerResp(task.getTimer().getCron(), new String[0]);
                Calendar at = Calendar.getInstance(task.getTimer().getTimeZone() == null ? TimeZone.getDefault() : TimeZone.getTimeZone(task.getTimer().getTimeZone()));
                at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timer.getHour()));
                at.set(Calendar.MINUTE, Integer.parseInt(timer.getMinute()));
                at.set(Calendar.SECOND, Integer.parseInt(timer.getSecond()));
                at.set(Calendar.MILLISECOND, 0);
                for (int day = 0; day < 8; day++, at.add(Calendar.DATE, 1)) {
                    if (at.getTimeInMillis() > System.currentTimeMillis() && (timer.getDayOfWeeks().isEmpty()
                            || timer.getDayOfWeeks().contains(at.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY))) {
                        if (latest == null || at.getTimeInMillis() < latest.getNearestTime()) {
                            task.setNearestTime(at.getTimeInMillis());
                            latest = task;
                        }
                        break;
                    }
                }
            }
        }
        return ok(latest);
    }

    /**
     * The device's feeding plan as device data: the tasks, as JSON. The device protocol is the
     * device stand-in's JSON, so the conversions below pass the data through as JSON text, in
     * Base64 as the app sends and reads device data.
     */
    public synchronized Observable<BaseResp<String>> timerParseToDevData(String time, String sign, Map<String, ?> params) {
        return ok(base64(mGson.toJson(tasksOf(String.valueOf(params.get("deviceNo"))))));
    }

    public Observable<BaseResp<String>> timerParseToDevDataByUser(String time, String sign, Map<String, ?> params) {
        return ok(base64(mGson.toJson(params.get("deviceTimerVos"))));
    }

    /** A manual feeding as device data: params propCode and usedValue as JSON. */
    public Observable<BaseResp<String>> jsonParseFromServer(String time, String sign, Map<String, ?> params) {
        JSONObject data = new JSONObject();
        data.put(String.valueOf(params.get("propCode")), params.get("usedValue"));
        return ok(base64(data.toJSONString()));
    }

    /** Device data (params data, Base64): the property it reports, {"propCode": .., "propValue": [..]}, and its text. */
    public synchronized Observable<BaseResp<DataToJsonResp>> dataParseToJson(String time, String sign, Map<String, ?> params) {
        String data = new String(Base64.getMimeDecoder().decode(String.valueOf(params.get("data"))), StandardCharsets.UTF_8);
        DataToJsonResp resp = data.startsWith("{") ? mGson.fromJson(data, DataToJsonResp.class) : new DataToJsonResp();
        resp.setData(data);
        return ok(resp);
    }

    private static String base64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
