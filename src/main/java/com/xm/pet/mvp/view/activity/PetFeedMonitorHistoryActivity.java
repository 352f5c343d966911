/*
 * Shows the pet feeding history as a list. Once injection has filled mPresenter, the activity asks
 * the presenter for the history and shows a loading dialog, then waits for getFeedHistoryResult.
 * That callback reads the beans the presenter loaded, wraps each one in an ItemBean inside the
 * list the adapter was built with, and switches between the list and the empty-state views.
 * Failures close the dialog and show the error as a toast.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.bean.pet.FeedHistoryBean;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedMonitorHistoryAdapter;
import com.xm.pet.databinding.ActivityPetFeedHistoryLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetMonitorPresenter;
import com.sydevia.fragment.mediafragment.timeheaderrecycler.ItemBean;

import java.util.ArrayList;

public class PetFeedMonitorHistoryActivity extends BaseActivity<ActivityPetFeedHistoryLayoutBinding, PetMonitorPresenter> implements PetContract.View {


    private PetFeedMonitorHistoryAdapter petFeedMonitorHistoryAdapter;
    /**
     * Backing list shared with the adapter; this class only ever appends to it, and then hands the
     * same list to the adapter again through setData.
     */
    private ArrayList<ItemBean> itemBeans=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is set by the injection in setupActivityComponent, and the history request is
        // only sent when that left it non-null.
        if (mPresenter != null){
            mPresenter.getFeedHistoryConfig();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showLoading();
    }

    @Override
    public void initView() {
        // The adapter has to exist before getFeedHistoryResult runs, because the success branch
        // calls setData on it without a null check.
        petFeedMonitorHistoryAdapter = new PetFeedMonitorHistoryAdapter(this,itemBeans);
        binding.ryHistory.setAdapter(petFeedMonitorHistoryAdapter);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the pet component from the app-wide component and a PetModule bound to this view,
        // then injects this activity, which sets mPresenter through
        // PetFeedMonitorHistoryActivity_MembersInjector.
        DaggerPetComponent.builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    public int OnFunSDKResult(Message message, MsgContent content) {
        return 0;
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
    public String useTitle() {
        return getString(R.string.pet_feed_history);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    /**
     * Serves presenter errors and also the failure branch of getFeedHistoryResult; it closes the
     * loading dialog before showing the message as a short toast.
     */
    @Override
    public void error(String message) {
        hideLoading();
        ToastUtils.showShort(this, message);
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
    public void getFeedHistoryResult(boolean success, String errorId) {
        // A null or empty list on success shows the empty icon and text. Otherwise, three
        // FeedHistoryBeans, for example, become three ItemBean wrappers appended to itemBeans, and
        // then the adapter is refreshed and the empty views are hidden.
        if (success){
            hideLoading();
            if (mPresenter != null){
                ArrayList<FeedHistoryBean> feedHistoryBeans =mPresenter.getFeedHistoryBeans();
                if ( (feedHistoryBeans==null||feedHistoryBeans.isEmpty()) ){
                    binding.ivEmpty.setVisibility(View.VISIBLE);
                    binding.tvEmpty.setVisibility(View.VISIBLE);
                }else {
                    for (FeedHistoryBean feedHistoryBean : feedHistoryBeans) {
                        ItemBean itemBean = new ItemBean<FeedHistoryBean>(feedHistoryBean);
                        itemBeans.add(itemBean);
                    }
                    petFeedMonitorHistoryAdapter.setData(itemBeans);
                    binding.ivEmpty.setVisibility(View.GONE);
                    binding.tvEmpty.setVisibility(View.GONE);
                }

            }
        }else {
            // On failure the errorId string itself is the text the toast shows.
            error(errorId);
        }
    }
}
