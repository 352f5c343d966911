/*
 * Lets the user edit the time and weekday of a timer condition handed in through the launching
 * intent, then posts the edited condition on EventBus when the screen is destroyed. start stores
 * the condition as an extra, and initView reads it back, shows its time and weekday tips as row
 * subtitles and listens for clicks on both rows. A click opens a bottom popup picker seeded with
 * the current timer, and confirming replaces the condition's timer and refreshes that row. The
 * conditionResp field is the state shared by every step, so initView must run before any click.
 */
package com.xm.module_sence.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BottomDatePickDialog;
import com.jf.arms.dialog.BottomTimerPickerDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.ConditionResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.CommonItemWidget;
import com.lib.MsgContent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityTimerSettingBinding;

public class TimerSettingActivity extends BaseActivity<ActivityTimerSettingBinding, ScencePresenter> implements ScenceContract.View, CommonItemWidget.ItemClickListener {

    private BottomTimerPickerDialog bottomTimerPickerDialog;
    private BottomDatePickDialog bottomDatePickDialog;
    private ConditionResp conditionResp;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Sends the condition under the same "conditionResp" key that initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, ConditionResp conditionResp) {
        Intent intent = new Intent(context, TimerSettingActivity.class);
        intent.putExtra("conditionResp", conditionResp);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The extra and its timer must both be present, or the next line throws a
        // NullPointerException instead of showing empty rows.
        conditionResp = (ConditionResp) getIntent().getSerializableExtra("conditionResp");
        binding.wdTime.setSubTitle(conditionResp.getTimerResp().getTimeTips());
        binding.wdWeek.setSubTitle(conditionResp.getTimerResp().getWeekTips());

        // Both rows share this activity as their listener, and onItemClickListener tells them
        // apart by view id.
        binding.wdTime.setItemClickListener(this);
        binding.wdWeek.setItemClickListener(this);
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
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity into the module as the view and then injects it, which sets the
        // presenter field.
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    public String useTitle() {
        return getString(R.string.scene_edit_timer);
    }

    @Override
    protected void onDestroy() {
        // The posted object holds every edit confirmed in either picker before this point. A
        // cancelled picker leaves it unchanged.
        super.onDestroy();
        // hand the edited timer condition back to the scene editor
        EventBus.getDefault().post(new MessageWrap(3145731, conditionResp));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onItemClickListener(int id) {
        if (id == R.id.wd_time) {
            // Each click creates a new dialog and stores it in a field so that the confirm
            // callback can read the picked value from it.
            bottomTimerPickerDialog = new BottomTimerPickerDialog(this, conditionResp.getTimerResp());
            bottomTimerPickerDialog.setListener(new BottomTimerPickerDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // The timer returned by setTime replaces the condition's whole timer. The
                    // subtitle is then read from the stored value, so the row matches what
                    // onDestroy will post.
                    conditionResp.setTimerResp(bottomTimerPickerDialog.setTime());
                    binding.wdTime.setSubTitle(conditionResp.getTimerResp().getTimeTips());
                }
            });
            new XPopup.Builder(getBaseContext())
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(bottomTimerPickerDialog)
                    .show();
        } else if (id == R.id.wd_week) {
            bottomDatePickDialog = new BottomDatePickDialog(this, conditionResp.getTimerResp());
            bottomDatePickDialog.setListener(new BottomDatePickDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Follows the same steps for the weekday: the timer returned by setDate
                    // replaces the stored one, and only the week row is refreshed.
                    conditionResp.setTimerResp(bottomDatePickDialog.setDate());
                    binding.wdWeek.setSubTitle(conditionResp.getTimerResp().getWeekTips());
                }
            });
            new XPopup.Builder(getBaseContext())
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(bottomDatePickDialog)
                    .show();
        }
    }
}
