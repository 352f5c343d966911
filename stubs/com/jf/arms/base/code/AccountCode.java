package com.jf.arms.base.code;

import com.xm.csee.R;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): error codes of the account service. */
public enum AccountCode implements ErrorCode {
    TOO_MANY_REQUESTS(4290, R.string.account_error_too_much_request);

    private final int code;
    private final int message;

    AccountCode(int code, int message) {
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
