package com.xm.pet.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.bumptech.glide.Glide;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.constant.PetConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.GalleryLayoutManager;
import com.lib.MsgContent;
import com.utils.XUtils;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedServingsChooseAdapter;
import com.xm.pet.databinding.ActivityPetFeedHomeLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;
import com.xm.ui.widget.ButtonCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Home page of the pet feeder without video: background picture, feeding state, feed now with the
 * chosen servings, feeding plans and history, push-to-talk and the way to the settings.
 */
public class PetFeedHomeActivity extends BaseActivity<ActivityPetFeedHomeLayoutBinding, PetPresenter>
        implements PetContract.View, ButtonCheck.OnButtonClickListener, View.OnClickListener {
    private static final int REQUEST_SELECT_BG = 1;

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_title);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        binding.rlPetFeedBottomLayout.bcFeedPlan.setOnButtonClick(this);
        binding.rlPetFeedBottomLayout.bcFeedRecord.setOnButtonClick(this);
        binding.rlPetFeedBottomLayout.bcOneKeyFeed.setOnClickListener(this);
        binding.ivAddBg.setOnClickListener(this);
        binding.tvAddBg.setOnClickListener(this);
        binding.btnFunc.setOnClickListener(this);
        binding.rbMonitorTalk.setOnTouchListener((v, event) -> {
            if (mPresenter == null) {
                return false;
            }
            // Half duplex: the device hears the phone while the button is held.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPresenter.startSingleIntercomAndSpeak(0);
                binding.llTalkGif.setVisibility(View.VISIBLE);
                binding.tvTalkTips.setText(R.string.device_talk_start_tips);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mPresenter.stopSingleIntercomAndHear(0);
                binding.llTalkGif.setVisibility(View.INVISIBLE);
            }
            return false;
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (mPresenter == null) {
            return;
        }
        String devId = mPresenter.getDevId();
        // The servings picker lists 1 to 360; position p holds p + 1. The choice is kept per device.
        PetFeedServingsChooseAdapter servingsAdapter = new PetFeedServingsChooseAdapter(devId, binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose);
        for (int i = 0; i < 360; i++) {
            servingsAdapter.addData(i + 1);
        }
        binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.setAdapter(servingsAdapter);
        binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.setLayoutManager(new GalleryLayoutManager(this, 0, false));
        new LinearSnapHelper().attachToRecyclerView(binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose);
        servingsAdapter.setItemClickListener((servings, viewPosition) -> {
            JLinkSPUtil.putInt("PET_FEED_" + devId, servings);
            binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.smoothScrollToPosition(viewPosition);
        });
        binding.rlPetFeedBottomLayout.ryChooseFeed.ryPetFeedServingsChoose.scrollToPosition(JLinkSPUtil.getInt("PET_FEED_" + devId, 3) - 1);
        mPresenter.openSerialPorts();
        mPresenter.initTalkManager(this);
        loadBg();
        List<String> codeList = new ArrayList<>();
        codeList.add(DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_STATUS.getEventId());
        codeList.add(DeviceConstant.DevStateConstant.DevFunStatus.FEEDING_ERROR.getEventId());
        mPresenter.getDevPropStatus(devId, codeList);
    }

    private void loadBg() {
        String bg = JLinkSPUtil.getString(PetFeedBgSelectActivity.KEY_PET_FEED_BG + mPresenter.getDevId());
        boolean hasBg = bg != null && !bg.isEmpty();
        binding.tvAddBg.setVisibility(hasBg ? View.GONE : View.VISIBLE);
        if (hasBg) {
            Glide.with(this).load(PetFeedBgSelectActivity.BUNDLED_BG.equals(bg) ? (Object) R.mipmap.test : bg).into(binding.ivBg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.selectLatestTask();
        }
    }

    /**
     * Shows the time and servings of the next planned feeding.
     */
    @Override
    public void selectLatestTaskSuccess(TaskEntity data) {
        if (data != null && data.getNearestTime() != null && data.getActionList() != null && !data.getActionList().isEmpty()) {
            int goodsNum = (int) Double.parseDouble(data.getActionList().get(0).getUsedValue().toString());
            String nearestTimeStr = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(data.getNearestTime());
            binding.tvTips.setText(String.format(getString(R.string.pet_feed_nearest_plan), nearestTimeStr, goodsNum));
        } else {
            binding.tvTips.setText(R.string.pet_no_latest_plan);
        }
        binding.tvTips.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_BG && resultCode == Activity.RESULT_OK) {
            loadBg();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.stopIntercom(0);
            mPresenter.closeSerialPorts();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (XUtils.isFastDoubleClick() || mPresenter == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bc_one_key_feed) {
            changeFeedButtonAnimation(true);
            mPresenter.feedByManual(String.valueOf(JLinkSPUtil.getInt("PET_FEED_" + mPresenter.getDevId(), 3)));
        } else if (id == R.id.iv_add_bg || id == R.id.tv_add_bg) {
            Intent intent = new Intent(this, PetFeedBgSelectActivity.class);
            intent.putExtra("devId", mPresenter.getDevId());
            startActivityForResult(intent, REQUEST_SELECT_BG);
        } else if (id == R.id.btn_func) {
            navigator(PetBaseFunctionActivity.class, false, mPresenter.getDevId());
        }
    }

    @Override
    public boolean onButtonClick(ButtonCheck v, boolean isChecked) {
        if (mPresenter != null) {
            if (v.getId() == R.id.bc_feed_plan) {
                navigator(PetFeedPlanActivity.class, false, mPresenter.getDevId());
            } else if (v.getId() == R.id.bc_feed_record) {
                navigator(PetFeedHistoryActivity.class, false, mPresenter.getDevId());
            }
        }
        return false;
    }

    @Override
    public void save() {
        if (mPresenter != null) {
            navigator(PetFeedSettingActivity.class, false, mPresenter.getDevId());
        }
    }

    public void changeFeedButtonAnimation(boolean isFeeding) {
        binding.rlPetFeedBottomLayout.bcOneKeyFeed.setEnabled(!isFeeding);
        if (isFeeding) {
            binding.rlPetFeedBottomLayout.ivPetFeedOneKey.setImageResource(R.mipmap.ic_manual_feeding_grey);
            binding.rlPetFeedBottomLayout.tvPetFeedOneKey.setText(R.string.device_feed_send_successful);
        } else {
            binding.rlPetFeedBottomLayout.ivPetFeedOneKey.setImageResource(R.drawable.ic_pet_one_key_feed);
            binding.rlPetFeedBottomLayout.tvPetFeedOneKey.setText(R.string.device_pet_feed_one_key);
        }
    }

    @Override
    public void onFeedResult(boolean isSuccess, byte[] cmdToDev, String error) {
        changeFeedButtonAnimation(false);
        mPresenter.setCurrentUserManualFeed(false);
        if (isSuccess) {
            ToastUtils.showShort(this, R.string.pet_feed_success);
        } else {
            ToastUtils.showShort(this, getString(R.string.device_feed_send_failed) + error);
        }
    }

    /**
     * Any fault reported by the device shows as the fault state, whatever the feeding state is.
     */
    @Override
    public void onDevFeedPropBack(int feedState, ArrayList<Integer> errors) {
        if (!errors.isEmpty()) {
            binding.tvStatus.setText(R.string.pet_feed_state_error);
        } else if (feedState == PetConstant.FeedStatusEnum.FEEDING.getType()) {
            binding.tvStatus.setText(R.string.pet_feed_state_feeding);
        } else {
            binding.tvStatus.setText(R.string.pet_feed_state_online);
        }
        changeFeedButtonAnimation(feedState == PetConstant.FeedStatusEnum.FEEDING.getType());
    }

    @Override
    public void onStartTalkResult(int result) {
        if (result < 0) {
            binding.llTalkGif.setVisibility(View.INVISIBLE);
            ToastUtils.showShort(this, getString(R.string.sdk_mnetsdk_start_talk_error) + ":" + result);
        }
    }

    @Override
    public void onStopTalkResult(int result) {
        binding.llTalkGif.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTalkDisconnect() {
        binding.llTalkGif.setVisibility(View.INVISIBLE);
        ToastUtils.showLong(this, R.string.sdk_mnetsdk_talk_disconnect);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(this, message);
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
    public Activity getActivity() {
        return this;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPetComponent.builder().appComponent(appComponent).petModule(new PetModule(this)).build().inject(this);
    }
}
