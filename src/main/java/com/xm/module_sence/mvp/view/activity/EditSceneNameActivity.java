/*
 * Lets the user rename a scene. start() passes the current name as the "name" extra, and initView
 * copies it into the text field behind an emoji filter. save() checks the trimmed text with
 * VerificationUtils.isCorrectName. If the check passes, the screen posts the text on the default
 * EventBus as a MessageWrap with code 3145729 and closes. The result reaches whoever subscribes to
 * that event, not the caller through an activity result.
 */
package com.xm.module_sence.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.TextUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.widget.EmojiInputFilter;
import com.lib.MsgContent;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.ActivityEditSceneNameBinding;

/**
 * 设置名称
 *
 */

public class EditSceneNameActivity extends BaseActivity<ActivityEditSceneNameBinding, ScencePresenter> implements ScenceContract.View {

    /**
     * Only puts the name in the intent. The name is read back in initView, so the key "name" must
     * match in both places.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, EditSceneNameActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    /**
     * This screen does not handle SDK messages and always reports 0.
     */
    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the scene component with this activity as the contract view. inject() then sets
        // mPresenter through EditSceneNameActivity_MembersInjector.
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // Prefills the field with the name that start() passed in.
        binding.etSceneName.setText(getIntent().getStringExtra("name"));
        binding.etSceneName.requestFocus();
        // setFilters replaces any filters already on the field, so the EmojiInputFilter built with
        // 50 is the only one that applies.
        binding.etSceneName.setFilters(new InputFilter[]{new EmojiInputFilter(50)});
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    /**
     * This screen offers no separate save state and always returns 0.
     */
    @Override
    public int showSave() {
        return 0;
    }


    @Override
    public void save() {
        // The field text is trimmed before validation, so leading and trailing spaces never count
        // toward the name check.
        boolean isname = VerificationUtils.isCorrectName(TextUtil.et2StringTrim(binding.etSceneName));

        if (!isname){
            // On a rejected name the screen stays open and nothing is posted, so the user can
            // correct the text.
            ToastUtils.showShort(getApplicationContext(), R.string.common_name_length_error_tips);
            return;
        }
        // The text is read and trimmed again here. It is the same value that passed validation,
        // because nothing runs between the check and the post.
        EventBus.getDefault().post(new MessageWrap(3145729,TextUtil.et2StringTrim(binding.etSceneName)));
        // Finishes only after posting, so the event is already queued when the screen closes.
        finish();
    }


    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public String useTitle() {
        return getString(R.string.scene_edit_name);
    }
}
