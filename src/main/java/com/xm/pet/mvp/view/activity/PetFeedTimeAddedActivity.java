/*
 * Lets the user add a new feeding time to a pet feeder's plan list, or edit an existing one.
 * initView reads the task, the full plan list and flags from the intent. initData fills the hour
 * and minute wheels and builds a TimerResp, which the wheel listeners and the weekday adapter keep
 * updating. save turns that TimerResp into a cron expression, appends the task to taskEntities and
 * asks the presenter to push the whole list, with flag 1 for an add and flag 3 for an edit. The
 * presenter's replies come back through onDataSendResult, dataToJsonParse, updateFeedPlanSuccess
 * or error, which show a toast and then finish or take the task back out of the list.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.huawei.hms.common.util.Base64Utils;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.PetFeedAddServingsChooseDialog;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.DataToJsonResp;
import com.jf.arms.resp.PropValueResp;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.MyCronUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.WheelView;
import com.lib.MsgContent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.utils.LogUtils;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedWeekSelectAdapter;
import com.xm.pet.databinding.ActivityPetFeedTimeAddedLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * View half of the PetContract pair: the PetPresenter does the device work and calls back into the
 * result methods below, carrying the same flag that save passed in.
 */
public class PetFeedTimeAddedActivity extends BaseActivity<ActivityPetFeedTimeAddedLayoutBinding, PetPresenter> implements PetContract.View, View.OnClickListener {

    /**
     * Either the task being edited, taken from the intent, or the task that save builds in add
     * mode; the result handlers compare the device's returned plans against it.
     */
    private TaskEntity petFeedTask;
    /**
     * Picks the title, pre-fills the wheels from the task's cron in initData, and makes save send
     * flag 3 instead of 1.
     */
    private boolean isEdit;
    /**
     * Working copy of the chosen hour, minute and weekdays; the wheel listeners write into it, and
     * a weekday click replaces it with the adapter's object.
     */
    private TimerResp timerResp;
    private PetFeedWeekSelectAdapter petFeedWeekSelectAdapter;
    /**
     * Full plan list sent to the presenter; in edit mode the edited task is dropped here on open
     * and re-added on save, so it appears only once.
     */
    private List<TaskEntity> taskEntities = new ArrayList<>();
    /**
     * While false, save refuses to submit anything.
     */
    private boolean isLoadDataSuccess = false;

