package com.jf.arms.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a device found nearby (LAN, Bluetooth or QR code) that may be added. */
public class DevicePojo implements Serializable, Parcelable {
    public String deviceId;
    public String deviceName;
    private final String mac;
    private final String pid;
    private String parentPid;
    private String username;
    private String password;
    /** 0 LAN, 1 QR code, 2 Bluetooth; -1 unknown. */
    private final int netWorkType;
    private boolean support = true;

    public DevicePojo(String deviceId, String deviceName, String mac, String pid, int netWorkType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.mac = mac;
        this.pid = pid;
        this.netWorkType = netWorkType;
    }

    /** A device found on the LAN, with the login it answered to. */
    public DevicePojo(String deviceId, String deviceName, String mac, String pid, int netWorkType, String password,
                      String username) {
        this(deviceId, deviceName, mac, pid, netWorkType);
        this.password = password;
        this.username = username;
    }

    public static final Creator<DevicePojo> CREATOR = new Creator<DevicePojo>() {
        @Override
        public DevicePojo createFromParcel(Parcel in) {
            DevicePojo pojo = new DevicePojo(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                    in.readString(), in.readString());
            pojo.parentPid = in.readString();
            pojo.support = in.readInt() == 1;
            return pojo;
        }

        @Override
        public DevicePojo[] newArray(int size) {
            return new DevicePojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(mac);
        dest.writeString(pid);
        dest.writeInt(netWorkType);
        dest.writeString(password);
        dest.writeString(username);
        dest.writeString(parentPid);
        dest.writeInt(support ? 1 : 0);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public String getParentPid() {
        return parentPid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public boolean isSupport() {
        return support;
    }
}
