package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct MultiLensParam (not served by any registry): the sensors of a multi lens camera. */
public class MultiLensParam extends SDK_FishEyeFrame {
    public byte st_1_sensorMain;
    public byte st_2_sensorExtra;
    public byte st_3_scaleStream;
    public float st_4_times;
}
