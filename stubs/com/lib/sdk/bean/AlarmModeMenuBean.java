package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK bean AlarmModeMenuBean (not served by any registry): one row of the alarm mode menu. */
public class AlarmModeMenuBean {
    public int icon;
    public String title;
    public String content;

    public AlarmModeMenuBean(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }
}
