package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK command bean OPVersionRep (not served by any registry): the reply to a firmware check. */
public class OPVersionRep {
    @JSONField(name = "ChangeLog")
    private String changeLog;

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }
}
