package com.lib.sdk.bean.alarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Stand-in for the camera vendor's SDK bean AlarmInfo (not served by any registry): one alarm
 * message as the cloud lists it, {"ID", "Event", "MsgType", "Msg", "Channel", "StartTime",
 * "Pic", "VideoInfo", "ExtInfo", "ExtUserData", "LinkCenterExt"}.
 */
public class AlarmInfo implements Serializable {
    private String id;
    private String event;
    private String msgType;
    private String msg;
    private int channel;
    private String startTime;
    private String pic;
    private boolean videoInfo;
    private String extInfo;
    private String extUserData;
    private LinkCenterExt linkCenterExt;
    private int downloadState;
    private int downloadProgress;
    private long downloadCompleteTime;

    public boolean onParse(String json) {
        try {
            JSONObject obj = JSON.parseObject(json);
            id = obj.getString("ID");
            event = obj.getString("Event");
            msgType = obj.getString("MsgType");
            msg = obj.getString("Msg");
            channel = obj.getIntValue("Channel");
            startTime = obj.getString("StartTime");
            pic = obj.getString("Pic");
            videoInfo = obj.get("VideoInfo") != null;
            extInfo = obj.getString("ExtInfo");
            extUserData = obj.getString("ExtUserData");
            JSONObject link = obj.getJSONObject("LinkCenterExt");
            linkCenterExt = link == null ? null : link.toJavaObject(LinkCenterExt.class);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }

    public int getChannel() {
        return channel;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getPic() {
        return pic;
    }

    public boolean isHavePic() {
        return pic != null && !pic.isEmpty();
    }

    public boolean isVideoInfo() {
        return videoInfo;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getExtUserData() {
        return extUserData;
    }

    public LinkCenterExt getLinkCenterExt() {
        return linkCenterExt;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public long getDownloadCompleteTime() {
        return downloadCompleteTime;
    }

    public void setDownloadCompleteTime(long downloadCompleteTime) {
        this.downloadCompleteTime = downloadCompleteTime;
    }

    /** Who rang or opened, for door bells and locks linked through a hub. */
    public static class LinkCenterExt implements Serializable {
        @JSONField(name = "SubSn")
        private String subSn;
        @JSONField(name = "NickName")
        private String nickName;
        @JSONField(name = "UserId")
        private String userId;
        @JSONField(name = "UserType")
        private String userType;
        @JSONField(name = "Msg")
        private String msg;

        public String getSubSn() {
            return subSn;
        }

        public void setSubSn(String subSn) {
            this.subSn = subSn;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
