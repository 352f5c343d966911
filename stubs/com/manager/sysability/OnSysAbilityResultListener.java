package com.manager.sysability;

/** Stand-in for the camera vendor's SDK (not served by any registry): the answer of an ability query. */
public interface OnSysAbilityResultListener<T> {
    /** isFromServer is false when the answer came from the abilities kept on the phone. */
    void onSupportResult(T result, boolean isFromServer);
}
