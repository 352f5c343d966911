/*
 * Hosts the notice switches of a door bell and leaves all device and server work to a
 * NoticePresenter. On load it asks the presenter for the config of channel 0. The presenter
 * answers through the onUpdate callbacks, each of which shows or hides a row and sets its switch.
 * Each switch tap sends that row's new state to the matching presenter save call. onSaveSuccess
 * then stores the local alarm flag and shows a toast.
 */
package com.sydevia.devset.idr.notice;

import android.view.View;

import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.idr.MVPBaseActivity;

/**
 * Door bell notices: alarm push to this phone, WeChat and LINE push, the bell's ring and the
 * forced-dismantle alarm. Rows the device or account does not support stay hidden.
 */
public class NoticeActivity extends MVPBaseActivity<NoticeContract.Presenter> implements NoticeContract.View {
    private ListSelectItem lsiAlarm, lsiWXAlarm, lsiLineAlarm, lsiDevRing, lsiForceDismantle;

    @Override
    protected void initActivity() {
        super.initActivity();
        setContentView(R.layout.idrset_notice_act);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiAlarm = findViewById(R.id.notice_alarm);
        lsiWXAlarm = findViewById(R.id.notice_wx_alarm);
        lsiLineAlarm = findViewById(R.id.notice_line_alarm);
        lsiDevRing = findViewById(R.id.notice_dev_ring);
        lsiForceDismantle = findViewById(R.id.notice_force_dismantle);
        // The presenter does not fill the alarm row: its first state comes from the push flag
        // stored locally for this device.
        lsiAlarm.setRightImage(JLinkPushManager.isPushLinkNeedOpen(this, GetCurDevId(), true) ? 1 : 0);
        lsiAlarm.setOnRightClick((item, view) -> presenter.saveOpenAlarmConfig(GetCurDevId(), isOn(lsiAlarm)));
        lsiWXAlarm.setOnRightClick((item, view) -> presenter.saveOpenWXAlarmConfig(GetCurDevId(), isOn(lsiWXAlarm)));
        lsiLineAlarm.setOnRightClick((item, view) -> presenter.saveOpenLineAlarmConfig(GetCurDevId(), isOn(lsiLineAlarm)));
        lsiDevRing.setOnRightClick((item, view) -> presenter.saveDevRingConfig(GetCurDevId(), isOn(lsiDevRing)));
        lsiForceDismantle.setOnRightClick((item, view) -> presenter.saveForceDismantleConfig(GetCurDevId(), isOn(lsiForceDismantle)));
    }

    private static boolean isOn(ListSelectItem item) {
        return item.getRightValue() == 1;
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        presenter.getConfig(GetCurDevId(), 0);
    }

    @Override
    public NoticeContract.Presenter createPresenter() {
        return new NoticePresenter(this, this);
    }

    /**
     * An unsupported row is hidden with GONE so it takes no space, but its switch is still set.
     */
    private static void show(ListSelectItem item, boolean support, boolean open) {
        item.setVisibility(support ? View.VISIBLE : View.GONE);
        item.setRightImage(open ? 1 : 0);
    }

    @Override
    public void onUpdateWXAlarm(boolean support, boolean open) {
        show(lsiWXAlarm, support, open);
    }

    @Override
    public void onUpdateLineAlarm(boolean support, boolean open) {
        show(lsiLineAlarm, support, open);
    }

    /**
     * The ring and forced-dismantle rows are always made visible once the presenter reports them.
     */
    @Override
    public void onUpdateDevRingCtrl(boolean enable) {
        show(lsiDevRing, true, enable);
    }

    @Override
    public void onUpdateForceDismantle(boolean enable) {
        show(lsiForceDismantle, true, enable);
    }

    /**
     * Runs after every successful save, so the stored alarm flag is rewritten even when a
     * different row was changed.
     */
    @Override
    public void onSaveSuccess() {
        // Remembered so that the push link is opened again on the next load, or left closed.
        JLinkPushManager.setPushLinkNeedOpen(this, GetCurDevId(), isOn(lsiAlarm));
        ToastUtils.showShort(this, FunSDK.TS("Save_Success"));
    }
}
