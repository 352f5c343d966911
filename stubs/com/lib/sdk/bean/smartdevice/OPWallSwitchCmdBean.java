package com.lib.sdk.bean.smartdevice;

import com.lib.sdk.bean.HandleConfigData;

/** Stand-in for the camera vendor's SDK command bean OPWallSwitchCmdBean (not served by any registry): sets the keys of a linked wall switch. */
public class OPWallSwitchCmdBean {
    public String Cmd = "ChangeSwitchState";
    public String Arg1;
    public int Action;
    public int Mask;

    public static String getCmdJson(String devId, int action, int mask) {
        OPWallSwitchCmdBean bean = new OPWallSwitchCmdBean();
        bean.Arg1 = devId;
        bean.Action = action;
        bean.Mask = mask;
        return HandleConfigData.getSendData("OPConsumerProCmd", "0x08", bean);
    }
}
