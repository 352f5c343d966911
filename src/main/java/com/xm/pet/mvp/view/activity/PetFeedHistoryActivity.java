/*
 * Shows the pet feeding history as a list. After DaggerPetComponent injects a PetPresenter,
 * initData opens a loading dialog and asks the presenter for paged prop-status records. The
 * presenter answers through the PetContract.View callbacks. getPropStatusRecordByPageSuccess wraps
 * each PropStatusEntity in an ItemBean, appends it to the shared itemBeans list and hands that
 * list to the adapter that initView bound to binding.ryHistory, or reveals the empty-state image
 * and text when nothing came back. error closes the dialog and shows a short toast.
 */
package com.xm.pet.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.PropStatusEntity;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.xm.pet.R;
import com.xm.pet.adapter.PetFeedHistoryAdapter;
import com.xm.pet.databinding.ActivityPetFeedHistoryLayoutBinding;
import com.xm.pet.di.component.DaggerPetComponent;
import com.xm.pet.di.module.PetModule;
import com.xm.pet.mvp.contract.PetContract;
import com.xm.pet.mvp.presenter.PetPresenter;
import com.sydevia.fragment.mediafragment.timeheaderrecycler.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class PetFeedHistoryActivity extends BaseActivity<ActivityPetFeedHistoryLayoutBinding, PetPresenter> implements PetContract.View {
    private PetFeedHistoryAdapter petFeedHistoryAdapter;
    /**
     * Backing list shared with the adapter; it is only appended to, so each success callback adds
     * its items after those already listed.
     */
    private ArrayList<ItemBean> itemBeans = new ArrayList<>();

    @Override
    public String useTitle() {
        return getString(R.string.pet_feed_history);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPetComponent
                .builder()
                .appComponent(appComponent)
                .petModule(new PetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The dialog opened here is closed by hideLoading in either the success or the error
        // callback.
        showLoading();
        mPresenter.getPropStatusRecordByPage();
    }

    @Override
    public void initView() {
        petFeedHistoryAdapter = new PetFeedHistoryAdapter(this, itemBeans);
        binding.ryHistory.setAdapter(petFeedHistoryAdapter);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // Returns 0 without reading the message, so this screen takes no action on these SDK
        // results.
        return 0;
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

    @Override
    public void error(String error) {
        hideLoading();
        ToastUtils.showShort(this, error);
    }

    @Override
    public void getPropStatusRecordByPageSuccess(List<PropStatusEntity> propStatusEntityList) {
        hideLoading();
        // An empty page shows the empty-state views but leaves any earlier itemBeans in place;
        // otherwise, for example, 3 entities add 3 ItemBeans and both empty views are hidden.
        if (propStatusEntityList.size() == 0) {
            binding.ivEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            for (PropStatusEntity propStatusEntity : propStatusEntityList) {
                ItemBean itemBean = new ItemBean(propStatusEntity);
                itemBeans.add(itemBean);
            }
            petFeedHistoryAdapter.setData(itemBeans);
            binding.ivEmpty.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
