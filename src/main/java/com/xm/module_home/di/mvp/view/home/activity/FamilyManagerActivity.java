/*
 * Shows the user's family groups in two lists: groups the user created and groups shared with
 * them. Loading and changes go through the injected presenter, which answers through the
 * HomeContract.View callbacks below. Each callback refills or trims the two adapters, in some
 * cases rebuilds the shared HomeConstant.GROUPLIST, and posts a MessageWrap on EventBus for other
 * listeners. Creating a group starts CommonInputActivity and finishes in onActivityResult;
 * deleting or leaving starts from onDelete and goes through a confirm dialog. Most presenter calls
 * check mPresenter for null because it is only set by injection in setupActivityComponent.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.CommonInputActivity;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.http.RetrofitUtils;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.resp.UserResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xm.module_home.di.adapter.HomeGroupListAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityFamilyManagerLayoutBinding;

public class FamilyManagerActivity extends BaseActivity<ActivityFamilyManagerLayoutBinding, HomePresenter> implements HomeContract.View, View.OnClickListener, HomeGroupListAdapter.HomeGroupItemListener {

    /**
     * Static handle to the live instance; set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance exists.
     */
    public static FamilyManagerActivity activity;
    /**
     * Holds groups where isCreator() is true; its adapter is built with true, and the shared
     * adapter with false.
     */
    private HomeGroupListAdapter myGroupListAdapter;
    private HomeGroupListAdapter shareGroupListAdapter;
    /**
     * Page sent with every list request; this class only ever sets it to 1, so each request asks
     * for the first page.
     */
    private int currentPage = 1;

    @Override
    public String useTitle() {
        return getString(R.string.family_manage);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Called before the adapters and listeners are set up, so the refresh listener's requests
        // run after this call.
        RetrofitUtils.changeUrl();
        myGroupListAdapter = new HomeGroupListAdapter(true);
        shareGroupListAdapter = new HomeGroupListAdapter(false);
        binding.ryListMine.setAdapter(myGroupListAdapter);
        binding.ryListShare.setAdapter(shareGroupListAdapter);
        binding.ivAdd.setOnClickListener(this);
        // Both adapters report item clicks and deletes to this activity through onClick(int,
        // UserGroupResp) and onDelete.
        myGroupListAdapter.setListener(this);
        shareGroupListAdapter.setListener(this);
        binding.srlRyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (null != mPresenter) {
                    mPresenter.getUserGroupListByPage("", currentPage);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging on every return to the screen, so coming back from the group edit or input
        // screen reloads from page 1.
        currentPage = 1;
        // The adapter check keeps the load from running if initView has not yet created the
        // adapters, since the callback fills them.
        if (myGroupListAdapter != null && null != mPresenter) {
            mPresenter.getUserGroupListByPage("", currentPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of CommonInputActivity: the entered family name
        if (resultCode == 100) {
            String groupName = data.getStringExtra("data");
            if (null != mPresenter) {
                UserResp userInfo = LocalDataManager.getInstance().getUserInfo();
                String username = userInfo.getUsername();
                String headPortrait;
                // An empty or null head portrait is replaced by a fixed default image address
                // before the group is created.
                if (TextUtils.isEmpty(userInfo.getHeadPortrait())) {
                    headPortrait = "https://statics.example/account/HeadImage/default_avatar.png";
                } else {
                    headPortrait = userInfo.getHeadPortrait();
                }
                // The presenter reports the outcome through addUserGroup(boolean, String).
                mPresenter.addUserGroup("", groupName, username, headPortrait);
            }
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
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

    @Override
    public void addUserGroup(boolean success, String message) {
        if (success) {
            ToastUtils.showShort(this, R.string.family_manage_create_success);
            if (null != mPresenter) {
                mPresenter.getUserGroupListByPage("", currentPage);
            }
            // Tells EventBus subscribers that the group set has changed; removing or leaving a
            // group posts the same code.
            EventBus.getDefault().post(new MessageWrap(2097158, null));
            binding.ryListMine.requestLayout();
            binding.ryListShare.requestLayout();
        }
    }

    @Override
    public void getUserGroupListByPage(List<UserGroupResp> list) {
        // Ends the pull-to-refresh spinner, whether this load came from a pull, onResume or an
        // event.
        binding.srlRyList.finishRefresh();
        // Clears both lists before refilling, so a reload replaces the old rows instead of adding
        // to them.
        myGroupListAdapter.getData().clear();
        shareGroupListAdapter.getData().clear();
        for (int i = 0; i < list.size(); i++) {
            UserGroupResp userGroupResp = list.get(i);
            // Null entries are skipped here but remain in the list posted below.
            if (null != userGroupResp) {
                if (!userGroupResp.isCreator()) {
                    shareGroupListAdapter.addData(userGroupResp);
                } else {
                    myGroupListAdapter.addData(userGroupResp);
                }
            }
        }
        myGroupListAdapter.notifyDataSetChanged();
        shareGroupListAdapter.notifyDataSetChanged();
        // Posts the full unsplit list, including any null entries, under its own event code.
        EventBus.getDefault().post(new MessageWrap(33554441, list));
    }

    @Override
    public void deleteUserGroup(boolean success, int position) {
        if (!success) {
            return;
        }
        ToastUtils.showShort(this, R.string.family_manager_delete_success);
        // Reads the group at position before removing it, because its id is needed to clear that
        // group's devices from local storage.
        LocalDataManager.getInstance().removeAllGroupDevFromLocal(myGroupListAdapter.getData().get(position).getId());
        myGroupListAdapter.remove(position);
        // Rebuilds the global group list in order: own groups first, then shared ones.
        // removeUserSuccess rebuilds it the same way.
        HomeConstant.GROUPLIST.clear();
        HomeConstant.GROUPLIST.addAll(myGroupListAdapter.getData());
        HomeConstant.GROUPLIST.addAll(shareGroupListAdapter.getData());
        EventBus.getDefault().post(new MessageWrap(2097158, null));
        binding.ryListMine.requestLayout();
        binding.ryListShare.requestLayout();
    }

    @Override
    public void removeUserSuccess(String message) {
        hideLoading();
        ToastUtils.showShort(this, R.string.family_manager_exit_successfully);
        for (UserGroupResp bean : shareGroupListAdapter.getData()) {
            // The message holds the id of the group that was left; it is compared against each
            // shared group's id.
            if (StringUtils.contrast(message, bean.getId())) {
                shareGroupListAdapter.remove(bean);
                //退出分享后, 删除本地设备
                LocalDataManager.getInstance().removeAllGroupDevFromLocal(message);
                // Stops right after removing the group, so the loop does not keep going over the
                // list it just changed.
                break;
            }
        }
        HomeConstant.GROUPLIST.clear();
        HomeConstant.GROUPLIST.addAll(myGroupListAdapter.getData());
        HomeConstant.GROUPLIST.addAll(shareGroupListAdapter.getData());
        EventBus.getDefault().post(new MessageWrap(2097158, null));
        binding.ryListMine.requestLayout();
        binding.ryListShare.requestLayout();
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
    public void error(String message) {
        hideLoading();
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(int position, UserGroupResp bean) {
        FamilyGroupAddActivity.start(this, bean);
    }

    @Override
    public void onDelete(int position, UserGroupResp bean, boolean isCreator) {
        String title = getString(R.string.common_dialog_title);
        // The dialog text depends on the user's role: creators are asked to confirm deletion,
        // members to confirm leaving.
        DialogUtil dialogUtil = new DialogUtil(FamilyManagerActivity.this, title,
                getString(isCreator ? R.string.family_group_delete_tips : R.string.family_manage_member_exit_would));
        dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                if (isCreator) {
                    // A creator cannot delete their last own group: this case is logged with a
                    // reason and an error dialog is shown instead of a request.
                    if (myGroupListAdapter.getData().size() == 1) {
                        mPresenter.addDeleteHomeEventLog(false, "reason", "common_error_at_least_one");
                        DialogUtil dialog = new DialogUtil(FamilyManagerActivity.this, FamilyManagerActivity.this.getString(R.string.common_dialog_title), FamilyManagerActivity.this.getString(R.string.common_error_at_least_one), true, true);
                        dialog.show();
                    } else {
                        showLoading();
                        if (mPresenter != null) {
                            // Position is passed through so deleteUserGroup can remove the same
                            // row when the presenter calls back.
                            mPresenter.deleteUserGroupById(bean.getId(), position);
                        }
                    }
                } else {
                    showLoading();
                    if (null != mPresenter) {
                        // Members leave the group instead of deleting it; the outcome comes back
                        // through removeUserSuccess with the group id.
                        mPresenter.delCurrentUser(bean.getId());
                    }
                }
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusDelGroup(MessageWrap message) {
        // Only this event code triggers a reload; any other MessageWrap is ignored.
        if (message.requestCode == 2097169) {
            // Events can arrive before initView has created the adapters; reloading then would
            // fill adapters that do not exist yet.
            if (myGroupListAdapter == null) {
                return;
            }
            if (null != mPresenter) {
                mPresenter.getUserGroupListByPage("", currentPage);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add) {
            // The entered name comes back through onActivityResult.
            CommonInputActivity.start(this, getString(R.string.family_manage_create), getString(R.string.family_manage_input_family_name), null);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // SDK results are not handled on this screen; 0 is returned for every message.
        return 0;
    }
}
