package com.lib.sdk.bean.preset;

/** Stand-in for the camera vendor's SDK config bean ConfigGetPreset (not served by any registry): a preset of "Uart.PTZPreset". */
public class ConfigGetPreset {
    public int Id;
    public String PresetName;
}
