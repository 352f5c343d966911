package com.lib.sdk.bean.smartdevice;

import com.lib.sdk.bean.HandleConfigData;

/** Stand-in for the camera vendor's SDK command bean OPCurtainCmdBean (not served by any registry): moves a linked curtain. */
public class OPCurtainCmdBean {
    public String Cmd = "ChangeCurtainState";
    public String Arg1;
    public int Action;

    public static String getCmdJson(String devId, int action) {
        OPCurtainCmdBean bean = new OPCurtainCmdBean();
        bean.Arg1 = devId;
        bean.Action = action;
        return HandleConfigData.getSendData("OPConsumerProCmd", "0x08", bean);
    }
}
