/*
 * Shows a device's feeding plans as a list sorted by time, with a clickable empty placeholder, and
 * lets the user add, edit, enable or disable, and delete plans. Every change and every resume goes
 * through the injected presenter. Change and delete results show a toast and then call
 * getFeedRecordConfig again. Its answer arrives in getFeedPlanConfigResult, which hides the
 * loading dialog and refills the adapter. So the loading dialog opened before a change stays up
 * until that reload returns.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.pet.FeedBookBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedMonitorPlanAdapter;
import com.xm.pet.databinding.ActivityPetFeedPlanLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PetFeedMonitorPlanActivity extends BaseActivity<ActivityPetFeedPlanLayoutBinding, PetMonitorPresenter> implements PetContract.View, PetFeedMonitorPlanAdapter.PetFeedPlanItemClickListener , View.OnClickListener{

    /**
     * Created in initView; getFeedPlanConfigResult fills it on success and reads its current data
     * on failure to decide whether the empty view shows.
     */
    private PetFeedMonitorPlanAdapter feedHistoryAdapter;

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Returns 0 without reading the message; plan results reach this screen through the
        // contract callbacks below.
        return 0;
    }

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_plan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        feedHistoryAdapter = new PetFeedMonitorPlanAdapter();
        // RecyclerView.Adapter.setHasStableIds throws once observers are registered, so it has to
        // run before setAdapter attaches the adapter to the list.
        feedHistoryAdapter.setHasStableIds(true);
        feedHistoryAdapter.setItemClickListener(this);
        binding.ryPlanList.setAdapter(feedHistoryAdapter);


        // The empty placeholder is clickable too; onClick sends it to the same add screen as
        // tvAdd.
        binding.rlEmpty.setOnClickListener(this);
        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bean with false opens the time screen to create a plan, whereas
                // onClickBody passes the tapped bean with true to edit it.
                PetFeedMonitorTimeAddedActivity.start(PetFeedMonitorPlanActivity.this,
                        null,false,mPresenter.getDevId());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity into PetModule as the contract view and fills mPresenter through
        // injection.
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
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

    /**
     * The toast differs by outcome, but the list is reloaded in both cases so the rows match the
     * device again.
     */
    @Override
    public void onChangeFeedPlanResult(boolean isSuccess, String errorMsg) {
        if(isSuccess){
            ToastUtils.showShort(this,R.string.device_modify_device_name_success);
        }else{
            // A null error message falls back to a fixed failure string, so the toast never gets
            // null text.
            if(errorMsg == null){
                errorMsg = getString(R.string.device_modify_device_name_failed);
            }
            ToastUtils.showShort(this,errorMsg);
        }
        if (mPresenter != null) {
            mPresenter.getFeedRecordConfig();
        }
    }

    @Override
    public void onDeleteFeedPlanResult(boolean isSuccess, String errorMsg) {
        if(isSuccess){
            ToastUtils.showShort(this,R.string.family_manage_member_delete_success);
        }else {
            if(errorMsg == null){
                errorMsg = getString(R.string.family_manage_delete_usergroup);
            }
            ToastUtils.showShort(this,errorMsg);
        }
        if (mPresenter != null) {
            mPresenter.getFeedRecordConfig();
        }
    }

    /**
     * The loading dialog shown here stays up until getFeedPlanConfigResult hides it after the
     * reload that onDeleteFeedPlanResult starts.
     */
    @Override
    public void onDelete(FeedBookBean bean) {
        if (mPresenter != null) {
            showLoading();
            mPresenter.deleteFeedPlan(bean);
        }
    }

    @Override
    public void onClickBody(FeedBookBean bean) {
        PetFeedMonitorTimeAddedActivity.start(PetFeedMonitorPlanActivity.this,
                bean,true,mPresenter.getDevId());
    }

    @Override
    public void onOpenPlan(FeedBookBean bean,boolean isEnable) {
        // The passed bean is changed in place before the request, 1 meaning enabled and 0
        // disabled; the reload after onChangeFeedPlanResult then replaces the list.
        bean.setEnable(isEnable ? 1 : 0);
        if (mPresenter != null) {
            showLoading();
            mPresenter.changeFeedPlan(bean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the add or edit
        // screen.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getFeedRecordConfig();
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void error(String msg) {
        hideLoading();
        ToastUtils.showShort(this,msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void getFeedPlanConfigResult(boolean isSuccess, String errorMsg) {
        // Runs first because every load started in onResume, onDelete or onOpenPlan shows the
        // dialog.
        hideLoading();
        if(isSuccess){
            ArrayList<FeedBookBean> beans = mPresenter.getFeedPlanBeans();
            if(beans == null || beans.isEmpty()){
                binding.rlEmpty.setVisibility(View.VISIBLE);
            }else {
                binding.rlEmpty.setVisibility(View.GONE);
                // Collections.sort reorders the presenter's own list in place, ascending by
                // getTime().compareTo, before it reaches the adapter.
                Collections.sort(beans, new Comparator<FeedBookBean>() {
                    @Override
                    public int compare(FeedBookBean o1, FeedBookBean o2) {
                        return o1.getTime().compareTo(o2.getTime());
                    }
                });
            }
            // On success with no plans, this hands the adapter the null or empty list, which
            // clears rows left from an earlier load.
            feedHistoryAdapter.setList(beans);
        }else{
            // On failure the old rows are kept, and the placeholder shows only when the adapter
            // already had nothing.
            if (feedHistoryAdapter.getData().isEmpty()) {
                binding.rlEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.rlEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_empty){//添加喂食计划
            PetFeedMonitorTimeAddedActivity.start(PetFeedMonitorPlanActivity.this,
                    null,false,mPresenter.getDevId());
        }
    }
}
