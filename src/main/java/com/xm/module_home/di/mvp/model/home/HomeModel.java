/*
 * Builds the family web service's requests for HomePresenter: families, members, invite keys,
 * rooms, devices and their tokens, device types, regions and areas, and the conversion of a device
 * property into device data. Every method follows the same steps. It takes a pair of values from
 * sign() and gets the ApiService from RetrofitUtils. It then packs its own arguments into a
 * key-value map with params and returns the Observable that the ApiService call gives back. No
 * state is kept between calls, so requests may be built in any order.
 */
package com.xm.module_home.di.mvp.model.home;

import com.jf.arms.di.scope.ActivityScope;
import com.jf.arms.http.ApiService;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.integration.IRepositoryManager;
import com.jf.arms.mvp.BaseModel;
import com.jf.arms.resp.AreaResp;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BasePageRespV2;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.DeviceTypeResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.RegionResp;
import com.jf.arms.resp.UserGroupResp;
import com.xm.module_home.di.mvp.contract.home.HomeContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Model behind HomeContract; each request only builds its parameters and returns the family web
 * service's cold Observable, so nothing is sent until the presenter subscribes.
 */
@ActivityScope
public class HomeModel extends BaseModel implements HomeContract.Model {
    /**
     * Hands the repository manager to BaseModel; the requests below reach the service through
     * RetrofitUtils instead of this manager.
     */
    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Asks the RetrofitUtils singleton for the ApiService on every request rather than holding one
     * in a field.
     */
    private static ApiService api() {
        return RetrofitUtils.getInstance().create();
    }

    /**
     * Called once per request, right before the call; element 0 and element 1 of the array go, in
     * that order, as the first two arguments of every ApiService method.
     */
    private static String[] sign() {
        return RetrofitUtils.getTimeMillAndSign();
    }

