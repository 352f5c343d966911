package com.lib.sdk.struct;

import com.basic.G;
import com.lib.sdk.bean.ChannelInfoBean;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.share.OtherShareDevUserBean;

import java.util.ArrayList;

/** Stand-in for the camera vendor's SDK struct SDBDeviceInfo (not served by any registry): a device in the user's list. */
public class SDBDeviceInfo {
    public byte[] st_0_Devmac = new byte[64];
    public byte[] st_1_Devname = new byte[128];
    public byte[] st_4_loginName = new byte[16];
    public byte[] st_5_loginPsw = new byte[80];
    public int st_7_nType;
    public boolean isOnline;
    private SDK_ChannelNameConfigAll channel;
    private final ArrayList<ChannelInfoBean> chnInfos = new ArrayList<>();
    private OtherShareDevUserBean otherShareDevUserBean;

    public String getSN() {
        return G.ToString(st_0_Devmac);
    }

    public String getDevName() {
        return G.ToString(st_1_Devname);
    }

    public SDK_ChannelNameConfigAll getChannel() {
        return channel;
    }

    /** Keeps the channel titles and makes one ChannelInfoBean a channel. */
    public void setChannel(SDK_ChannelNameConfigAll channel) {
        this.channel = channel;
        chnInfos.clear();
        for (int i = 0; i < channel.getCanUsedChannelSize(); i++) {
            chnInfos.add(new ChannelInfoBean(i, G.ToString(channel.st_0_channelTitle[i])));
        }
    }

    public int getChnCount() {
        return channel == null ? 0 : channel.nChnCount;
    }

    public String getChnName(int chn) {
        ChannelInfoBean info = getChnInfo(chn);
        return info == null ? "" : info.getChannelName();
    }

    public ChannelInfoBean getChnInfo(int chn) {
        return chn >= 0 && chn < chnInfos.size() ? chnInfos.get(chn) : null;
    }

    public ArrayList<ChannelInfoBean> getChnInfos() {
        return chnInfos;
    }

    public OtherShareDevUserBean getOtherShareDevUserBean() {
        return otherShareDevUserBean;
    }

    /** Marks the device as shared with this user by another account. */
    public void setOtherShareDevUserBean(OtherShareDevUserBean otherShareDevUserBean) {
        this.otherShareDevUserBean = otherShareDevUserBean;
    }

    public boolean isSharedDev() {
        return otherShareDevUserBean != null;
    }

    /** The owner may do everything; a shared user what the share's permissions name. */
    private boolean hasPermission(String permission) {
        return !isSharedDev() || StringUtils.contains(otherShareDevUserBean.getPermissions(), permission);
    }

    public boolean hasPermissionModifyConfig() {
        return hasPermission("ModifyConfig");
    }

    public boolean hasPermissionModifyPwd() {
        return hasPermission("ModifyPwd");
    }

    public boolean hasPermissionAlarmPush() {
        return hasPermission("AlarmPush");
    }

    public boolean hasPermissionDeleteAlarmInfo() {
        return hasPermission("DeleteAlarmInfo");
    }

    public boolean hasPermissionViewCloudWeb() {
        return hasPermission("ViewCloudWeb");
    }
}
