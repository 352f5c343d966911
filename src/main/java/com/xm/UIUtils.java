/*
 * Small context helpers: a check that an activity is still alive, and dp and sp to pixel
 * conversion.
 */
package com.xm;

import android.app.Activity;
import android.content.Context;

public class UIUtils {

    /** True when the context is an activity that is still showing (not finishing nor destroyed). */
    public static boolean isTopActivity(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density
        // 2.625 is 26.25, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Rounds the same way; scaledDensity also includes the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
