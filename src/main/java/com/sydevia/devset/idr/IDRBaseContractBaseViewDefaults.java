/*
 * A static no-op with the signature of onFailedByJvss; it ignores every argument and returns at
 * once.
 */
package com.sydevia.devset.idr;

/**
 * Holds the empty default body of onFailedByJvss for use as a static helper.
 */
public final class IDRBaseContractBaseViewDefaults {
    public static void onFailedByJvss(IDRBaseContract.BaseView _this, int errorCode, String errorMessage) {
    }
}
