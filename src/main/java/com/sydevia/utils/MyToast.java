/*
 * Shows long or short toasts through ToastUtils, taking either a resource id or text that is first
 * passed through FunSDK.TS. When BuildConfig.DEBUG is true every call shows its toast; otherwise a
 * toast appears only if force is true, so unforced calls show nothing in release builds.
 */
package com.sydevia.utils;

import android.content.Context;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.xm.csee.BuildConfig;

public class MyToast {
    public static final void makeTextLong(Context ctx, int resId, boolean force) {
        if (BuildConfig.DEBUG) {
            ToastUtils.showLong(ctx, resId);
        } else {
            // force only matters in non-debug builds.
            if (force) {
                ToastUtils.showLong(ctx, resId);
            }
        }
    }

    public static final void makeTextLong(Context ctx, String txt, boolean force) {
        if (BuildConfig.DEBUG) {
            // The displayed text is what FunSDK.TS returns for txt, not txt itself.
            ToastUtils.showLong(ctx, FunSDK.TS(txt));
        } else {
            if (force) {
                ToastUtils.showLong(ctx, FunSDK.TS(txt));
            }
        }
    }

    public static final void makeTextShort(Context ctx, int resId, boolean force) {
        if (BuildConfig.DEBUG) {
            ToastUtils.showShort(ctx, resId);
        } else {
            if (force) {
                ToastUtils.showShort(ctx, resId);
            }
        }
    }

    public static final void makeTextShort(Context ctx, String txt, boolean force) {
        if (BuildConfig.DEBUG) {
            ToastUtils.showShort(ctx, FunSDK.TS(txt));
        } else {
            if (force) {
                ToastUtils.showShort(ctx, FunSDK.TS(txt));
            }
        }
    }
}
