/*
 * Sets how the camera reacts to the door lock sensor, calling DoorLockRepository directly with no
 * presenter. createWeakResult first checks that a lock is added to this camera and keeps the first
 * lock id. The three switches stay disabled until that check finds one. Any switch change sends
 * all three values together in one AlarmInfoBean, with a loading dialog shown until the callback
 * answers.
 */
package com.sydevia.devset.doorlock.scenemode;

import android.os.Message;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;

/**
 * The door lock's scene: what the camera does when the lock's sensor raises an alarm (alarm at
 * all, push a message, record). Each switch is sent to the lock at once.
 */
public class SceneActivity extends IDRBaseActivity {
    /**
     * Recording latch sent while the record switch is on.
     */
    private static final int RECORD_SECONDS = 10;
    private ListSelectItem lsiAlarm, lsiMessage, lsiRecord;
    private String doorLockId;

    @Override
    protected void initActivity() {
        setContentView(R.layout.doorlock_scene_act);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiAlarm = findViewById(R.id.scene_sensor_alarm);
        lsiMessage = findViewById(R.id.scene_message);
        lsiRecord = findViewById(R.id.scene_record);
        for (ListSelectItem item : new ListSelectItem[]{lsiAlarm, lsiMessage, lsiRecord}) {
            // Disabled here and enabled only once an added lock is found.
            item.setEnabled(false);
            item.setOnRightClick((lsi, view) -> save());
        }
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        showLoadingDialog();
        DoorLockRepository.getInstance().isDoorLockAdded(GetCurDevId(), new IDRCallback<DoorLockAdded>() {
            @Override
            public void onSuccess(DoorLockAdded data) {
                hideLoadingDialog();
                // Needs ADD true and a non-empty id list; only the first lock id is used.
                if (data != null && data.ADD && data.DoorLockID != null && !data.DoorLockID.isEmpty()) {
                    doorLockId = data.DoorLockID.get(0);
                    lsiAlarm.setEnabled(true);
                    lsiMessage.setEnabled(true);
                    lsiRecord.setEnabled(true);
                } else {
                    // The rows stay disabled, so nothing can be saved on this screen.
                    ToastUtils.showLong(SceneActivity.this, FunSDK.TS("No_Door_Lock"));
                }
            }

            @Override
            public void onFailed(Message msg, MsgContent ex, String errorMsg) {
                hideLoadingDialog();
                // Without both msg and ex nothing is shown; only the loading dialog closes.
                if (msg != null && ex != null) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, SceneActivity.this);
                }
            }
        });
    }

    private void save() {
        // Built fresh from the current switches, so every save sends all three settings, not only
        // the one changed.
        AlarmInfoBean bean = new AlarmInfoBean();
        bean.Enable = lsiAlarm.getRightValue() == 1;
        bean.EventHandler.MessageEnable = lsiMessage.getRightValue() == 1;
        // On sends 10 seconds of recording, off sends 0.
        bean.EventHandler.RecordLatch = lsiRecord.getRightValue() == 1 ? RECORD_SECONDS : 0;
        showLoadingDialog();
        DoorLockRepository.getInstance().setConsSensorAlarm(GetCurDevId(), doorLockId, bean, new IDRCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                ToastUtils.showShort(SceneActivity.this, FunSDK.TS("Save_Success"));
            }

            @Override
            public void onFailed(Message msg, MsgContent ex, String errorMsg) {
                hideLoadingDialog();
                if (msg != null && ex != null) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, SceneActivity.this);
                }
            }
        });
    }
}
