package com.jf.arms.base.code;

import com.xm.csee.R;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): error codes of the app's web service. */
public enum JLinkCode implements ErrorCode {
    SERVER_ERROR(5000, R.string.common_server_error_tips),
    TOO_MANY_REQUESTS(4290, R.string.account_error_too_much_request),
    NOT_IN_USER_GROUP(4031, R.string.common_error_not_exist_in_user_group),
    DEVICE_UNSUPPORT(4015, R.string.device_add_failed_pre);

    private final int code;
    private final int message;

    JLinkCode(int code, int message) {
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
