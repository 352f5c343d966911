package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device as the family's device list has it */
public class GroupDeviceListResp implements Serializable {
    private boolean localTimer;
    private int devType;
    private String deviceNo;
    private String deviceName;
    public String pid;
    public String parentPid;
    private String mac;
    private String devUserName;
    private String devPassWord;
    private String adminToken;
    private String bleToken;
    private String deviceTypeName;
    private String devicePic;
    private String uiUrl;
    private String localUiKey;
    private String connectType;
    public String userGroupId;
    private String roomId;
    private String roomName;
    private String description;
    private List<String> props = new ArrayList<>();
    private boolean sharedDevice;
    private boolean expired;
    public HashMap<Integer, String> childPowerMap;

    public boolean isLocalTimer() {
        return localTimer;
    }

    public void setLocalTimer(boolean localTimer) {
        this.localTimer = localTimer;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getParentPid() {
        return parentPid;
    }

    public void setParentPid(String parentPid) {
        this.parentPid = parentPid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevUserName() {
        return devUserName;
    }

    public void setDevUserName(String devUserName) {
        this.devUserName = devUserName;
    }

    public String getDevPassWord() {
        return devPassWord;
    }

    public void setDevPassWord(String devPassWord) {
        this.devPassWord = devPassWord;
    }

    public String getAdminToken() {
        return adminToken;
    }

    public void setAdminToken(String adminToken) {
        this.adminToken = adminToken;
    }

    public String getBleToken() {
        return bleToken;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getDevicePic() {
        return devicePic;
    }

    public void setDevicePic(String devicePic) {
        this.devicePic = devicePic;
    }

    public String getUiUrl() {
        return uiUrl;
    }

    public void setUiUrl(String uiUrl) {
        this.uiUrl = uiUrl;
    }

    public String getLocalUiKey() {
        return localUiKey;
    }

    public void setLocalUiKey(String localUiKey) {
        this.localUiKey = localUiKey;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getProps() {
        return props;
    }

    public void setProps(List<String> props) {
        this.props = props;
    }

    public boolean isSharedDevice() {
        return sharedDevice;
    }

    public void setSharedDevice(boolean sharedDevice) {
        this.sharedDevice = sharedDevice;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public HashMap<Integer, String> getChildPowerMap() {
        return childPowerMap;
    }

    public void setChildPowerMap(HashMap<Integer, String> childPowerMap) {
        this.childPowerMap = childPowerMap;
    }
}
