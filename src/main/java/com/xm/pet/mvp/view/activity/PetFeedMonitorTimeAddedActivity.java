/*
 * Adds or edits one feeding-plan entry made of a time from hour and minute wheels, a servings
 * count and a set of weekdays. initData relies on initView having already read the intent extras,
 * then fills the wheels and seeds the shared timerResp either from the existing entry's
 * colon-separated time or from defaults. The wheel listeners keep timerResp in step with the
 * selection. save checks that a weekday is chosen, writes time, repeat mask and servings into the
 * bean and passes it to the presenter, whose result callbacks hide the loading dialog and close
 * the screen on success.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.pet.FeedBookBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.dialog.PetFeedAddServingsChooseDialog;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.WheelView;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedMonitorWeekSelectAdapter;
import com.xm.pet.databinding.ActivityPetFeedTimeAddedLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 投喂计划时间计划编辑页面
 */
public class PetFeedMonitorTimeAddedActivity extends BaseActivity<ActivityPetFeedTimeAddedLayoutBinding, PetMonitorPresenter> implements PetContract.View, View.OnClickListener {

    /**
     * Seven weekday flags where index i matches bit 2^i of the repeat mask decoded by
     * getFeedChoosedWeek; initData replaces or fills this before the adapter receives it.
     */
    private boolean[] feedPlanChooseDate = new boolean[7];
    private FeedBookBean feedBookBean;
    private boolean isEdit;
    private PetFeedMonitorWeekSelectAdapter petFeedWeekSelectAdapter;
    private TimerResp timerResp;

    /**
     * The bean travels as a Serializable extra because initView reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context,FeedBookBean feedBookBean,  boolean isEdit,String devSn) {
        Intent intent = new Intent(context, PetFeedMonitorTimeAddedActivity.class);
        intent.putExtra("devId",devSn);
        intent.putExtra("feedBookBean", feedBookBean);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }

    @Override
    public String useTitle() {
        return getString(isEdit?R.string.pet_feed_plan_edit:R.string.pet_feed_plan_add);
    }

    @Override
    public int showSave() {
        return View.VISIBLE;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Reports an edit as changed when the formatted time, the servings parsed from the label text
     * or the adapter's weekday mask differ from the bean; with no bean it reports no change.
     */
    public boolean checkIsChanged(){
        if(feedBookBean != null){
            if(!StringUtils.contrastIgnoreCase(timerResp.getTimeFormatTips(),feedBookBean.getTime())){
                return true;
            }
            if(!(feedBookBean.getServings() == Integer.parseInt(binding.lsiFeedingServings.getRightText()))){
                return  true;
            }
            if(petFeedWeekSelectAdapter != null && (feedBookBean.getRepeat() != petFeedWeekSelectAdapter.getWeekNum())){
                return true;
            }
        }else{
            return false;
        }
        return false;
    }

