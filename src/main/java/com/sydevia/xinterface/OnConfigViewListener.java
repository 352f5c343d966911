/*
 * Reports a config key's success or failure with its sequence number, and shows or hides loading.
 */
package com.sydevia.xinterface;

public interface OnConfigViewListener {
    void onSuccess(String key, int seq);

    void onFailed(String key, int seq);

    void showConfigViewLoading();

    void hideConfigViewLoading();
}
