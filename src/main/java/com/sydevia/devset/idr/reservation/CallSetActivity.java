/*
 * Edits one reserved wake-up call of a device and sends it through a CallRepository. actionStart
 * passes the device id, the mode, the full list serialized as JSON and the position. initActivity
 * parses them back, takes the entry at position or builds a new one, and fills the name, time and
 * loop rows. Mode switches are edited in a CallModeFragment that reports back through
 * onUpdateModes. save validates the name, fixes the date, and calls modifyCall or addCall, closing
 * the screen once the repository reports success.
 */
package com.sydevia.devset.idr.reservation;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.ReserveWakeUp;
import com.mobile.base.ErrorManager;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.IDRBaseActivity;
import com.sydevia.devset.idr.IDRCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adds (mode 0) or edits (mode 1, the entry at position) one reserved call: its name, time, whether
 * it repeats daily and what the device does then. Names must differ from the other entries'.
 */
public class CallSetActivity extends IDRBaseActivity implements OnCallReservationListener {
    /**
     * Used both to display and to store the time; in mode 1 an entry's DateTime is parsed with
     * this same pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    private String devId;
    private int mode;
    private int position;
    private List<ReserveWakeUp.Parameter> datas;
    private ReserveWakeUp.Parameter parameter;
    private CallRepository repository;
    private EditText etName;
    private ListSelectItem lsiTime, lsiLoop;
    /**
     * Starts as now. In mode 1 the entry's DateTime replaces it, and the picker changes only its
     * hour and minute.
     */
    private Calendar time = Calendar.getInstance();

    public static void actionStart(Context context, String devId, int mode, ArrayList<ReserveWakeUp.Parameter> datas, int position) {
        Intent intent = new Intent(context, CallSetActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("mode", mode);
        // The list travels as a JSON string and is parsed back into new objects, so edits on this
        // screen do not touch the caller's list.
        intent.putExtra("datas", JSON.toJSONString(datas));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initActivity() {
        setContentView(R.layout.idr_call_set_act);
        devId = getIntent().getStringExtra("devId");
        mode = getIntent().getIntExtra("mode", 0);
        // Defaults to -1, which in mode 0 matches no index, so the duplicate-name check compares
        // against every entry.
        position = getIntent().getIntExtra("position", -1);
        datas = JSON.parseArray(getIntent().getStringExtra("datas"), ReserveWakeUp.Parameter.class);
        if (mode == 1) {
            // Mode 1 needs a valid position; a DateTime that fails to parse leaves time at now.
            parameter = datas.get(position);
            try {
                time.setTime(dateFormat.parse(parameter.DateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            parameter = new ReserveWakeUp.Parameter();
            // The default name numbers the new entry after the existing ones, e.g. with 2 entries
            // it ends in 3.
            parameter.Name = FunSDK.TS("Call_Reservation") + (datas.size() + 1);
            parameter.DoorBellEnable = true;
        }
        repository = new CallRepository();

        XTitleBar titleBar = findViewById(R.id.dev_set_title);
        titleBar.setLeftClick(this::finish);
        titleBar.setRightTvClick(this::save);
        etName = findViewById(R.id.call_set_name);
        etName.setText(parameter.Name);
        lsiTime = findViewById(R.id.call_set_time);
        lsiTime.setRightText(dateFormat.format(time.getTime()));
        lsiTime.setOnClickListener(v -> new TimePickerDialog(this, (picker, hour, minute) -> {
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            lsiTime.setRightText(dateFormat.format(time.getTime()));
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show());
        lsiLoop = findViewById(R.id.call_set_loop);
        lsiLoop.setRightImage(parameter.Loop ? 1 : 0);
        findViewById(R.id.call_set_mode).setOnClickListener(v -> showModes());
    }

    private void showModes() {
        CallModeFragment fragment = CallModeFragment.newInstance();
        fragment.setTitleName(FunSDK.TS("Call_Mode"));
        fragment.updateBellSwitch(parameter.DoorBellEnable);
        fragment.updateCaptureSwitch(parameter.SnapEnable);
        fragment.updatePushMsgSwitch(parameter.PushMsg);
        fragment.updateRecordSwitch(parameter.RecordEnable);
        // Added to the back stack so Back removes the fragment instead of closing the screen.
        getSupportFragmentManager().beginTransaction().add(R.id.call_set_fragment, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onUpdateModes(boolean bell, boolean capture, boolean pushMsg, boolean record) {
        parameter.DoorBellEnable = bell;
        parameter.SnapEnable = capture;
        parameter.PushMsg = pushMsg;
        parameter.RecordEnable = record;
    }

    @Override
    protected void createWeakResult(boolean isOffLine) {
    }

    private void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(this, FunSDK.TS("Name_Cannot_Be_Empty"));
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Skipping position lets an edited entry keep its own name.
            if (i != position && name.equals(datas.get(i).Name)) {
                ToastUtils.showLong(this, FunSDK.TS("Name_Already_Exists"));
                return;
            }
        }
        parameter.Name = name;
        parameter.Loop = lsiLoop.getRightValue() == 1;
        // A one-off time already past today means the same time tomorrow.
        Calendar now = Calendar.getInstance();
        // Only the date part is reset to today; hour and minute stay as picked. E.g. at 18:00 a
        // one-off 07:30 becomes tomorrow at 07:30, while a looping 07:30 keeps today's date.
        time.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (!parameter.Loop && time.before(now)) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        parameter.DateTime = dateFormat.format(time.getTime());
        showLoadingDialog();
        IDRCallback<Object> callback = new IDRCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                finish();
            }

            @Override
            public void onFailed(Message msg, MsgContent ex, String errorMsg) {
                hideLoadingDialog();
                // A failure that carries a message and its content goes to the shared error
                // display with its codes; any other failure gets a generic toast.
                if (msg != null && ex != null) {
                    ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, true, CallSetActivity.this);
                } else {
                    ToastUtils.showLong(CallSetActivity.this, FunSDK.TS("Save_Failed"));
                }
            }
        };
        if (mode == 1) {
            repository.modifyCall(devId, parameter, callback);
        } else {
            repository.addCall(devId, parameter, callback);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the repository's work together with this screen, before the base teardown runs.
        repository.onDestroy();
        super.onDestroy();
    }
}
