/*
 * Lets the user create or edit a timer made of a name, a week selection mask and an hour and
 * minute, and returns it to the caller. initData fills the name, mask and pickers from the intent,
 * either from an existing timer or from the current time. The week row opens WeekSelectActivity,
 * whose result replaces mWeekMask in onActivityResult, and save validates the input and sends
 * everything back as result extras. Nothing here talks to a device.
 */
package com.sydevia.devset.iot.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.controls.NumberPicker;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.WeekSelectActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddTimerActivity extends BaseActivity {

    private EditText mEtTimerName;
    private ListSelectItem mLsiTimerWeek;
    private NumberPicker mHourNumPicker;
    private NumberPicker mMinNumPicker;

    /**
     * Default for a new timer: the seven low bits set, non-zero so save accepts it without the
     * week screen ever being opened.
     */
    private int mWeekMask = 0x7f;
    /**
     * Echoed back in the result so the caller can tell an edit from a new timer.
     */
    private boolean mIsModify;

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mIsModify = intent.getBooleanExtra("isModify", false);
        String weekMask = intent.getStringExtra("weekMask");
        String dateTime = intent.getStringExtra("dateTime");
        String timerName = intent.getStringExtra("timerName");
        int hour;
        int min;

        if (mIsModify) {
            mEtTimerName.setText(timerName);
            // The weekMask extra arrives as a string and is converted here; save returns the mask
            // as an int extra.
            mWeekMask = G.getIntFromHex(weekMask);
            mLsiTimerWeek.setRightText(WeekSelectActivity.getWeeks(mWeekMask));

            // The stored time must match yyyy-MM-dd HH:mm:ss and only its hour and minute are
            // kept; a string that fails to parse falls back to the current time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                min = calendar.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                min = calendar.get(Calendar.MINUTE);
            }
        } else {
            // A new timer keeps the layout's name unless one was passed in, and starts at the
            // current hour and minute.
            if (!StringUtils.isStringNULL(timerName)) {
                mEtTimerName.setText(timerName);
            }
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        }
        // Picker index equals the value: index 7 displays "07", index 15 displays "15".
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            if (i < 10) {
                hours[i] = "0" + i;
            } else {
                hours[i] = "" + i;
            }
        }
        String[] mins = new String[60];
        for (int i = 0; i < mins.length; i++) {
            if (i < 10) {
                mins[i] = "0" + i;
            } else {
                mins[i] = "" + i;
            }
        }
        mHourNumPicker.setMaxValue(hours.length - 1);
        mHourNumPicker.setMinValue(0);
        mHourNumPicker.setDisplayedValues(hours);
        mHourNumPicker.setValue(hour);
        // Keeps the minute picker's child views from taking focus.
        mMinNumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinNumPicker.setMaxValue(mins.length - 1);
        mMinNumPicker.setMinValue(0);
        mMinNumPicker.setDisplayedValues(mins);
        mMinNumPicker.setValue(min);
    }

    void save() {
        // The name is trimmed; an empty name is refused, and so is a zero week mask, each with a
        // toast and no result.
        String timerName = mEtTimerName.getText().toString().trim();
        if (StringUtils.isStringNULL(timerName)) {
            ToastUtils.showShort(this, FunSDK.TS("TR_Name_cannot_be_empty"));
            return;
        }
        if (mWeekMask == 0) {
            ToastUtils.showShort(this, FunSDK.TS("please_select_week"));
            return;
        }
        int hourNum = mHourNumPicker.getValue();
        int minNum = mMinNumPicker.getValue();
        // Uses today's date with the chosen hour and minute and seconds zero: picking 7 and 5
        // yields today's date followed by 07:05:00; milliseconds are dropped by the format.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourNum);
        calendar.set(Calendar.MINUTE, minNum);
        calendar.set(Calendar.SECOND, 0);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeTimerDate = dateFormat.format(calendar.getTime());
        Intent intent = new Intent();
        // Result keys match the ones initData reads, except that weekMask is now an int rather
        // than a string.
        intent.putExtra("isModify", mIsModify);
        intent.putExtra("weekMask", mWeekMask);
        intent.putExtra("timerName", timerName);
        intent.putExtra("dateTime", timeTimerDate);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_timer);
        XTitleBar xbAddTimerTitle = findViewById(R.id.xb_add_timer_title);
        mEtTimerName = findViewById(R.id.et_timer_name);
        mHourNumPicker = findViewById(R.id.numpicker_h);
        mMinNumPicker = findViewById(R.id.numpicker_m);
        mLsiTimerWeek = findViewById(R.id.lsi_timer_week);
        xbAddTimerTitle.setLeftClick(v -> finish());
        xbAddTimerTitle.setRightTvClick(v -> {
            save();
        });
        mLsiTimerWeek.setOnClickListener(this);
        // Names are capped at 32 characters as they are typed.
        mEtTimerName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        initData();
    }

    @Override
    public void OnClicked(int ID) {
        if (ID == R.id.lsi_timer_week) {
            // 100 is the request code onActivityResult checks for the week selection.
            WeekSelectActivity.actionStart(this, mWeekMask, 100);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled week screen leaves the mask unchanged; a returned zero clears the row's
        // text, and save will then refuse.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                mWeekMask = data.getIntExtra("WeekMask", 0);
                if (mWeekMask == 0) {
                    mLsiTimerWeek.setRightText("");
                } else {
                    String weeks = WeekSelectActivity.getWeeks(mWeekMask);
                    mLsiTimerWeek.setRightText(weeks);
                }
            }
        }
    }
}
