/*
 * Both methods carry isOpen, which tells whether the start time or the end time is meant.
 */
package com.sydevia.componentview;

/**
 * Time picking between a component view and its screen: updateTime asks the screen to pick a time
 * starting from hour:min, setTime hands the picked time back.
 */
public interface TimeSettingListener {
    void updateTime(int hour, int min, boolean isOpen);

    void setTime(int hour, int min, boolean isOpen);
}
