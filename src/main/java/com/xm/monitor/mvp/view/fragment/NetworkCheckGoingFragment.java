/*
 * Runs a network check when the view is set up and posts its outcome on the default EventBus as a
 * MessageWrap. initView starts the check through the NetworkCheckManager singleton, and its
 * callback sets netCheckResultSent and posts any non-null result. onResume arms a two-minute Timer
 * that posts a result with quality 3 unless the flag is already set. onPause releases the manager
 * and cancels the timer, so each resume starts a new two-minute window. The volatile flag is
 * shared between the check callback and the Timer thread.
 */
package com.xm.monitor.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.jf.arms.base.BaseFragment;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.NetworkCheckManager;
import com.utils.LogUtils;
import com.xm.monitor.databinding.FragmentNetworkCheckGoingBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class NetworkCheckGoingFragment extends BaseFragment<FragmentNetworkCheckGoingBinding, MonitorPresenter> implements MonitorContract.View {

    /***定时器***/
    private Timer netCheckTimer;

    /***检测结果是否已发送***/
    private volatile boolean netCheckResultSent;

    public static NetworkCheckGoingFragment newInstance() {
        NetworkCheckGoingFragment fragment = new NetworkCheckGoingFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void error(String msg) {
        ToastUtils.showLong(getContext(), msg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {

        NetworkCheckManager.getInstance(getContext()).checkNetwork("www.apple.com", 20, new NetworkCheckManager.NetworkCallback() {
            @Override
            public void onResult(NetworkCheckManager.NetworkResult networkResult) {
                if (networkResult != null) {
                    // Set before posting so that a timeout task running afterwards sees it and
                    // skips its own message.
                    netCheckResultSent = true;
                    sendNetCheckMessage(networkResult);
                } else {
                    // A null result posts nothing and leaves the flag false, so the timeout can
                    // still post.
                    LogUtils.debugInfo("zzw", "当前网络检测结果：networkResult=null");
                }
            }
        });

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is needed on each resume because the one from the last pause was cancelled
        // and cannot schedule more tasks.
        netCheckTimer = new Timer();
        // 两分钟后仍未结束检测时，发送一个超时结果
        netCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (netCheckResultSent) {
                    return;
                }
                LogUtils.debugInfo("zzw", "检测网络超过两分钟");
                NetworkCheckManager.NetworkResult result = new NetworkCheckManager.NetworkResult();
                // Quality 3 marks the timeout. It is only posted when no real result has been sent.
                result.setQuality(3);
                sendNetCheckMessage(result);
            }
        }, 2 * 60 * 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        NetworkCheckManager.getInstance(getContext()).release();
        // Cancelling here drops a timeout that has not fired yet, so a pause before two minutes
        // posts no timeout message.
        netCheckTimer.cancel();
        netCheckTimer = null;
    }

    /**
     * 通过EventBus发送网络检测结果
     */
    private void sendNetCheckMessage(NetworkCheckManager.NetworkResult networkResult) {
        if (networkResult != null) {
            // Subscribers pick out this message by code 589826 and read the NetworkResult from its
            // payload.
            MessageWrap message = new MessageWrap(589826, networkResult);
            EventBus.getDefault().post(message);
        }

    }
}
