package com.lib.sdk.bean.smartdevice;

import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.HandleConfigData;

/** Stand-in for the camera vendor's SDK command bean OPConsumerProCmdBean (not served by any registry): "OPConsumerProCmd". */
public class OPConsumerProCmdBean {
    public String Cmd;
    public String Arg1;
    public String Arg2;
    public AlarmInfoBean ConsSensorAlarm;

    public static String getCmdJson(String cmd, String arg1, String arg2) {
        OPConsumerProCmdBean bean = new OPConsumerProCmdBean();
        bean.Cmd = cmd;
        bean.Arg1 = arg1;
        bean.Arg2 = arg2;
        return HandleConfigData.getSendData("OPConsumerProCmd", "0x08", bean);
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setArg1(String arg1) {
        Arg1 = arg1;
    }
}