    /**
     * The list is typed as ArrayList so it can travel as a Serializable extra; initView passes it
     * straight to addAll, so the extra must not be absent.
     */
    public static void start(Context context, TaskEntity taskEntity, boolean isEdit, String devId, ArrayList<TaskEntity> taskEntities, boolean isLoadDataSuccess) {
        Intent intent = new Intent(context, PetFeedTimeAddedActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("taskEntity", taskEntity);
        intent.putExtra("taskList", taskEntities);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isLoadDataSuccess", isLoadDataSuccess);
        context.startActivity(intent);
    }

    /**
     * Builds the Dagger component with a PetModule bound to this view and injects this activity.
     */
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPetComponent.builder().appComponent(appComponent).petModule(new PetModule(this)).build().inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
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
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(PetFeedTimeAddedActivity.this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public String useTitle() {
        return getString(isEdit ? R.string.pet_feed_plan_edit : R.string.pet_feed_plan_add);
    }

    @Override
    public int showSave() {
        return 0;
    }

    @Override
    public void initView() {
        // Only taskEntity, isEdit, taskList and isLoadDataSuccess are read back here.
        petFeedTask = (TaskEntity) getIntent().getSerializableExtra("taskEntity");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // The extra's contents go into this activity's own list, so later adds and removes act on
        // that list.
        taskEntities.addAll((List<TaskEntity>) getIntent().getSerializableExtra("taskList"));
        isLoadDataSuccess = getIntent().getBooleanExtra("isLoadDataSuccess", false);
        if (isEdit) {
            if (petFeedTask != null) {
                // Drops the first entry whose cron string equals the edited task's cron, so save
                // can append the edited version without leaving the old one: crons A, B, C with
                // task cron B leave A, C, and save then adds the new B. The break stops the
                // for-each straight after the removal, before it touches the changed list again.
                if (!taskEntities.isEmpty()) {
                    for (TaskEntity taskEntity : taskEntities) {
                        if (taskEntity.getTimer().getCron().equals(petFeedTask.getTimer().getCron())) {
                            taskEntities.remove(taskEntity);
                            break;
                        }
                    }
                }
            }
        }

        binding.wlHours.setOffset(2);
        binding.wlMinute.setOffset(2);
        binding.wlHours.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Parsing and re-stringifying strips the leading zero, so wheel item "07" is
                // stored as "7".
                timerResp.setHour(Integer.parseInt(binding.wlHours.getSeletedItem()) + "");
            }


        });
        binding.wlMinute.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Same zero stripping as the hour wheel: "05" becomes "5".
                timerResp.setMinute(Integer.parseInt(binding.wlMinute.getSeletedItem()) + "");
            }
        });
        // Only the servings row gets a click handler here; onClick opens the picker for it.
        binding.lsiFeedingServings.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<String> minutes = new ArrayList<>();
        List<String> hours = new ArrayList<>();
        List<String> months = new ArrayList<>();

        // Hour labels "00" to "23", with values below 10 given a leading zero (5 becomes "05").
        // Each label's index equals its hour, so a parsed hour can be used directly as a wheel
        // index.
        for (int i = 0; i < 24; i++) {
            String sel = i < 10 ? String.format("0%s", i) : String.format("%s", i);
            hours.add(String.format("%s", sel));
        }

        // Minute labels "00" to "59", built the same way, so index and minute also match.
        for (int i = 0; i < 60; i++) {
            String sel = i < 10 ? String.format("0%s", i) : String.format("%s", i);
            minutes.add(String.format("%s", sel));
        }

        for (int i = 1; i <= 12; i++) {
            months.add(String.format("%s", i));
        }


        binding.wlHours.setItems(hours);
        binding.wlMinute.setItems(minutes);

        if (isEdit) {
            // Edit mode rebuilds TimerResp from the stored cron. Because the labels start at zero,
            // hour 8 selects index 8, the label "08".
            timerResp = MyCronUtil.cronToTimerResp(petFeedTask.getTimer().getCron(), AppConstant.weekStr(this));
            binding.wlHours.setSeletion(Integer.parseInt(timerResp.getHour()));
            binding.wlMinute.setSeletion(Integer.parseInt(timerResp.getMinute()));
            // The stored used value is parsed as a double and truncated, so a text such as "3.0"
            // or "3" both show as 3.
            binding.lsiFeedingServings.setRightText(String.valueOf((int) Double.parseDouble(petFeedTask.getActionList().get(0).getUsedValue().toString())));
        } else {
            // New plans start at 10:30 (hour index 10, minute index 60 / 2 = 30) with 3 servings.
            binding.wlHours.setSeletion(10);
            binding.wlMinute.setSeletion(minutes.size() / 2);
            binding.lsiFeedingServings.setRightText("3");
            timerResp = new TimerResp();
            // All seven weekday indexes, 0 to 6, are selected by default.
            List<Integer> dayOfWeeks = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                dayOfWeeks.add(i);
            }
            timerResp.setDayOfWeeks(dayOfWeeks);
            // Values are read back from the wheels rather than hard-coded, so timerResp holds
            // whatever selection the wheels actually took.
            timerResp.setHour(Integer.parseInt(binding.wlHours.getSeletedItem()) + "");
            timerResp.setMinute(Integer.parseInt(binding.wlMinute.getSeletedItem()) + "");
            timerResp.setSecond("0");
            timerResp.setWeekStr(AppConstant.weekStr(this));
            timerResp.setJobType("2");
        }


        petFeedWeekSelectAdapter = new PetFeedWeekSelectAdapter();
        // After a weekday click, timerResp is the object the adapter returns, so later wheel
        // changes write into that object.
        petFeedWeekSelectAdapter.setItemClickListener(new PetFeedWeekSelectAdapter.PetFeedWeekItemClickListener() {
            @Override
            public void onClick() {
                timerResp = petFeedWeekSelectAdapter.getTimerResp();
            }
        });
        // The adapter is seeded with timerResp, so its checked weekdays start from the edited cron
        // or from all seven days.
        petFeedWeekSelectAdapter.setSelectDate(timerResp);
        binding.ryWeekSelect.setAdapter(petFeedWeekSelectAdapter);
        // Stops the weekday list from joining nested scrolling, so it scrolls with its parent.
        binding.ryWeekSelect.setNestedScrollingEnabled(false);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Success with bytes: they are Base64-encoded and sent with the same flag to dataToJson, whose
     * reply arrives in dataToJsonParse. Failure on a cloud device: the same flag and list go back
     * to checkWayToUpdateFeedPlan. Failure otherwise: a failure toast for flag 1 or 3, then the
     * screen closes.
     */
    @Override
    public void onDataSendResult(boolean status, byte[] cmdContent, String msg, int flag, boolean isCloudDev) {
        if (status) {
            if (cmdContent != null) {
                // Line breaks are removed so the Base64 text is one continuous string.
                String str64 = Base64Utils.encode(cmdContent).replace("\n", "");
                if (mPresenter != null && mPresenter.getDeviceResp() != null) {
                    mPresenter.dataToJson(mPresenter.getDeviceResp().getPid(), str64, flag);
                }
            }
        } else {
            if (isCloudDev) {
                if (mPresenter != null) {
                    mPresenter.checkWayToUpdateFeedPlan(flag, taskEntities);
                }
            } else {
                hideLoading();
                switch (flag) {
                    case 1:
                        ToastUtils.showShort(PetFeedTimeAddedActivity.this, getString(R.string.device_family_add_usergroup_failed));
                        break;
                    case 3:
                        ToastUtils.showShort(PetFeedTimeAddedActivity.this, getString(R.string.device_modify_device_name_failed));
                        break;
                }
                // The presenter's current-user-set-plan flag is cleared before leaving, as error
                // and dataToJsonParse also do after an outcome.
                mPresenter.setCurrentUserSetPlan(false);
                finish();
            }
        }
    }

    /**
     * Flag 1 shows the add-success string and flag 3 the edit-success string; every branch, the
     * default one included, closes the screen.
     */
    @Override
    public void updateFeedPlanSuccess(int flag) {
        hideLoading();
        switch (flag) {
            case 1:
                ToastUtils.showShort(PetFeedTimeAddedActivity.this, R.string.device_family_add_usergroup_success);
                finish();
                break;
            case 3:
                ToastUtils.showShort(PetFeedTimeAddedActivity.this, R.string.device_modify_device_name_success);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Removes the same object save appended, so pressing save again doesn't send it twice. In edit
     * mode the original entry removed in initView stays out.
     */
    @Override
    public void error(String msg) {
        hideLoading();
        mPresenter.setCurrentUserSetPlan(false);
        if (petFeedTask != null) {
            taskEntities.remove(petFeedTask);
        }
        ToastUtils.showShort(PetFeedTimeAddedActivity.this, msg);
    }

    @Override
    public void save() {
        super.save();
        // Checks run in order: at least one weekday is required, then loaded data; either failure
        // returns before anything is sent.
        if (timerResp.getDayOfWeeks().isEmpty()) {
            ToastUtils.showShort(PetFeedTimeAddedActivity.this, R.string.scene_edit_timer_tips);
            return;
        }
        if (!isLoadDataSuccess) {
            ToastUtils.showShort(PetFeedTimeAddedActivity.this, R.string.pet_feed_plan_add_error_tip);
            return;
        }
        if (isEdit) {
            if (petFeedTask != null) {
                // The edit path changes the existing task in place: a new Timer gets the cron
                // built from timerResp and the device's default time-zone ID, and the first
                // action's used value comes from the servings text.
                petFeedTask.setDeviceNo(mPresenter.getDevId());
                TaskEntity.Timer timer = new TaskEntity.Timer();
                timer.setCron(MyCronUtil.createCronExpression(timerResp));
                timer.setTimeZone(TimeZone.getDefault().getID());
                petFeedTask.setTimer(timer);
                petFeedTask.getActionList().get(0).setUsedValue(Integer.parseInt(binding.lsiFeedingServings.getRightText()));
                showLoading();
                // Re-adds the task that initView took out of the list, so the whole list with the
                // edited entry is sent under flag 3.
                taskEntities.add(petFeedTask);
                if (mPresenter != null) {
                    // The retry limit is set to 3 before each send.
                    mPresenter.setMaxRetryTime(3);
                    mPresenter.checkWayToUpdateFeedPlan(3, taskEntities);
                }
                // Keeps the edit path out of the add code below; if isEdit is true but the task is
                // null, the code falls through and creates a new task under flag 1.
                return;
            }
        }
        // A new task is enabled (isEnable 1) and has a single "feed" action whose used value is
        // the chosen servings.
        petFeedTask = new TaskEntity();
        petFeedTask.setIsEnable(1);
        petFeedTask.setDeviceNo(mPresenter.getDevId());
        TaskEntity.Timer timer = new TaskEntity.Timer();
        timer.setCron(MyCronUtil.createCronExpression(timerResp));
        timer.setTimeZone(TimeZone.getDefault().getID());
        petFeedTask.setTimer(timer);
        List<TaskEntity.Action> actionList = new ArrayList<>();
        TaskEntity.Action action = new TaskEntity.Action();
        action.setPropCode("feed");
        action.setUsedValue(Integer.parseInt(binding.lsiFeedingServings.getRightText()));
        actionList.add(action);
        petFeedTask.setActionList(actionList);
        showLoading();
        taskEntities.add(petFeedTask);
        if (mPresenter != null) {
            mPresenter.setMaxRetryTime(3);
            mPresenter.checkWayToUpdateFeedPlan(1, taskEntities);
        }
    }

    @Override
    public void confirmToFinish() {
        // Only edit mode with real changes asks for confirmation; add mode and unchanged edits
        // close at once.
        if (isEdit) {
            if (checkIsChanged()) {
                DialogUtil dialogUtil = new DialogUtil(PetFeedTimeAddedActivity.this, getString(R.string.common_dialog_title), getString(R.string.scene_add_quit_confirm));
                dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The picker opens at the current servings count, and its confirm writes the new count
        // back as text, which save and checkIsChanged later parse.
        if (view.getId() == R.id.lsi_feeding_servings) {
            PetFeedAddServingsChooseDialog addServingsChooseDialog = new PetFeedAddServingsChooseDialog(PetFeedTimeAddedActivity.this, Integer.parseInt(binding.lsiFeedingServings.getRightText()));
            addServingsChooseDialog.setPetFeedServingsListener(new PetFeedAddServingsChooseDialog.PetFeedServingsListener() {
                @Override
                public void onConfirm(int feedCount) {
                    binding.lsiFeedingServings.setRightText(String.valueOf(feedCount));
                }
            });
            new XPopup.Builder(PetFeedTimeAddedActivity.this).popupPosition(PopupPosition.Bottom).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(addServingsChooseDialog).show();
        }
    }

    /**
     * Rebuilds the cron from timerResp and compares it with the stored one; if they match, it
     * compares servings, for example stored "3.0" (truncated to 3) against shown "4" counts as
     * changed. With no task, it returns false.
     */
    public boolean checkIsChanged() {
        if (petFeedTask != null) {
            String newTaskCron = MyCronUtil.createCronExpression(timerResp);
            String oldTaskCron = petFeedTask.getTimer().getCron();
            if (!newTaskCron.equals(oldTaskCron)) {
                return true;
            }
            int oldWeight = (int) Double.parseDouble(petFeedTask.getActionList().get(0).getUsedValue().toString());
            int newWeight = Integer.parseInt(binding.lsiFeedingServings.getRightText());
            return oldWeight != newWeight;
        }
        return false;
    }

    /**
     * Flag 1 follows an add and flag 3 an edit. Both search the device's returned plan list for an
     * entry with the same servings, the same time and the same sorted weekday list. When resp or
     * its prop value list is null, only the loading dialog is hidden.
     */
    @Override
    public void dataToJsonParse(BaseResp<DataToJsonResp> resp, int flag) {
        switch (flag) {
            case 1: {
                hideLoading();
                boolean addSuccess = false;
                if (resp != null) {
                    LogUtils.debugInfo("[APP_PET_PLAN]->", "添加的数据：" + petFeedTask.getTimer().cron + "\n" + petFeedTask.getIsEnable());
                    List<PropValueResp> propValueRespList = resp.getData().getPropValue();
                    if (propValueRespList != null) {
                        TimerResp newCronResp = MyCronUtil.cronToTimerResp(petFeedTask.getTimer().getCron(), AppConstant.weekStr(PetFeedTimeAddedActivity.this));
                        if (newCronResp.getDayOfWeeks() != null) {
                            // Sorting puts the weekday lists in ascending order, so List.equals
                            // compares content regardless of order: [3, 1] and [1, 3] both become
                            // [1, 3].
                            Collections.sort(newCronResp.getDayOfWeeks(), new Comparator<Integer>() {
                                @Override
                                public int compare(Integer o1, Integer o2) {
                                    return o1 - o2;
                                }
                            });
                        }
                        // Only returned entries whose used value equals the task's truncated
                        // servings go on to the time and weekday check.
                        for (int i = 0; i < propValueRespList.size(); i++) {
                            int oldWeight = (int) Double.parseDouble(petFeedTask.getActionList().get(0).getUsedValue().toString());
                            if (oldWeight == propValueRespList.get(i).getUsedValue()) {
                                TimerResp oldCronResp = MyCronUtil.cronToTimerResp(propValueRespList.get(i).getCronValue(), AppConstant.weekStr(PetFeedTimeAddedActivity.this));
                                if (oldCronResp.getDayOfWeeks() != null) {
                                    Collections.sort(oldCronResp.getDayOfWeeks(), new Comparator<Integer>() {
                                        @Override
                                        public int compare(Integer o1, Integer o2) {
                                            return o1 - o2;
                                        }
                                    });
                                }
                                //判断是否成功添加
                                if ((newCronResp.getTime() == oldCronResp.getTime()) && (newCronResp.getDayOfWeeks().equals(oldCronResp.getDayOfWeeks()))) {
                                    addSuccess = true;
                                    break;
                                }
                            }
                        }

                        // On a match, the local plan list is rebuilt from the device's returned
                        // entries (cron, time zone, enabled state, servings) and handed to
                        // updateAllPlan.
                        if (addSuccess) {
                            ToastUtils.showShort(PetFeedTimeAddedActivity.this, getString(R.string.device_family_add_usergroup_success));

                            List<TaskEntity> petList = new ArrayList<>();
                            for (int i = 0; i < propValueRespList.size(); i++) {
                                TaskEntity task = new TaskEntity();
                                task.setIsEnable(propValueRespList.get(i).getIsEnable());
                                TaskEntity.Timer timer = new TaskEntity.Timer();
                                timer.setCron(propValueRespList.get(i).getCronValue());
                                timer.setTimeZone(propValueRespList.get(i).getTimeZone());
                                task.setTimer(timer);
                                List<TaskEntity.Action> actionList = new ArrayList<>();
                                TaskEntity.Action action = new TaskEntity.Action();
                                action.setPropCode("feed");
                                action.setUsedValue(propValueRespList.get(i).getUsedValue());
                                actionList.add(action);
                                task.setActionList(actionList);
                                petList.add(task);
                            }
                            mPresenter.updateAllPlan(mPresenter.getDevId(), petList, -1);
                        } else {
                            ToastUtils.showShort(PetFeedTimeAddedActivity.this, R.string.device_family_add_usergroup_failed);
                            // No matching entry means the add did not take effect, so the appended
                            // task comes back out of the list.
                            taskEntities.remove(petFeedTask);
                        }
                        // Cleared after both a match and a miss.
                        mPresenter.setCurrentUserSetPlan(false);
                    }
                }
                break;
            }
            // Same check as flag 1, but for an edit, with the modify-success and modify-failure
            // strings.
            case 3: {
                hideLoading();
                boolean addSuccess = false;
                if (resp != null) {
                    LogUtils.debugInfo("[APP_PET_PLAN]->", "更新的数据：" + petFeedTask.getTimer().cron + "\n" + petFeedTask.getIsEnable());
                    List<PropValueResp> propValueRespList = resp.getData().getPropValue();
                    if (propValueRespList != null) {
                        TimerResp newCronResp = MyCronUtil.cronToTimerResp(petFeedTask.getTimer().getCron(), AppConstant.weekStr(PetFeedTimeAddedActivity.this));
                        if (newCronResp.getDayOfWeeks() != null) {
                            Collections.sort(newCronResp.getDayOfWeeks(), new Comparator<Integer>() {
                                @Override
                                public int compare(Integer o1, Integer o2) {
                                    return o1 - o2;
                                }
                            });
                        }
                        // As in the add case, only entries with equal servings have their time and
                        // weekdays compared.
                        for (int i = 0; i < propValueRespList.size(); i++) {
                            int oldWeight = (int) Double.parseDouble(petFeedTask.getActionList().get(0).getUsedValue().toString());
                            if (oldWeight == propValueRespList.get(i).getUsedValue()) {
                                TimerResp oldCronResp = MyCronUtil.cronToTimerResp(propValueRespList.get(i).getCronValue(), AppConstant.weekStr(PetFeedTimeAddedActivity.this));
                                if (oldCronResp.getDayOfWeeks() != null) {
                                    Collections.sort(oldCronResp.getDayOfWeeks(), new Comparator<Integer>() {
                                        @Override
                                        public int compare(Integer o1, Integer o2) {
                                            return o1 - o2;
                                        }
                                    });
                                }
                                if ((newCronResp.getTime() == oldCronResp.getTime()) && (newCronResp.getDayOfWeeks().equals(oldCronResp.getDayOfWeeks()))) {
                                    addSuccess = true;
                                    break;
                                }
                            }
                        }
                        // The device's returned entries become the new local plan list, as in the
                        // add case.
                        if (addSuccess) {
                            ToastUtils.showShort(PetFeedTimeAddedActivity.this, getString(R.string.device_modify_device_name_success));

                            List<TaskEntity> petList = new ArrayList<>();
                            for (int i = 0; i < propValueRespList.size(); i++) {
                                TaskEntity task = new TaskEntity();
                                task.setIsEnable(propValueRespList.get(i).getIsEnable());
                                TaskEntity.Timer timer = new TaskEntity.Timer();
                                timer.setCron(propValueRespList.get(i).getCronValue());
                                timer.setTimeZone(propValueRespList.get(i).getTimeZone());
                                task.setTimer(timer);
                                List<TaskEntity.Action> actionList = new ArrayList<>();
                                TaskEntity.Action action = new TaskEntity.Action();
                                action.setPropCode("feed");
                                action.setUsedValue(propValueRespList.get(i).getUsedValue());
                                actionList.add(action);
                                task.setActionList(actionList);
                                petList.add(task);
                            }
                            mPresenter.updateAllPlan(mPresenter.getDevId(), petList, -1);
                        } else {
                            ToastUtils.showShort(PetFeedTimeAddedActivity.this, R.string.device_modify_device_name_failed);
                            // The edited task comes back out of the list after a miss; the
                            // original entry removed in initView stays out.
                            taskEntities.remove(petFeedTask);
                        }
                        mPresenter.setCurrentUserSetPlan(false);
                    }
                }
                break;
            }
            // Any other flag is ignored, and the loading dialog stays as it is.
            default:
                break;
        }
    }
}
