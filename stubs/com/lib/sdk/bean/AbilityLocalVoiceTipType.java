package com.lib.sdk.bean;

import java.util.List;

/** Stand-in for the camera vendor's SDK config bean AbilityLocalVoiceTipType (not served by any registry): the voice tips a device can play. */
public class AbilityLocalVoiceTipType {
    public List<VoiceTipBean> VoiceTip;
    public int[] AlarmIntellAlertAlarm;
}
