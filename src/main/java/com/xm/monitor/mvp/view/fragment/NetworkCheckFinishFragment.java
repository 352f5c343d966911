/*
 * Shows the outcome of a finished network check: the result passed to the constructor picks the
 * tip text once the view is built, and tapping the complete button posts that same result on the
 * default EventBus. Dagger wires a MonitorPresenter through the monitor component. The
 * MonitorContract.View callbacks show presenter messages as toasts or as the base class's loading
 * dialog.
 */
package com.xm.monitor.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.jf.arms.base.BaseFragment;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.NetworkCheckManager;
import com.utils.XUtils;
import com.xm.monitor.R;
import com.xm.monitor.databinding.FragmentNetworkCheckFinishBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import org.greenrobot.eventbus.EventBus;

public class NetworkCheckFinishFragment extends BaseFragment<FragmentNetworkCheckFinishBinding, MonitorPresenter> implements MonitorContract.View {
    /**
     * Read by both setNetWorkLevel and the click handler; when it is null the tip falls back to
     * the generic error text and the posted message carries null.
     */
    private NetworkCheckManager.NetworkResult networkResult;

    /**
     * Used when the system re-creates the fragment; no result is available then.
     */
    public NetworkCheckFinishFragment() {
    }

    public NetworkCheckFinishFragment(NetworkCheckManager.NetworkResult result) {
        networkResult = result;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds a new component on each call, with this fragment as the view given to
        // MonitorModule, then injects the presenter field.
        DaggerMonitorComponent.builder().appComponent(appComponent).monitorModule(new MonitorModule(this)).build().inject(this);
    }

    @Override
    public void initView(View v) {
        setNetWorkLevel();
        binding.tvCheckConnectionComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that XUtils reports as a too-quick repeat, so a double tap posts
                // one message rather than two.
                if (XUtils.isFastDoubleClick()) {
                    return;
                }
                // Hand the check result back to whoever listens for the finished check
                EventBus.getDefault().post(new MessageWrap(589827, networkResult));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void error(String message) {
        ToastUtils.showShort(getContext(), message);
    }

    /**
     * Maps quality 0, 1, 2 and 3 to their own tip strings; any other value, such as 4 or -1, and a
     * null result both show the common network error text.
     */
    private void setNetWorkLevel() {
        if (networkResult != null) {
            if (networkResult.getQuality() == 0) {
                binding.tvCheckFinishTip.setText(R.string.network_connection_check_nice);
            } else if (networkResult.getQuality() == 1) {
                binding.tvCheckFinishTip.setText(R.string.network_connection_check_low);
            } else if (networkResult.getQuality() == 2) {
                binding.tvCheckFinishTip.setText(R.string.network_connection_check_poor);
            } else if (networkResult.getQuality() == 3) {
                binding.tvCheckFinishTip.setText(R.string.network_connection_check_non);
            } else {
                binding.tvCheckFinishTip.setText(R.string.common_network_error);
            }
        } else {
            binding.tvCheckFinishTip.setText(R.string.common_network_error);
        }
    }
}
