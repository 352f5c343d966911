/*
 * Lets the user view and change a device's deep-sleep battery threshold with a seek bar. initData
 * shows a loading dialog and asks the presenter to fetch the config, and
 * onGetPowerSavingConfigResult copies the threshold from the presenter's bean into the seek bar.
 * Releasing the slider writes the new value back into that same bean and sets isChanged. Saving
 * sends the bean through the presenter, and the save result callback shows a toast and closes the
 * screen on success. Leaving with unsaved changes asks the user first.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.mobile.utils.XUtils;
import com.xm.monitor.R;
import com.xm.monitor.databinding.ActivityMonitorPowerSavingBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;

public class VIotMonitorPowerSavingActivity extends BaseActivity<ActivityMonitorPowerSavingBinding, MonitorPresenter> implements MonitorContract.View {

    /**
     * Set only when a drag ends while the bean has a deep-sleep section, and never cleared, so one
     * edit is enough to make leaving ask for confirmation.
     */
    private boolean isChanged = false;

    /**
     * Injection sets mPresenter; until it has run, mPresenter is null, which the null checks in
     * this class allow for.
     */
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMonitorComponent
                .builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
    }

    /**
     * Handles no SDK message and always returns 0.
     */
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    public void initView() {
        binding.xbTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                // Rapid repeat taps are dropped so the dialog or a save request is not started
                // twice.
                if (XUtils.isFastDoubleClick()) return;
                confirmToFinish();
            }
        });
        binding.xbTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (XUtils.isFastDoubleClick()) return;
                save();
            }
        });
        binding.topTextSeekbar.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the thumb here; it also fires on programmatic
                // setProgress, so loading the config updates the label too.
                binding.topTextSeekbar.setTopText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bean changes only when a drag ends, so releasing at 30 sets batThreshold to
                // 30 and isChanged to true. If the config has not loaded, the value is dropped and
                // isChanged stays false.
                if (null!=mPresenter&&null!=mPresenter.getPowerSavingBean()&&null!=mPresenter.getPowerSavingBean().getDeepSleep()){
                    mPresenter.getPowerSavingBean().getDeepSleep().setBatThreshold(seekBar.getProgress());
                    isChanged = true;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (null != mPresenter) {
            // The loading dialog opened here is closed in onGetPowerSavingConfigResult.
            showLoading();
            mPresenter.getPowerSavingConfig();
        }

    }

    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public Activity getActivity() {
        // Hands this activity to whoever uses the contract's view.
        return this;
    }

    @Override
    public String useTitle() {
        return super.useTitle();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void requesting() {

    }

    @Override
    public void save() {
        // Saves whatever threshold the presenter's bean holds now; the loading dialog is closed in
        // onSavePowerSavingConfigResult.
        if (null != mPresenter) {
            showLoading();
            mPresenter.savePowerSavingConfig(false);
        }
    }

    @Override
    public void confirmToFinish() {
        // Cancel drops the edits and closes. Confirm only starts a save, so the screen closes only
        // if that save succeeds.
        if (isChanged){
            DialogUtil dialogUtil =new DialogUtil(this,getString(R.string.common_dialog_title),getString(R.string.common_device_set_changed_tips));
            dialogUtil.setDialogCallback(new DialogCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    save();
                }
            }).show();

        }else {
            finish();
        }
    }

    @Override
    public void onGetPowerSavingConfigResult(boolean isSuccess, int msgSeq) {
        hideLoading();
        if (isSuccess) {
            if (null != mPresenter && null != mPresenter.getPowerSavingBean() && null != mPresenter.getPowerSavingBean().getDeepSleep()) {
                // setProgress fires onProgressChanged, which fills the label, and setTopTextInit
                // sets its starting text.
                binding.topTextSeekbar.setProgress(mPresenter.getPowerSavingBean().getDeepSleep().getBatThreshold());
                binding.topTextSeekbar.setTopTextInit(String.valueOf(mPresenter.getPowerSavingBean().getDeepSleep().getBatThreshold()));
                // About 100 ms later the label is set again from the bean on the UI thread, and
                // the bean is checked again in case it changed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null!=mPresenter&&null!=mPresenter.getPowerSavingBean()&&null!=mPresenter.getPowerSavingBean().getDeepSleep())
                                binding.topTextSeekbar.setTopText(String.valueOf(mPresenter.getPowerSavingBean().getDeepSleep().getBatThreshold()));
                            }
                        });
                    }
                },100);
            }
        }  else {
            // If the config cannot be read, an error text for msgSeq is shown and the screen
            // closes, because there is nothing to edit.
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(msgSeq));
            finish();
        }
    }

    @Override
    public void onSavePowerSavingConfigResult(boolean isSuccess, int msgSeq) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showShort(this, R.string.common_save_success);
            finish();
        } else {
            ToastUtils.showShort(this, ErrorCodeManager.getSDKStrErrorByNO(msgSeq));
        }
    }
}
