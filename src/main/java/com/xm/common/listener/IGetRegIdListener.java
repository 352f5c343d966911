/*
 * Callback with one method for each way a push registration can end.
 */
package com.xm.common.listener;

/**
 * Answer of a push channel's registration: its register id, or the maker's error code.
 */
public interface IGetRegIdListener {

    void onRegSucess(String regId);

    void onRegError(int errorCode);
}
