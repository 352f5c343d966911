package com.ui.media;

import android.view.SurfaceView;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;

/**
 * Stand-in for the camera vendor's UI library (not served by any registry): the picture kind of a
 * stream, from the fisheye frame the device sends (software lens types 1 and 2 are 360 degree, 3
 * and 6 are 180 degree, 8 is two pictures in one) or given directly.
 */
public class FishEyeParams {
    public FishEyeVidType vidType;

    public FishEyeParams(FishEyeVidType vidType) {
        this.vidType = vidType;
    }

    public FishEyeParams(SDK_FishEyeFrame frame) {
        this(frame instanceof SDK_FishEyeFrameSW ? toVidType(((SDK_FishEyeFrameSW) frame).st_1_lensType)
                : FishEyeVidType.GENERAL_VIDEO);
    }

    public FishEyeVidType getVidType() {
        return vidType;
    }

    /** A plain surface suits an ordinary picture, a fisheye picture needs a rendering one. */
    public boolean isSurfaceViewMatched(SurfaceView view) {
        boolean plain = vidType == FishEyeVidType.GENERAL_VIDEO || vidType == FishEyeVidType.PIP_TWO_IN_ONE;
        return (view.getClass() == SurfaceView.class) == plain;
    }

    public static FishEyeVidType toVidType(byte lensType) {
        switch (lensType) {
            case 1:
            case 2:
                return FishEyeVidType.GENERAL_360VR;
            case 3:
            case 6:
                return FishEyeVidType.GENERAL_180VR;
            case 8:
                return FishEyeVidType.PIP_TWO_IN_ONE;
            default:
                return FishEyeVidType.GENERAL_VIDEO;
        }
    }
}