    /**
     * Reads keyValues as key, value pairs: even indexes are cast to String keys and odd ones are
     * the values, kept even when null. params("roomId", "7", "roomName", "Den") gives {roomId=7,
     * roomName=Den}; no arguments give an empty map; a repeated key keeps its last value. An odd
     * count throws ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
     * ClassCastException.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Override
    public Observable<BaseResp<BasePageRespV2<UserGroupResp, GroupDeviceListResp>>> getUserGroupListByPage(int pageNo) {
        String[] s = sign();
        return api().getUserGroupListByPage(s[0], s[1], params("pageNo", pageNo));
    }

    @Override
    public Observable<BaseResp<String>> addUserGroup(String groupName) {
        String[] s = sign();
        return api().addUserGroup(s[0], s[1], params("groupName", groupName));
    }

    @Override
    public Observable<BaseResp<String>> updateUserGroup(String userGroupId, String groupName, String location) {
        String[] s = sign();
        // The map holds all three keys even when location or groupName is null, because params
        // keeps null values.
        return api().updateUserGroup(s[0], s[1], params("userGroupId", userGroupId, "groupName", groupName, "location", location));
    }

    @Override
    public Observable<BaseResp<String>> deleteUserGroup(String userGroupId) {
        String[] s = sign();
        return api().deleteUserGroup(s[0], s[1], params("userGroupId", userGroupId));
    }

    @Override
    public Observable<BaseResp<String>> removeUser(String userId, String userGroupId) {
        String[] s = sign();
        return api().removeUser(s[0], s[1], params("userId", userId, "userGroupId", userGroupId));
    }

    @Override
    public Observable<BaseResp<String>> updateUser(String userGroupId, String userId, String userName) {
        String[] s = sign();
        return api().updateUser(s[0], s[1], params("userGroupId", userGroupId, "userId", userId, "userName", userName));
    }

    @Override
    public Observable<BaseResp<String>> getInviteKey(String userGroupId) {
        String[] s = sign();
        return api().getInviteKey(s[0], s[1], params("userGroupId", userGroupId));
    }

    @Override
    public Observable<BaseResp<List<GroupRoomResp>>> queryRoomByGroupId(String userGroupId, String pid, boolean recommend) {
        String[] s = sign();
        // recommend goes into the map as a Boolean, not as text, so its form in the request is
        // left to ApiService.
        return api().queryRoomByGroupId(s[0], s[1], params("userGroupId", userGroupId, "pid", pid, "recommend", recommend));
    }

    @Override
    public Observable<BaseResp<String>> addRoom(String userGroupId, String roomName) {
        String[] s = sign();
        return api().addRoom(s[0], s[1], params("userGroupId", userGroupId, "roomName", roomName));
    }

    @Override
    public Observable<BaseResp<String>> updateRoom(String roomId, String roomName) {
        String[] s = sign();
        return api().updateRoom(s[0], s[1], params("roomId", roomId, "roomName", roomName));
    }

    @Override
    public Observable<BaseResp<String>> deleteRoom(String roomId) {
        String[] s = sign();
        return api().deleteRoom(s[0], s[1], params("roomId", roomId));
    }

    @Override
    public Observable<BaseResp<String>> addDevice(GroupDeviceListResp device) {
        String[] s = sign();
        // Reads seven fields from device while the request is built, so a null device throws here
        // before any Observable exists; null fields stay in the map as null values.
        return api().addDevice(s[0], s[1], params("deviceNo", device.getDeviceNo(), "deviceName", device.getDeviceName(),
                "devUserName", device.getDevUserName(), "devPassWord", device.getDevPassWord(), "pid", device.getPid(),
                "userGroupId", device.getUserGroupId(), "roomId", device.getRoomId()));
    }

    @Override
    public Observable<BaseResp<String>> updateDevice(String deviceNo, String deviceName, String devUserName, String devPassWord) {
        String[] s = sign();
        return api().updateDevice(s[0], s[1], params("deviceNo", deviceNo, "deviceName", deviceName,
                "devUserName", devUserName, "devPassWord", devPassWord));
    }

    @Override
    public Observable<BaseResp<String>> moveDeviceToRoom(String deviceNo, String userGroupId, String roomId) {
        String[] s = sign();
        return api().moveDeviceToRoom(s[0], s[1], params("deviceNo", deviceNo, "userGroupId", userGroupId, "roomId", roomId));
    }

    @Override
    public Observable<BaseResp<String>> deleteDevice(String deviceNo) {
        String[] s = sign();
        return api().deleteDevice(s[0], s[1], params("deviceNo", deviceNo));
    }

    @Override
    public Observable<BaseResp<DeviceTokenResp>> getDeviceToken(String deviceNo) {
        String[] s = sign();
        return api().getDeviceToken(s[0], s[1], params("deviceNo", deviceNo));
    }

    @Override
    public Observable<BaseResp<List<DeviceTypeResp>>> queryDeviceType() {
        String[] s = sign();
        // Passes an empty map from params(), so the request still carries the two values from
        // sign() and a parameter map.
        return api().queryDeviceType(s[0], s[1], params());
    }

    @Override
    public Observable<BaseResp<BasePageResp<GroupDeviceListResp>>> queryDeviceByPid(String deviceTypeId, int pageNo) {
        String[] s = sign();
        return api().queryDeviceByPid(s[0], s[1], params("deviceTypeId", deviceTypeId, "pageNo", pageNo));
    }

    @Override
    public Observable<BaseResp<List<RegionResp>>> getAllRegion() {
        String[] s = sign();
        return api().getAllRegion(s[0], s[1], params());
    }

    @Override
    public Observable<BaseResp<String>> getAreaVersion() {
        String[] s = sign();
        return api().getAreaVersion(s[0], s[1], params());
    }

    @Override
    public Observable<BaseResp<List<AreaResp>>> getAllArea(String version) {
        String[] s = sign();
        return api().getAllArea(s[0], s[1], params("version", version));
    }

    @Override
    public Observable<BaseResp<String>> jsonToDevData(String pid, String propCode, Object value) {
        String[] s = sign();
        // A null pid becomes an empty string, so the map never carries a null pid; propCode and
        // value go in unchanged, with value under the key usedValue.
        return api().jsonParseFromServer(s[0], s[1], params("pid", pid == null ? "" : pid, "propCode", propCode, "usedValue", value));
    }
}
