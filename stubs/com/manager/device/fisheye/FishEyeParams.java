package com.manager.device.fisheye;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;

/**
 * Stand-in for the camera vendor's SDK (not served by any registry): the lens of a picture from
 * its fisheye head. Software-dewarped lens types 1 and 2 are 360° views, 3 and 6 are 180° views;
 * the lens circle is given by its center and radius in the image.
 */
public class FishEyeParams {
    public int imageWidth;
    public int imageHeight;
    public int xCenter;
    public int yCenter;
    public int radius;
    private FishEyeVidType vidType = FishEyeVidType.GENERAL_VIDEO;

    public FishEyeParams(SDK_FishEyeFrame frame) {
        if (frame instanceof SDK_FishEyeFrameSW) {
            SDK_FishEyeFrameSW sw = (SDK_FishEyeFrameSW) frame;
            vidType = toVidType(sw.st_1_lensType);
            imageWidth = sw.st_5_imageWidth;
            imageHeight = sw.st_6_imageHeight;
            xCenter = imageWidth / 2 + sw.st_2_centerOffsetX;
            yCenter = imageHeight / 2 + sw.st_3_centerOffsetY;
            radius = sw.st_4_radius;
        }
    }

    public static FishEyeVidType toVidType(int lensType) {
        switch (lensType) {
            case 1:
            case 2:
                return FishEyeVidType.GENERAL_360VR;
            case 3:
            case 6:
                return FishEyeVidType.GENERAL_180VR;
            default:
                return FishEyeVidType.GENERAL_VIDEO;
        }
    }

    public FishEyeVidType getVidType() {
        return vidType;
    }

    /** Whether the head tells where the lens circle lies in the image. */
    public boolean hasOffset() {
        return radius > 0 && imageWidth > 0 && imageHeight > 0;
    }
}
