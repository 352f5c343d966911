package com.sydevia.devset.doorlock.scenemode;

import android.os.Message;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lib.sdk.bean.ConsumerSensorAlarm;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.SensorDevCfgList;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.util.List;

/**
 * The door lock's scene: what the camera does when the lock's sensor raises an alarm (alarm at
 * all, push a message, record). The switches show the lock's entry of "Consumer.SensorAlarm" and
 * are enabled once it is loaded; each switch is sent to the lock at once, with the rest of that
 * entry kept.
 */
public class SceneActivity extends IDRBaseActivity {
    private static final int RECORD_SECONDS = 10;
    private ListSelectItem lsiAlarm, lsiMessage, lsiRecord;
    private String doorLockId;
    private AlarmInfoBean alarmInfo;

    @Override
    protected void initActivity() {
        setContentView(R.layout.doorlock_scene_act);
        ((XTitleBar) findViewById(R.id.dev_set_title)).setLeftClick(this::finish);
        lsiAlarm = findViewById(R.id.scene_sensor_alarm);
        lsiMessage = findViewById(R.id.scene_message);
        lsiRecord = findViewById(R.id.scene_record);
        for (ListSelectItem item : new ListSelectItem[]{lsiAlarm, lsiMessage, lsiRecord}) {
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
                if (data != null && data.ADD && data.DoorLockID != null && !data.DoorLockID.isEmpty()) {
                    doorLockId = data.DoorLockID.get(0);
                    showLoadingDialog();
                    FunSDK.DevGetConfigByJson(GetId(), GetCurDevId(), "Consumer.SensorAlarm", 8192, -1, 8000, 0);
                } else {
                    ToastUtils.showLong(SceneActivity.this, FunSDK.TS("No_Door_Lock"));
                }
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

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == EUIMSG.DEV_GET_JSON && "Consumer.SensorAlarm".equals(ex.str)) {
            hideLoadingDialog();
            HandleConfigData<ConsumerSensorAlarm> config = new HandleConfigData<>();
            if (msg.arg1 < 0 || !config.getDataObj(G.ToString(ex.pData), ConsumerSensorAlarm.class)) {
                ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, SceneActivity.this);
                return 0;
            }
            // A lock with no entry yet has no settings to keep.
            alarmInfo = new AlarmInfoBean();
            List<SensorDevCfgList> sensors = config.getObj().SensorDevCfgList;
            for (int i = 0; sensors != null && i < sensors.size(); i++) {
                if (doorLockId.equals(sensors.get(i).DevID)) {
                    alarmInfo = sensors.get(i).ConsSensorAlarm;
                }
            }
            lsiAlarm.setRightImage(alarmInfo.Enable ? 1 : 0);
            lsiMessage.setRightImage(alarmInfo.EventHandler.MessageEnable ? 1 : 0);
            lsiRecord.setRightImage(alarmInfo.EventHandler.RecordLatch > 0 ? 1 : 0);
            lsiAlarm.setEnabled(true);
            lsiMessage.setEnabled(true);
            lsiRecord.setEnabled(true);
        }
        return 0;
    }

    private void save() {
        AlarmInfoBean bean = alarmInfo;
        bean.Enable = lsiAlarm.getRightValue() == 1;
        bean.EventHandler.MessageEnable = lsiMessage.getRightValue() == 1;
        // A record switch left on keeps the lock's own record time.
        bean.EventHandler.RecordLatch = lsiRecord.getRightValue() == 0 ? 0
                : bean.EventHandler.RecordLatch > 0 ? bean.EventHandler.RecordLatch : RECORD_SECONDS;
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
