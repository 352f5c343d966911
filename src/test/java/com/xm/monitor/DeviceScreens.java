package com.xm.monitor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the VIoT and pet feeder tests share: a fresh app. */
public final class DeviceScreens {

    private DeviceScreens() {
    }

    /**
     * The app starts afresh, as a new process would: ARouter starts the routes' screens from this
     * test's application (it keeps the one of the first test's start). The double-click guards
     * forget the last test's clicks when it ends ({@code Screens}).
     */
    public static void freshStart() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(DeviceScreens.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }
}
