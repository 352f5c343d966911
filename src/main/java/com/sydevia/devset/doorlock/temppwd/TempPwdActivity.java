/*
 * Sets one temporary password on the first lock added to this camera, calling DoorLockRepository
 * without a presenter. createWeakResult looks up the lock id. The title bar's right action runs
 * save, which checks the input, builds a start and an end time from the phone's current time and
 * the chosen hours, and sends a one-item list. On success the screen closes; failures go to
 * showError.
 */
package com.sydevia.devset.doorlock.temppwd;

import android.app.AlertDialog;
import android.os.Message;
import android.widget.EditText;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.doorlock.DoorLockAdded;
import com.lib.sdk.bean.doorlock.DoorLockBean;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.idr.IDRCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Gives the door lock a temporary password (6 digits) that opens it from now for the chosen number
 * of hours.
 */
public class TempPwdActivity extends IDRBaseActivity {
    /**
     * Validity choices in hours; the dialog position indexes this array.
     */
    private static final int[] VALID_HOURS = {1, 12, 24};
    private EditText etPwd;
    private ListSelectItem lsiValid;
    /**
     * Starts at the first choice, 1 hour, until the user picks another.
     */
    private int validHours = VALID_HOURS[0];
    private String doorLockId;

    /**
     * The temporary password as the lock takes it.
     */
    static class TempPasswd extends DoorLockBean.TempPasswdBean {
        public String TempPasswd;
        /**
         * StartTime and EndTime are the phone's local time in yyyy-MM-dd HH:mm:ss form, both set
         * by save.
         */
        public String StartTime;
        public String EndTime;
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.doorlock_temp_pwd_act);
        XTitleBar titleBar = findViewById(R.id.dev_set_title);
        titleBar.setLeftClick(this::finish);
        titleBar.setRightTvClick(this::save);
        etPwd = findViewById(R.id.temp_pwd_et);
        lsiValid = findViewById(R.id.temp_pwd_valid);
        // The row shows the default before any choice is made.
        lsiValid.setRightText(validText(validHours));
        lsiValid.setOnClickListener(v -> {
            String[] items = new String[VALID_HOURS.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = validText(VALID_HOURS[i]);
            }
            new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
                // validHours and the row text change together, only when an item is picked.
                validHours = VALID_HOURS[which];
                lsiValid.setRightText(items[which]);
            }).show();
        });
    }

    private static String validText(int hours) {
        return hours + FunSDK.TS("hour");
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
        showLoadingDialog();
        DoorLockRepository.getInstance().isDoorLockAdded(GetCurDevId(), new IDRCallback<DoorLockAdded>() {
            @Override
            public void onSuccess(DoorLockAdded data) {
                hideLoadingDialog();
                // If no lock is found, doorLockId stays null and save later stops with the no-lock
                // message; nothing is shown here.
                if (data != null && data.ADD && data.DoorLockID != null && !data.DoorLockID.isEmpty()) {
                    doorLockId = data.DoorLockID.get(0);
                }
            }

            @Override
            public void onFailed(Message msg, MsgContent ex, String errorMsg) {
                hideLoadingDialog();
                showError(msg, ex);
            }
        });
    }

    /**
     * With both msg and ex the SDK error is shown; otherwise a generic save-failed toast is shown,
     * also for a failed lock lookup.
     */
    private void showError(Message msg, MsgContent ex) {
        if (msg != null && ex != null) {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, this);
        } else {
            ToastUtils.showLong(this, FunSDK.TS("Save_Failed"));
        }
    }

    private void save() {
        String pwd = etPwd.getText().toString();
        // The whole text must be six digits: "12345" and "12a456" are both refused.
        if (!pwd.matches("\\d{6}")) {
            ToastUtils.showLong(this, FunSDK.TS("Temp_Pwd_Six_Digits"));
            return;
        }
        // Still null if the lock lookup failed, found no lock or has not answered yet.
        if (doorLockId == null) {
            ToastUtils.showLong(this, FunSDK.TS("No_Door_Lock"));
            return;
        }
        // The English locale keeps the digits plain ASCII whatever the phone language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Calendar time = Calendar.getInstance();
        TempPasswd tempPasswd = new TempPasswd();
        tempPasswd.TempPasswd = pwd;
        tempPasswd.StartTime = format.format(time.getTime());
        // Adds whole hours and rolls the date: a 23:30 start with 1 hour ends at 00:30 the next
        // day.
        time.add(Calendar.HOUR_OF_DAY, validHours);
        tempPasswd.EndTime = format.format(time.getTime());
        showLoadingDialog();
        // Sent as a list of one, so each call sets one password.
        DoorLockRepository.getInstance().setTempPassword(GetCurDevId(), doorLockId, Collections.singletonList(tempPasswd), new IDRCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                ToastUtils.showLong(TempPwdActivity.this, FunSDK.TS("Save_Success"));
                // Closes only on success; on failure the typed password stays for another try.
                finish();
            }

            @Override
            public void onFailed(Message msg, MsgContent ex, String errorMsg) {
                hideLoadingDialog();
                showError(msg, ex);
            }
        });
    }
}
