/*
 * A settings screen with three per-device switches: manual lock display, manual unlock display and
 * privacy defend. initData reads their saved states from JLinkSPUtil, keyed by the presenter's
 * device id. The listeners set up in initView write each change back. The privacy row is visible
 * only while the unlock display setting is stored as on. checkPrivacyButtonShow recomputes that at
 * load and after every unlock toggle. The presenter arrives through setupActivityComponent, and
 * every read or write is skipped while mPresenter is null.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.utils.JLinkSPUtil;
import com.lib.MsgContent;
import com.utils.XUtils;
import com.xm.MoreClickManager;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityQuickFunctionBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.VIotDevPresenter;
import com.xm.ui.widget.MoreSelectSwitch;

public class QuickFunctionActivity extends BaseActivity<ActivityQuickFunctionBinding, VIotDevPresenter> implements MonitorContract.View, View.OnClickListener {

    @Override
    public void showMessage(@NonNull String message) {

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
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mPresenter != null) {
            // Switch state 1 means on and 0 off, the same mapping the listeners use when they
            // store newState == 1.
            binding.lsiDisplayManualLockSetting.setSwitchState(
                    JLinkSPUtil.isDisplayLock(mPresenter.getDevId()) ? 1 : 0
            );
            binding.lsiDisplayManualUnlockSetting.setSwitchState(
                    JLinkSPUtil.isDisplayUnlock(mPresenter.getDevId()) ? 1 : 0
            );
            binding.lsiPrivacyDefend.setSwitchState(
                    JLinkSPUtil.isSupportDefendPrivacy(mPresenter.getDevId()) ? 1 : 0
            );
            // Runs after the switches are filled, so the privacy row matches the stored unlock
            // flag. For example, a stored unlock of false hides the row even though its switch
            // state was still loaded.
            checkPrivacyButtonShow();
        }
    }

    @Override
    public void initView() {
        binding.lsiDisplayManualLockSetting.setTipsMaxLines(2);
        binding.lsiDisplayManualUnlockSetting.setTipsMaxLines(2);
        binding.lsiPrivacyDefend.setTipsMaxLines(2);

        // Only the row is hidden; its listener and its stored value are still wired up below.
        binding.lsiDisplayManualLockSetting.setVisibility(View.GONE);

        binding.lsiDisplayManualUnlockSetting.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View v, int id, int cur, int newState) {
                if (mPresenter != null) {
                    JLinkSPUtil.setDisplayUnlock(mPresenter.getDevId(), newState == 1);
                    // Reads back the value just stored rather than newState, so the privacy row
                    // appears or disappears as soon as unlock is toggled.
                    checkPrivacyButtonShow();
                }

            }
        });

        binding.lsiDisplayManualLockSetting.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View v, int id, int cur, int newState) {
                if (mPresenter != null) {
                    JLinkSPUtil.setDisplayLock(mPresenter.getDevId(), newState == 1);
                }
            }
        });

        binding.lsiPrivacyDefend.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View v, int id, int cur, int newState) {
                if (mPresenter != null) {
                    JLinkSPUtil.setPrivacyDefend(mPresenter.getDevId(), newState == 1);
                }
            }
        });
    }

    /**
     * Changes visibility only; the stored privacy value is left as it is while the row is hidden.
     */
    public void checkPrivacyButtonShow() {
        if (mPresenter != null){
            if(JLinkSPUtil.isDisplayUnlock(mPresenter.getDevId())){
                binding.lsiPrivacyDefend.setVisibility(View.VISIBLE);
            }else{
                binding.lsiPrivacyDefend.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public String useTitle() {
        return getString(R.string.device_setting_quick_function_setting);
    }


    @Override
    public void onClick(View v) {

        // A click goes on to the else branch only when MoreClickManager, keyed on the view's hash
        // code, and XUtils both report that it is not a repeated or fast double click.
        if (MoreClickManager.getInstance().isMoreClick(v.hashCode()) || XUtils.isFastDoubleClick())
            ;
        else {
            int viewId = v.getId();

        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity as the view to MonitorModule, and injection sets mPresenter; before
        // this runs, the null guards skip all device work.
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }
}
