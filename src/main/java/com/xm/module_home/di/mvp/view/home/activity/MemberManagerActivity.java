/*
 * Shows one family-group member's details and lets the viewer rename, remove or leave depending on
 * both roles. The member and the viewer's creator flag arrive as Intent extras, and initView reads
 * them to pick labels, visibility and click handlers. User actions go through confirmation or edit
 * dialogs to the injected HomePresenter, which answers through the HomeContract.View callbacks
 * lower down. The isRemove flag set in initView is read again in removeUserSuccess to choose the
 * toast and the local cleanup.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.utils.VerificationUtils;
import com.jf.arms.widget.CommonItemWidget;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.mobile.utils.XUtils;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityMemberInformationBinding;

/**
 * 成员信息管理
 */
public class MemberManagerActivity extends BaseActivity<ActivityMemberInformationBinding, HomePresenter> implements HomeContract.View {
    /**
     * Member whose details are shown; read from the "userInfo" extra and updated in place after a
     * successful rename.
     */
    private UserGroupResp.GroupUserBean userBean;
    /**
     * Whether the viewer is the group creator, as opposed to whether the displayed member is; the
     * two are checked separately in initView.
     */
    private boolean isCreator;
    /**
     * True when the quit button removes another member, false when the current user leaves; set in
     * initView and read in removeUserSuccess.
     */
    private boolean isRemove;

    /**
     * Callers must use these extra keys, because initView reads "userInfo" and "isCreator" back by
     * the same names.
     */
    public static void start(Context context, UserGroupResp.GroupUserBean userBean, boolean isCreator) {
        Intent intent = new Intent(context, MemberManagerActivity.class);
        intent.putExtra("userInfo", userBean);
        intent.putExtra("isCreator", isCreator);
        context.startActivity(intent);
    }

    @Override
    public void error(String errStr) {
        hideLoading();
        ToastUtils.showShort(this, errStr);
    }

