package com.jf.arms.base.code;

import com.xm.csee.R;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): error codes that devices answer. */
public enum DeviceCode implements ErrorCode {
    DISCONNECTED(-10005, R.string.common_error_dev_disconnected),
    WAKE_UP_FAILED(-11307, R.string.common_error_wake_up_failed);

    private final int code;
    private final int message;

    DeviceCode(int code, int message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getMessage() {
        return message;
    }
}
