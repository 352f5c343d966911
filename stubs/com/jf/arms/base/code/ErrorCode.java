package com.jf.arms.base.code;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a server error code and the text shown for it. */
public interface ErrorCode {
    int getCode();

    /** The string resource of the text. */
    int getMessage();
}
