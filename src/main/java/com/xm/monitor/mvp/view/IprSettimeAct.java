/*
 * Lets the user edit a daily time window and a set of weekdays for a device's PIR alarm schedule,
 * then saves it through the presenter. openIprSettime starts it for a result with "HH:mm" start
 * and end strings, a week mask and a device id extra. initData parses these into startTime,
 * endTime and weekResps and fills the rows, and the pickers update those fields and the row texts.
 * save() reads the row texts back, checks that the end is after the start, writes them with
 * mWeekMask into the cached AlarmInfoBean and sends it. onSaveDevIprConfigResult then caches the
 * bean and returns display strings and the enable flag to the caller.
 */
package com.xm.monitor.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.code.ErrorCodeManager;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BottomDateIprPickDialog;
import com.jf.arms.dialog.DoorlockLoopTimeDialog;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.AlarmInfoBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.utils.LogUtils;
import com.xm.monitor.R;
import com.xm.monitor.databinding.IprTimeSelectBinding;
import com.xm.monitor.di.component.DaggerMonitorComponent;
import com.xm.monitor.di.module.MonitorModule;
import com.xm.monitor.mvp.contract.MonitorContract;
import com.xm.monitor.mvp.presenter.MonitorPresenter;
import com.xm.ui.widget.XTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IprSettimeAct extends BaseActivity<IprTimeSelectBinding, MonitorPresenter> implements MonitorContract.View {
    /**
     * Day names in bit order: index i matches bit i of the week mask, so Sunday is bit 0 and
     * Saturday is bit 6. The array is built once, when the class loads.
     */
    private static String[] WEEKS = {FunSDK.TS("Sunday"), FunSDK.TS("Monday"), FunSDK.TS("Tuesday"), FunSDK.TS("Wednesday"), FunSDK.TS("Thursday"), FunSDK.TS("Friday"), FunSDK.TS("Saturday")};
    /**
     * Formats picked times back into the "HH:mm" text that save() later splits and parses.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Set from the intent, and recomputed by calcWeekMask only after a confirmed weekday pick;
     * save() writes it into the config.
     */
    private int mWeekMask;
    /**
     * Only hours and minutes are overwritten from the intent, so the date part stays today; these
     * values seed the time pickers.
     */
    private Date startTime = new Date();
    private Date endTime = new Date();

    /**
     * One entry per weekday in WEEKS order; the week dialog replaces the whole list when it
     * confirms.
     */
    private ArrayList<TimerResp.WeekResp> weekResps = new ArrayList<>(0);

    /**
     * The config sent by save(), reused in onSaveDevIprConfigResult to cache it and read Enable.
     */
    private AlarmInfoBean tempAramInfoBean;

    /**
     * Times are expected as "HH:mm" strings; the result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void openIprSettime(Activity context, String startTime, String endTime, int weekMask, String devId, int requestCode) {
        Intent intent = new Intent(context, IprSettimeAct.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("weekMask", weekMask);
        intent.putExtra("devId", devId);
        context.startActivityForResult(intent, requestCode);

    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.xbTitleBar.setLeftClick(this::finishActivityOnLeftClick);
        Intent intent = getIntent();
        if(intent != null) {
            String start = intent.getStringExtra("startTime");
            String end = intent.getStringExtra("endTime");
            // With no extra the mask is 0, so every day is unselected and the row shows the never
            // text.
            mWeekMask = intent.getIntExtra("weekMask", 0);
            binding.lsiStartTime.setRightText(start);

            String endFinal = end;
            // An end of "00:00" is shown as "23:59", so a window ending at midnight reads as the
            // end of the same day and stays after the start.
            if(TextUtils.equals("00:00", end)) {
                endFinal = "23:59";
            }
            binding.lsiEndtime.setRightText(endFinal);

            String[] endSplit = endFinal.split(":");
            // A value that does not split into exactly two parts leaves the matching Date at the
            // current time; parts that are not numbers throw NumberFormatException.
            String[] startSplit = start.split(":");

            if(startSplit.length == 2) {
                int startHour = Integer.parseInt(startSplit[0]);
                int startMinute = Integer.parseInt(startSplit[1]);
                // The deprecated Date setters keep today's date and seconds; only hour and minute
                // matter to the picker.
                startTime.setHours(startHour);
                startTime.setMinutes(startMinute);
            }

            if(endSplit.length == 2) {
                int endHour = Integer.parseInt(endSplit[0]);
                int endMinute = Integer.parseInt(endSplit[1]);
                endTime.setHours(endHour);
                endTime.setMinutes(endMinute);
            }




            for(int i = 0; i < WEEKS.length; i ++) {
                TimerResp.WeekResp weekResp = new TimerResp.WeekResp();
                weekResp.weekStr = WEEKS[i];
                // Bit i selects day i; for example, mask 34 (binary 0100010) selects Monday and
                // Friday.
                int tmp = mWeekMask >> i;
                boolean isSelect = (tmp & 0x00000001) == 1;
                weekResp.isSelect = isSelect;
                weekResps.add(weekResp);
            }

            String weekStr = showWeekStr();
            binding.tvRight2.setText(weekStr);

        }


        binding.rlWk.setOnClickListener(this::showWeekPickerOnClick);
        binding.lsiStartTime.setOnClickListener(this::showStartTimePickerOnClick);
        binding.lsiEndtime.setOnClickListener(this::showEndTimePickerOnClick);

        binding.xbTitleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                save();
            }
        });
    }

    public void finishActivityOnLeftClick() {
        finish();
    }

    public void showWeekPickerOnClick(View v) {
        showWeeks();

    }

    public void showStartTimePickerOnClick(View v) {
        showStartSelectTime(v.getId());
    }

    public void showEndTimePickerOnClick(View v) {
        // Both rows share one method, which tells start from end by the clicked view's id.
        showStartSelectTime(v.getId());
    }

    private void showStartSelectTime(int clickId) {
        Calendar curDate = Calendar.getInstance();
        // An unmatched id leaves the picker at the current time.
        if(clickId == R.id.lsi_start_time) {
            curDate.setTime(startTime);
        } else if(clickId == R.id.lsi_endtime){
            curDate.setTime(endTime);
        }
        DoorlockLoopTimeDialog pickDialog = new DoorlockLoopTimeDialog(IprSettimeAct.this, curDate, true);
        pickDialog.setListener(new DoorlockLoopTimeDialog.Listener() {
            @Override
            public void chooseDate(Date date) {
                if(clickId == R.id.lsi_start_time) {
                    // The picked Date replaces the field and the row text is reformatted, so
                    // save() sees the new value.
                    startTime = date;
                    binding.lsiStartTime.setRightText(timeFormat.format(date));
                } else if(clickId == R.id.lsi_endtime){
                    endTime = date;
                    binding.lsiEndtime.setRightText(timeFormat.format(date));
                }
            }
        });
        new XPopup.Builder(IprSettimeAct.this)
                .popupPosition(PopupPosition.Bottom)
                .dismissOnTouchOutside(true)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(pickDialog)
                .show();
    }

    private String showWeekStr() {
        StringBuilder weekChoose = new StringBuilder();
        // Starts true and is cleared by any unselected day, so all seven selected gives the
        // all-day text instead of a list; an empty list also counts as all days.
        boolean isAllDay = true;
        for (TimerResp.WeekResp weekResp : weekResps) {

            if (weekResp.isSelect) {
                weekChoose.append(weekResp.weekStr);
                weekChoose.append(" ");
            } else {
                isAllDay = false;
            }
        }
        if (isAllDay) {
            return getString(R.string.common_all_day);
        }

        // Reached only when at least one day is unselected: no selected day gives the never text,
        // otherwise names joined by spaces, e.g. "Monday Friday".
        if (TextUtils.isEmpty(weekChoose.toString())) {
            return getString(R.string.common_never);
        }

        return weekChoose.toString().trim();
    }

    private void showWeeks() {


        // The dialog edits deep copies, so cancelling leaves weekResps untouched; only onConfirm
        // swaps in the edited list.
        ArrayList<TimerResp.WeekResp> weekResps_ = new ArrayList<>();
        for (TimerResp.WeekResp weekResp : weekResps) {
            weekResps_.add((TimerResp.WeekResp) ArmsUtils.deepClone(weekResp));
        }
        BottomDateIprPickDialog bottomDatePickDialog = new BottomDateIprPickDialog(this, weekResps_);
        bottomDatePickDialog.setListener(new BottomDateIprPickDialog.Listener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(ArrayList<TimerResp.WeekResp> weekResps) {
                // weekResps takes the dialog's list before the check, and when the check fails
                // mWeekMask and the label keep their earlier values.
                IprSettimeAct.this.weekResps = weekResps;

                //判断是否至少选择了一天
                boolean isAtLeastSelectOne = false;
                for (TimerResp.WeekResp weekResp : IprSettimeAct.this.weekResps) {

                    if (weekResp.isSelect ) {
                        isAtLeastSelectOne = true;
                        break;
                    }
                }


                if(!isAtLeastSelectOne) {
                    ToastUtils.showShort(IprSettimeAct.this, FunSDK.TS("AT_LEAST_ONE"));
                    return;
                }
                // The popup is built with autoDismiss(false), so it closes here only after a valid
                // choice.
                bottomDatePickDialog.dialog.dismiss();

                String weekStr = showWeekStr();
                calcWeekMask();
                binding.tvRight2.setText(weekStr);

            }
        });
        new XPopup.Builder(getBaseContext())
                .popupPosition(PopupPosition.Bottom)

                .autoDismiss(false)
                .dismissOnTouchOutside(true)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(bottomDatePickDialog)
                .show();

    }

    // Bit i of the mask stands for WEEKS[i], Sunday first
    public int calcWeekMask() {
        // Reset first so deselected days drop out; e.g. Monday and Friday give 2 + 32 = 34.
        // Math.pow returns a double, which the compound assignment casts back to int.
        mWeekMask = 0;
        for(int i = 0; i < weekResps.size(); i ++) {
            boolean isSelect = weekResps.get(i).isSelect;
            if(isSelect) {
                mWeekMask += Math.pow(2, i);
            }
        }
        return mWeekMask;
    }


    @Override
    public void save() {
        super.save();
        try {
            //判断结束时间是不是大于开始时间，如果不大于，弹个提示出来
            String start = binding.lsiStartTime.getRightText();
            String end = binding.lsiEndtime.getRightText();
            String endFinal = end;

            // Unlike initData, "00:00" becomes "23:59" only when start is also "00:00", so
            // 00:00–00:00 is saved as 00:00–23:59; any other start with end 00:00, e.g. 08:00,
            // gives 480 >= 0 and fails the check below.
            if(TextUtils.equals("00:00", end) && TextUtils.equals(start, end)) {
                endFinal = "23:59";
            }
            String[] endSplit = endFinal.split(":");
            String[] startSplit = start.split(":");


            // Zero defaults mean a text without exactly one colon counts as 00:00.
            int startHour = 0;
            int startMinute = 0;
            int endHour = 0;
            int endMinute = 0;
            if(startSplit.length == 2) {
                startHour = Integer.parseInt(startSplit[0]);
                startMinute = Integer.parseInt(startSplit[1]);
            }

            if(endSplit.length == 2) {
                endHour = Integer.parseInt(endSplit[0]);
                endMinute = Integer.parseInt(endSplit[1]);
            }

            int startAllMinute = startHour * 60 + startMinute;
            int endAllMinute = endHour * 60 + endMinute;
            // Compares minutes since midnight; e.g. 08:30 gives 510 and 17:00 gives 1020, which
            // passes, while equal times fail.
            if(startAllMinute >= endAllMinute) {
                ToastUtils.showShort(getApplicationContext(), R.string.settings_alarm_end_time_greater_than_begin_time);
                return;
            }
            // The cached config is read again on each save and edited in place.
            tempAramInfoBean = LocalDataManager.getInstance().getIprAlarm(mPresenter.getDevId());
            if(tempAramInfoBean == null) {
                return;
            }
            if(tempAramInfoBean != null) {
                // The edits are only copied into the cached config when the device has one.
                // Nothing is saved when the cache returns null.
                tempAramInfoBean.PirTimeSection.PirTimeSectionOne.WeekMask = mWeekMask;
                tempAramInfoBean.PirTimeSection.PirTimeSectionOne.StartTime = start;
                tempAramInfoBean.PirTimeSection.PirTimeSectionOne.EndTime = endFinal;
            }
            // onSaveDevIprConfigResult hides this dialog, and so does the catch below when an
            // exception is thrown.
            showLoading();
            mPresenter.savePirConfig(tempAramInfoBean);



        } catch (Exception e) {
            // Parse errors or a null PirTimeSection end up here; the error is only logged and no
            // message is shown.
            hideLoading();
            LogUtils.debugInfo("ipr setting--> ", "save error " + e.getLocalizedMessage());
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter through a Dagger component whose MonitorModule receives this view;
        // save() and onSaveDevIprConfigResult depend on that presenter.
        DaggerMonitorComponent.builder()
                .appComponent(appComponent)
                .monitorModule(new MonitorModule(this))
                .build()
                .inject(this);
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
    public void onSaveDevIprConfigResult(boolean success, int errorId) {
        hideLoading();
        if(success) {
            // Stores the sent config back under the same device id that save() read it from.
            LocalDataManager.getInstance().saveIprAlarm(mPresenter.getDevId(), tempAramInfoBean);
            ToastUtils.showShort(getApplicationContext(), R.string.common_save_success);
            Intent intent = new Intent();
            StringBuilder timeStrBuilder = new StringBuilder();
            // Built from the row labels rather than the saved values, e.g. "08:30 - 17:00".
            timeStrBuilder.append(binding.lsiStartTime.getRightText());
            timeStrBuilder.append(" - ");
            timeStrBuilder.append(binding.lsiEndtime.getRightText());
            intent.putExtra("timeShow", timeStrBuilder.toString());
            intent.putExtra("weekShow", binding.tvRight2.getText().toString());
            // This reads tempAramInfoBean.Enable; save() only sends a config when the cache has one.
            intent.putExtra("enable", tempAramInfoBean.Enable);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // On failure the activity stays open so the user can retry; the error number is turned
            // into a message string.
            String errorStr = ErrorCodeManager.getSDKStrErrorByNO(errorId);
            ToastUtils.showShort(getApplicationContext(), errorStr);
        }
    }

}