    @Override
    public void confirmToFinish() {
        // Only edit mode can prompt: when checkIsChanged finds a difference the dialog's confirm
        // closes the screen, otherwise it stays open; adding always closes at once.
        if(isEdit){
            if(checkIsChanged()){
                new DialogUtil(PetFeedMonitorTimeAddedActivity.this, getString(R.string.common_dialog_title), getString(R.string.scene_add_quit_confirm)).setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).show();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        List<String> minuteDatas = new ArrayList<>();
        List<String> hourDatas = new ArrayList<>();
        List<String> monthDatas = new ArrayList<>();
        // Zero-padded labels "00" to "23" keep each wheel index equal to the value it shows, so an
        // hour can be selected by its number.
        for (int i = 0; i < 24; i++) {
            String tempStr = i < 10 ? String.format("0%s", i) : String.format("%s", i);
            hourDatas.add(String.format("%s", tempStr));
        }
        for (int i = 0; i < 60; i++) {
            String tempStr = i < 10 ? String.format("0%s", i) : String.format("%s", i);
            minuteDatas.add(String.format("%s", tempStr));
        }
        for (int i = 1; i <= 12; i++) {
            monthDatas.add(String.format("%s", i));
        }
        binding.wlHours.setItems(hourDatas);
        binding.wlMinute.setItems(minuteDatas);

        timerResp = new TimerResp();
        if (isEdit) {
            String time = feedBookBean.getTime();
            String[] times = time.split(":");
            // A time such as "08:30:00" splits into three parts and sets hour "08", minute "30",
            // second "00"; the wheels are then positioned at the parsed indexes 8 and 30.
            if (times.length >= 3) {
                timerResp.setHour(times[0]);
                timerResp.setMinute(times[1]);
                timerResp.setSecond(times[2]);
            }
            // Keeps the time as loaded, since save overwrites the bean's time field.
            feedBookBean.setOriTime(time);
            feedPlanChooseDate = getFeedChoosedWeek(feedBookBean.getRepeat());
            binding.wlHours.setSeletion(Integer.parseInt(timerResp.getHour()));
            binding.wlMinute.setSeletion(Integer.parseInt(timerResp.getMinute()));
            binding.lsiFeedingServings.setRightText(String.valueOf(feedBookBean.getServings()));
        } else {
            // Defaults for a new entry: index 10 shows "10", index 60/2 = 30 shows "30", three
            // servings and every weekday checked.
            binding.wlHours.setSeletion(10);
            binding.wlMinute.setSeletion(minuteDatas.size() / 2);
            binding.lsiFeedingServings.setRightText("3");
            for (int i = 0; i < 7; i++) {
                feedPlanChooseDate[i] = true;
            }
            // Parsing drops the leading zero, so a label "05" is stored as "5"; the wheel
            // listeners store values the same way.
            timerResp.setHour(String.valueOf(Integer.parseInt(binding.wlHours.getSeletedItem())));
            timerResp.setMinute(String.valueOf(Integer.parseInt(binding.wlMinute.getSeletedItem())));
            timerResp.setSecond("0");
        }
        petFeedWeekSelectAdapter = new PetFeedMonitorWeekSelectAdapter();
        petFeedWeekSelectAdapter.setCheckedWeek(feedPlanChooseDate);
        binding.ryWeekSelect.setAdapter(petFeedWeekSelectAdapter);
        binding.ryWeekSelect.setNestedScrollingEnabled(false);
    }

    /**
     * Decodes a weekday bit mask from the highest bit down, subtracting each power of two that
     * fits. For 5, i from 7 to 4 fails, i=3 takes 4 leaving 1 and sets result[2], i=2 fails, i=1
     * takes 1 and sets result[0], then the loop breaks at zero. A mask of 0 yields all false.
     */
    public boolean[] getFeedChoosedWeek(int week) {
        boolean[] result = new boolean[7];
        int value = week;
        for (int i = 7; i > 0; i--) {
            if (value >= Math.pow(2, i - 1)) {
                value = value - (int) Math.pow(2, i - 1);
                result[i - 1] = true;
            }
            if (value <= 0) {
                break;
            }
        }
        return result;
    }

    @Override
    public void initView() {
        feedBookBean = (FeedBookBean) getIntent().getSerializableExtra("feedBookBean");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        binding.wlHours.setOffset(2);
        binding.wlMinute.setOffset(2);
        // Each wheel listener rereads the selected label rather than using the callback's item, so
        // timerResp always reflects the wheel's current selection.
        binding.wlHours.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                timerResp.setHour(Integer.parseInt(binding.wlHours.getSeletedItem()) + "");
            }
        });
        binding.wlMinute.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                timerResp.setMinute(Integer.parseInt(binding.wlMinute.getSeletedItem()) + "");
            }
        });
        // Only the servings row is wired to onClick; the wheels report through their own
        // listeners.
        binding.lsiFeedingServings.setOnClickListener(this);

    }

    @Override
    public void save() {
        super.save();
        // A mask of 0 means no weekday is checked, so nothing is sent and the user is told to pick
        // one.
        if(petFeedWeekSelectAdapter.getWeekNum() == 0){
            ToastUtils.showShort(getApplicationContext(),R.string.scene_edit_timer_tips);
            return;
        }
        // Editing updates the bean passed in through the intent; adding builds a new bean marked
        // enabled. Servings come from the label text, which onClick keeps numeric.
        if (isEdit && feedBookBean != null) {
            feedBookBean.setTime(timerResp.getTimeFormatTips());
            feedBookBean.setRepeat(petFeedWeekSelectAdapter.getWeekNum());
            feedBookBean.setServings(Integer.parseInt(binding.lsiFeedingServings.getRightText()));
            // The loading dialog shown here is hidden by onAddFeedPlanResult,
            // onChangeFeedPlanResult or error.
            showLoading();
            if (mPresenter != null) {
                mPresenter.changeFeedPlan(feedBookBean);
            }
        } else {
            feedBookBean = new FeedBookBean();
            feedBookBean.setEnable(1);
            feedBookBean.setTime(timerResp.getTimeFormatTips());
            feedBookBean.setRepeat(petFeedWeekSelectAdapter.getWeekNum());
            feedBookBean.setServings(Integer.parseInt(binding.lsiFeedingServings.getRightText()));
            showLoading();
            if (mPresenter != null) {
                mPresenter.addFeedPlan(feedBookBean);
            }
        }
    }

    @Override
    public void error(String msg) {
        // Hides the loading dialog opened by save before showing the message.
        hideLoading();
        ToastUtils.showShort(this,msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger injection supplies mPresenter, with PetModule built around this activity as the
        // view.
        DaggerPetComponent.builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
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
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(PetFeedMonitorTimeAddedActivity.this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * On success the screen closes; on failure it stays open and shows the returned message or,
     * when it is null, a default failure text.
     */
    @Override
    public void onAddFeedPlanResult(boolean result, String msg) {
        hideLoading();
        if (result) {
            ToastUtils.showShort(getApplicationContext(), R.string.device_family_add_usergroup_success);
            finish();
        } else {
            ToastUtils.showShort(getApplicationContext(), msg == null ? getString(R.string.device_family_add_usergroup_failed) : msg);
        }
    }

    @Override
    public void onChangeFeedPlanResult(boolean result, String msg) {
        hideLoading();
        if (result) {
            ToastUtils.showShort(this, R.string.device_modify_device_name_success);
            finish();
        } else {
            ToastUtils.showShort(this, msg == null ? getString(R.string.device_modify_device_name_failed) : msg);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lsi_feeding_servings) {
            // The dialog opens at the servings currently shown, and its confirm writes the new
            // count back into the label that save and checkIsChanged read.
            PetFeedAddServingsChooseDialog petFeedAddServingsChooseDialog = new PetFeedAddServingsChooseDialog(PetFeedMonitorTimeAddedActivity.this,Integer.parseInt(binding.lsiFeedingServings.getRightText()));
            petFeedAddServingsChooseDialog.setPetFeedServingsListener(new PetFeedAddServingsChooseDialog.PetFeedServingsListener() {
                @Override
                public void onConfirm(int servings) {
                    binding.lsiFeedingServings.setRightText(String.valueOf(servings));
                }
            });
            new XPopup.Builder(PetFeedMonitorTimeAddedActivity.this)
                    .popupPosition(PopupPosition.Bottom)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(petFeedAddServingsChooseDialog)
                    .show();
        }
    }
}
