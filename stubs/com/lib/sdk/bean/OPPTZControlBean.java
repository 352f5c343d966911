package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK command bean OPPTZControlBean (not served by any registry): "OPPTZControl" for presets. */
public class OPPTZControlBean {
    public String Command;
    public Parameter Parameter = new Parameter();

    public static class Parameter {
        public int Channel;
        public int Preset;
        public String PresetName;
    }
}