    @Override
    public void initView() {
        userBean = (UserGroupResp.GroupUserBean) getIntent().getSerializableExtra("userInfo");
        // If the extra is missing, the viewer is treated as the creator.
        isCreator = getIntent().getBooleanExtra("isCreator", true);
        // With no member extra, every widget keeps its layout default and no handler is attached.
        if (userBean != null) {
            if (userBean.isInviting()) {
                binding.wdShareStatus.setVisibility(View.VISIBLE);
                binding.wdShareStatus.setSubtitleColor(Color.RED);
                binding.wdShareStatus.setSubTitle(getString(R.string.family_manager_invite_wait_accept));
            } else {
                binding.wdShareStatus.setVisibility(View.GONE);
            }
            // The full name is shown only for the viewer's own entry; any other member's name goes
            // through XUtils masking.
            binding.wdName.setSubTitle(userBean.isCurrentUser() ? userBean.getUserName() :  XUtils.getDevUserNameByDesensitization(userBean.getUserName()));
            if (userBean.isCreator()) {
                binding.wdPower.setSubTitle(getString(R.string.family_manage_creator));
            } else {
                binding.wdPower.setSubTitle(getString(userBean.isAdmin() ? R.string.family_manage_admin : R.string.family_manage_member));
            }
            // A creator entry can never be removed or left, so the quit button is hidden; only a
            // creator viewer may rename it.
            if (userBean.isCreator()) { // 管理员
                binding.tvQuit.setVisibility(View.GONE);
                if (isCreator) { // 我是管理员
                    binding.wdName.setTitle(getString(R.string.family_manage_member_nickname));
                    binding.wdName.setNavigatorVisible(true);
                    binding.wdName.setItemClickListener(new CommonItemWidget.ItemClickListener() {
                        @Override
                        public void onItemClickListener(int tab) {
                            showUpdateNameDlg();
                        }
                    });
                }
            } else { // 普通成员
                if (isCreator) { // 我是管理员
                    binding.tvQuit.setVisibility(View.VISIBLE);
                    binding.tvQuit.setText(getString(R.string.family_manage_member_remove)); // 移除成员
                    isRemove = true;
                    binding.wdName.setTitle(getString(R.string.family_manage_member_nickname)); // 成员昵称
                    // A pending invitation cannot be renamed, so its name row gets no navigator
                    // and no click handler.
                    if (!userBean.isInviting()) { // 正常成员
                        binding.wdName.setNavigatorVisible(true);
                        binding.wdName.setItemClickListener(new CommonItemWidget.ItemClickListener() {
                            @Override
                            public void onItemClickListener(int tab) {
                                showUpdateNameDlg();
                            }
                        });
                    }
                    // 移除成员
                    binding.tvQuit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil dialogUtil = new DialogUtil(MemberManagerActivity.this,
                                    getString(R.string.common_dialog_title),
                                    getString(R.string.family_manage_member_delete_would));
                            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    showLoading();
                                    if (mPresenter != null) {
                                        // An accepted member is removed from the group through
                                        // removeUser, while a pending invitation is cancelled
                                        // through deleteSharedGroupReq. The two answers arrive in
                                        // removeUserSuccess and deleteUserGroupSharedReq
                                        // respectively.
                                        if (!userBean.isInviting()) {
                                            mPresenter.removeUser(userBean.getId(), userBean.getUserGroupId());
                                        } else {
                                            mPresenter.deleteSharedGroupReq(userBean.getId());
                                        }
                                    }
                                }
                            }).show();

                        }
                    });
                } else if (userBean.isCurrentUser()) { // 离开家庭
                    binding.tvQuit.setVisibility(View.VISIBLE);
                    binding.tvQuit.setText(getString(R.string.family_manage_member_exit));
                    isRemove = false;
                    binding.wdName.setTitle(getString(R.string.family_manage_member_nickname));
                    binding.wdName.setNavigatorVisible(true);
                    binding.wdName.setItemClickListener(new CommonItemWidget.ItemClickListener() {
                        @Override
                        public void onItemClickListener(int tab) {
                            showUpdateNameDlg();
                        }
                    });
                    binding.tvQuit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil dialogUtil = new DialogUtil(MemberManagerActivity.this,
                                    getString(R.string.common_dialog_title),
                                    getString(R.string.family_manage_member_exit_would));
                            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    showLoading();
                                    mPresenter.removeUser(userBean.getId(), userBean.getUserGroupId());
                                }
                            }).show();
                        }
                    });
                } else { // 无权操作
                    binding.tvQuit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens an edit dialog pre-filled with the current name. The result reaches updateUserSuccess
     * asynchronously.
     */
    public void showUpdateNameDlg() {
        DialogUtil dialogUtil = new DialogUtil(MemberManagerActivity.this,
                getString(R.string.commom_change_nickname),
                userBean.getUserName(),
                getString(R.string.family_manage_input_member_nickname),
                50,
                false,
                false);
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm(String name) {
                // An invalid name shows a toast, logs a failed-update event with a reason key, and
                // stops before any update request is sent.
                if (!VerificationUtils.isCorrectName(name)) {
                    ToastUtils.showShort(MemberManagerActivity.this, getString(R.string.common_name_length_error_tips));
                    mPresenter.addUpdateHomeUserEventLog(false, "reason", "common_name_length_error_tips");
                    return;
                }
                mPresenter.updateUser(userBean.getUserGroupId(), userBean.getId(), name);
            }
        })
                .showEditDlg();
    }

    @Override
    public String useTitle() {
        return getString(R.string.family_manage_member_information);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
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
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a HomeModule bound to this view, so injection fills
        // mPresenter before the presenter can call back.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build().inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void deleteUserGroupSharedReq() {
        hideLoading();
        ToastUtils.showShort(this, R.string.family_manager_remove_member_success);
        finish();
    }

    @Override
    public void updateUserSuccess(String result) {
        //  昵称修改成功
        userBean.setUserName(result);
        // Uses the same masking rule as initView, so another member's new name still appears
        // masked.
        binding.wdName.setSubTitle(userBean.isCurrentUser() ? result :  XUtils.getDevUserNameByDesensitization(result));
        ToastUtils.showShort(this, R.string.device_modify_device_name_success);
    }

    @Override
    public void removeUserSuccess(String groupId) {
        hideLoading();
        // Removing someone else only shows a toast. When the viewer leaves, the group's devices
        // are also dropped from LocalDataManager.
        if (isRemove) {
            ToastUtils.showShort(this, R.string.family_manager_remove_member_success);
        } else {
            ToastUtils.showShort(this, R.string.family_manager_exit_successfully);
            LocalDataManager.getInstance().removeAllGroupDevFromLocal(groupId);
        }
        // A non-creator reaches this point only by leaving, so the family screens held in those
        // classes' static activity fields are finished.
        if (!isCreator) {
            FamilyGroupAddActivity.activity.finish();
            FamilyManagerActivity.activity.finish();
            // If the group just left is the one saved under GROUP_ID, that key is cleared. For
            // example, a saved group id equal to userBean's group id becomes "".
            if (userBean.getUserGroupId().equals(JLinkSPUtil.getString("GROUP_ID"))) {
                JLinkSPUtil.putString("GROUP_ID", "");
            }
            // Posts event code 2097158 with no payload to EventBus subscribers, then opens the
            // "/family/index" route.
            EventBus.getDefault().post(new MessageWrap(2097158, null));
            ARouter.getInstance().build("/family/index").navigation();
        }
        // Finishes in both branches, so the screen never shows a member who is no longer in the
        // group.
        finish();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }
}
