package com.lib.sdk.bean;

import java.util.List;

/** Stand-in for the camera vendor's SDK config bean GetModeConfigBean (not served by any registry): the current alarm mode and its sensors. */
public class GetModeConfigBean {
    public String CurMode;
    public String DefineName;
    public List<GetAllDevListBean> SensorDevCfgList;
}
