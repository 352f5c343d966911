package com.lib.sdk.bean;

import com.basic.G;

import java.util.ArrayList;

/** Stand-in for the camera vendor's SDK config bean FishEyePlatformBean (not served by any registry): "FishEyePlatform", the fisheye modes as a hex mask. */
public class FishEyePlatformBean {
    public int LedAbility;
    public String Mask = "0x0";

    /** The indexes of the bits set in Mask. */
    public ArrayList<Integer> getParseMask() {
        ArrayList<Integer> modes = new ArrayList<>();
        long mask = G.getLongFromHex(Mask);
        for (int i = 0; i < 64; i++) {
            if ((mask >> i & 1) == 1) {
                modes.add(i);
            }
        }
        return modes;
    }
}
