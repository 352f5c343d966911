/*
 * Drives the notice settings through a presenter and keeps a phone-side alarm push flag in step
 * with the device. The alarm row starts from JLinkPushManager's stored flag for this device. The
 * device config, requested in createWeakResult, fills the WX row and the message statistics row.
 * Either switch saves through the presenter, and only a successful save writes the alarm flag back
 * locally.
 */
package com.sydevia.devset.doorlock.notice;

import android.view.View;

import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.idr.MVPBaseActivity;

/**
 * Door lock notices: alarm push to this phone and WeChat push (shown when supported). Saving
 * either also switches on the lock's message statistics.
 */
public class DoorLockNoticeActivity extends MVPBaseActivity<NoticeContract.Presenter> implements NoticeContract.View {
    private ListSelectItem lsiAlarm, lsiWXAlarm, lsiMsgStatistics;

    @Override
    protected void initActivity() {
        super.initActivity();
        setContentView(R.layout.doorlockset_notice_act);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiAlarm = findViewById(R.id.notice_alarm);
        lsiWXAlarm = findViewById(R.id.notice_wx_alarm);
        lsiMsgStatistics = findViewById(R.id.notice_msg_statistics);
        // Read from local storage, not the device, so this row is filled before getConfig answers.
        lsiAlarm.setRightImage(JLinkPushManager.isPushLinkNeedOpen(this, GetCurDevId(), true) ? 1 : 0);
        lsiAlarm.setOnRightClick((item, view) -> presenter.saveOpenAlarmConfig(GetCurDevId(), lsiAlarm.getRightValue() == 1));
        lsiWXAlarm.setOnRightClick((item, view) -> presenter.saveOpenWXAlarmConfig(GetCurDevId(), lsiWXAlarm.getRightValue() == 1));
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        presenter.getConfig(GetCurDevId(), 0);
    }

    @Override
    public NoticeContract.Presenter createPresenter() {
        return new NoticePresenter(this, this);
    }

    @Override
    public void onUpdateWXAlarm(boolean support, boolean open) {
        // When unsupported the row is hidden, but its switch state is still set.
        lsiWXAlarm.setVisibility(support ? View.VISIBLE : View.GONE);
        lsiWXAlarm.setRightImage(open ? 1 : 0);
    }

    @Override
    public void onUpdateMsgStatistics(boolean open) {
        lsiMsgStatistics.setRightImage(open ? 1 : 0);
    }

    @Override
    public void onSaveSuccess() {
        // The local flag is written only after a save succeeds, from whatever the alarm row shows
        // then.
        JLinkPushManager.setPushLinkNeedOpen(this, GetCurDevId(), lsiAlarm.getRightValue() == 1);
        // Set to on after any successful save, without asking the device.
        lsiMsgStatistics.setRightImage(1);
        ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
    }
}
