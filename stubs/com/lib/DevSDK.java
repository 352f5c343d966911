package com.lib;

import com.lib.sdk.entity.ResolutionInfo;

/**
 * Stand-in for the camera vendor's SDK encoder helpers (not served by any registry): bit rates and
 * frame rates that fit a channel's encode power (pixels per second).
 */
public class DevSDK {
    /** 1080P at 25 fps, best quality (6), H.264 is 4096 kbps; the rate scales with pixels, fps and quality. */
    public static int GetDefaultBitRate(int compression, int res, int quality, int gop, int fps, int format, int devType) {
        long rate = 4096L * ResolutionInfo.GetPixels(res) / 2073600 * Math.max(fps, 1) / 25 * quality / 6;
        if (compression == 8) {
            rate = rate * 3 / 5;
        }
        return (int) Math.max(rate, 32);
    }

    /** The main stream's highest fps (1..30) left once the extra stream takes its share. */
    public static int GetMainMaxRateEx(int maxEncPower, int supportResMask, int mainRes, int extraRes, int extraFps) {
        int pixels = ResolutionInfo.GetPixels(mainRes);
        if (pixels == 0) {
            return 1;
        }
        long left = (long) maxEncPower - (long) ResolutionInfo.GetPixels(extraRes) * extraFps;
        return (int) Math.max(1, Math.min(30, left / pixels));
    }

    /**
     * params: max power, extra resolution mask, main resolution, main fps, extra resolution, extra
     * fps. Lowers the extra fps to what fits; returns the power left for it, or -1 when none fits.
     */
    public static int CheckSubResRate(int[] params) {
        long left = (long) params[0] - (long) ResolutionInfo.GetPixels(params[2]) * params[3];
        int pixels = ResolutionInfo.GetPixels(params[4]);
        if (left <= 0 || pixels == 0 || (params[1] & (1 << params[4])) == 0 || left / pixels < 1) {
            return -1;
        }
        params[5] = (int) Math.min(params[5], left / pixels);
        return (int) Math.min(left, Integer.MAX_VALUE);
    }
}
