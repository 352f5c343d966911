package com.lib.sdk.bean.smartdevice;

import com.lib.sdk.bean.HandleConfigData;

/** Stand-in for the camera vendor's SDK command bean OPConsumerProCmdBean2 (not served by any registry): "OPConsumerProCmd" with a status. */
public class OPConsumerProCmdBean2 {
    public String Cmd;
    public String Arg1;
    public String Arg2;
    public int Status;

    public static String getCmdJson(String cmd, String devId, String mode, int status) {
        OPConsumerProCmdBean2 bean = new OPConsumerProCmdBean2();
        bean.Cmd = cmd;
        bean.Arg1 = devId;
        bean.Arg2 = mode;
        bean.Status = status;
        return HandleConfigData.getSendData("OPConsumerProCmd", "0x08", bean);
    }
}
