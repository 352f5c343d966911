/*
 * Presents the panorama display screen. Loading requests from the config manager go to the view,
 * and the manager's listener for this presenter is re-added on restart and removed on stop and
 * destroy. The result callbacks are empty, so no reply changes the screen.
 */
package com.sydevia.devset.panoramic.presenter;

import android.content.Context;
import android.os.Message;

import com.lib.MsgContent;
import com.sydevia.devset.panoramic.listener.ShowPanormicContract;
import com.sydevia.manager.ConfigManager;
import com.sydevia.xinterface.OnConfigViewExListener;

/** Keeps the panorama screen on the device's config replies while it is shown. */
public class ShowPanoramicPresenter implements OnConfigViewExListener {
    private final ShowPanormicContract.ShowPanormicView view;
    private final ConfigManager configManager;

    public ShowPanoramicPresenter(Context context, ShowPanormicContract.ShowPanormicView view, String devId) {
        this.view = view;
        // getInstance, addListener and removeListener all use the class name as the key, so they
        // all act on one registration.
        configManager = ConfigManager.getInstance(context, getClass().getName(), devId, this);
    }

    @Override
    public void onConfigViewReStart() {
        // Stop removed the listener, so it must be added again here or the screen would get no
        // further callbacks after coming back.
        configManager.addListener(getClass().getName(), this);
    }

    @Override
    public void onConfigViewStop() {
        configManager.removeListener(getClass().getName());
    }

    @Override
    public void onConfigViewDestroy() {
        configManager.removeListener(getClass().getName());
    }

    @Override
    public void showConfigViewLoading() {
        view.showLoading();
    }

    @Override
    public void hideConfigViewLoading() {
        view.hideLoading();
    }

    @Override
    public void onResult(Message msg, MsgContent msgContent) {
    }

    @Override
    public void onSuccess(String key, int seq) {
    }

    @Override
    public void onFailed(String key, int seq) {
    }
}
