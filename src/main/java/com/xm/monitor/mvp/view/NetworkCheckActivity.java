/*
 * Runs a network check as three fragments swapped inside one container, driven by EventBus
 * messages delivered on the main thread. initView adds the start fragment and creates the going
 * fragment ahead of time. event() advances the screen on request codes 589825 and 589826: it hides
 * the current fragment and adds the next one onto the back stack, while 589827 leads to
 * confirmToFinish. Back presses pop those stack entries first and only ask to finish once the
 * stack is empty.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.NetworkCheckManager;
import com.lib.MsgContent;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityNetworkCheckBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.monitor.mvp.view.fragment.NetworkCheckFinishFragment;
import com.xm.monitor.mvp.view.fragment.NetworkCheckGoingFragment;
import com.xm.monitor.mvp.view.fragment.NetworkCheckStartFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkCheckActivity extends BaseActivity<ActivityNetworkCheckBinding, MonitorPresenter> implements MonitorContract.View {

    /**
     * startFragment and goingFragment are created once in initView, while finishFragment is built
     * anew from each result message.
     */
    private NetworkCheckStartFragment startFragment;
    private NetworkCheckGoingFragment goingFragment;
    private NetworkCheckFinishFragment finishFragment;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a MonitorModule bound to this view, then injects the presenter
        // into this activity.
        DaggerMonitorComponent.builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.network_connection_check_title);
    }

    @Override
    public void error(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void initView() {
        startFragment = NetworkCheckStartFragment.newInstance();
        goingFragment = NetworkCheckGoingFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, startFragment, "startFragment").commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageWrap wrap) {
        // The null check ignores events that arrive before initView has run, and the isHidden
        // check ignores a repeated code once the start fragment is hidden, so the going fragment
        // is added only once.
        if (wrap.requestCode == 589825 && startFragment != null && !startFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                    .hide(startFragment).add(R.id.fl_container, goingFragment).addToBackStack("goingFragment").commit();
        }
        if (wrap.requestCode == 589826 && goingFragment != null && !goingFragment.isHidden()) {
            // wrap.message must be a NetworkCheckManager.NetworkResult, because a message of any
            // other type throws ClassCastException on this cast.
            finishFragment = new NetworkCheckFinishFragment((NetworkCheckManager.NetworkResult) wrap.message);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                    .hide(goingFragment).add(R.id.fl_container, finishFragment).addToBackStack("finishFragment").commit();
        }
        // This code is checked independently of the fragment state, so it can end the flow at any
        // step.
        if (wrap.requestCode == 589827){
            confirmToFinish();
        }
    }

    /**
     * 打开Activity
     *
     * @param intent Intent
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
        // Makes startFragment visible again in a transaction that is not added to the back stack.
        getSupportFragmentManager().beginTransaction().show(startFragment).commit();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // super pops the fragment back stack when it has entries; otherwise confirmToFinish asks
        // before exiting.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            confirmToFinish();
        }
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
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // SDK results are not handled here, and the method returns 0 for every message.
        return 0;
    }
}
