/*
 * Shows the start screen of the network check and tells other components to begin it. Its only
 * behavior beyond the view contract is the listener set in initView, which posts a MessageWrap
 * with code 589825 and no payload on the default EventBus.
 */
package com.xm.monitor.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.jf.arms.base.BaseFragment;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.utils.XUtils;
import com.xm.monitor.databinding.FragmentNetworkCheckStartBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;

import org.greenrobot.eventbus.EventBus;

public class NetworkCheckStartFragment extends BaseFragment<FragmentNetworkCheckStartBinding, MonitorPresenter> implements MonitorContract.View {

    public static NetworkCheckStartFragment newInstance() {
        NetworkCheckStartFragment fragment = new NetworkCheckStartFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with a MonitorModule bound to this view, then injects the
        // presenter.
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here before any toast; error passes its text on without this check.
        Preconditions.checkNotNull(message);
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
        ToastUtils.showShort(getContext(), msg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        binding.tvCheckConnectionStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the last one are ignored, so a quick double tap
                // posts only one start event.
                if (XUtils.isFastDoubleClick()) return;
                // The payload is null, so receivers must act on code 589825 alone.
                MessageWrap message = new MessageWrap(589825, null);
                EventBus.getDefault().post(message);
            }
        });
    }

    @Override
    public void setData(Object data) {

    }
}
