/*
 * Picks, from a fixed table of screen sizes, the entry closest in Euclidean distance to a given
 * size and returns it as "WxH". The size is first oriented so that the values compare as portrait
 * width and height.
 */
package com.sydevia.utils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DimenUtils {
    public static final String TAG = "DimenUtils";
    /**
     * Each entry is {width, height} in portrait orientation; the first match in list order wins
     * ties.
     */
    public static int[][] deimens = {
            {320, 480},
            {720, 1080},
            {720, 1280},
            {480, 800},
            {600, 800},
            {480, 854},
            {540, 960},
            {1536, 2048},
            {1080, 1920},
            {1152, 1920},
            {1200, 1920}
    };

    public static String getSuitableLogoDimen(float defaultW, float defaultH, int oritation) {
        String suitalbeDimens = "";


        // In landscape the inputs are swapped. Example: defaultW 1920, defaultH 1080 in landscape
        // give W 1080 and H 1920.
        int W = (int) (oritation == Configuration.ORIENTATION_PORTRAIT ? defaultW : defaultH);
        int H = (int) (oritation == Configuration.ORIENTATION_PORTRAIT ? defaultH : defaultW);

        ArrayList<Bundle> list = new ArrayList<Bundle>();
        for (int i = 0; i < deimens.length; i++) {
            Bundle bundle = new Bundle();
            // Distance is truncated to int. Example: W 720, H 1200 is 120 from 720x1080 and 80
            // from 720x1280, so "720x1280" wins.
            int d_value = (int) (Math.sqrt(Math.pow(W - deimens[i][0], 2) + Math.pow(H - deimens[i][1], 2)));

            Log.e(TAG, "d_value:" + d_value);
            bundle.putInt("d_value", d_value);
            bundle.putString("deimes", deimens[i][0] + "x" + deimens[i][1]);
            list.add(bundle);
        }
        // Collections.sort is stable, so entries with equal truncated distance keep table order.
        Collections.sort(list, new Comparator<Bundle>() {

            @Override
            public int compare(Bundle b1, Bundle b2) {
                int distance1 = b1.getInt("d_value");
                int distance2 = b2.getInt("d_value");
                return distance1 - distance2;
            }
        });

        Log.e(TAG, "width:" + W + "height:" + H);
        Log.e(TAG, "first:" + list.get(0).getString("deimes") + "end:" + list.get(list.size() - 1).getString("deimes"));
        suitalbeDimens = list.get(0).getString("deimes");
        return suitalbeDimens;
    }
}
