package com.sydevia.devset.idr;

/**
 * Holds the empty default body of onFailedByJvss for use as a static helper.
 */
public final /* synthetic */ class IDRBaseContract$BaseView$_CC {
    public static void $default$onFailedByJvss(IDRBaseContract.BaseView _this, int errorCode, String errorMessage) {
    }
}
