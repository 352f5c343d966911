/*
 * Edits one family through HomePresenter. initView reads the family from the intent and decides
 * once, from isCreator, which rows open editors and what the bottom button does. showGroup draws
 * the name, location and members from that same UserGroupResp. The name and location editors
 * return through onActivityResult, which writes into the object and sends it with updateUserGroup;
 * the result callback then redraws. Deleting or leaving asks for confirmation, calls the presenter
 * and closes the screen on success.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.base.CommonInputActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityFamilyGroupAddLayoutBinding;
import xm.com.monitor.home.databinding.ItemFamilyMemberBinding;

/**
 * One family: its name and location (editable by its creator), its rooms, its members and an
 * invite code for new ones; the creator deletes the family, a member leaves it.
 */
public class FamilyGroupAddActivity extends BaseActivity<ActivityFamilyGroupAddLayoutBinding, HomePresenter> implements HomeContract.View {
    /** The open family screen, closed by MemberManagerActivity when the user leaves the family. */
    public static FamilyGroupAddActivity activity;
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_LOCATION = 2;
    private UserGroupResp userGroupResp;
    /**
     * Role text goes creator first, then inviting, else member, so a creator who is also flagged
     * as inviting shows as creator.
     */
    private final BaseQuickAdapter<UserGroupResp.GroupUserBean, BaseViewHolder> memberAdapter =
            new BaseQuickAdapter<UserGroupResp.GroupUserBean, BaseViewHolder>(R.layout.item_family_member) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, UserGroupResp.GroupUserBean item) {
                    ItemFamilyMemberBinding member = ItemFamilyMemberBinding.bind(holder.itemView);
                    member.tvMemberName.setText(item.getUserName());
                    member.tvMemberRole.setText(item.isCreator() ? R.string.family_manager_creator
                            : item.isInviting() ? R.string.family_manager_inviting : R.string.family_manager_member);
                }
            };

    public static void start(Context context, UserGroupResp userGroupResp) {
        context.startActivity(new Intent(context, FamilyGroupAddActivity.class).putExtra("group", userGroupResp));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.family_manager_title);
    }

    @Override
    public void initView() {
        // Set at the start of initView so other screens can reach this instance while it is open;
        // onDestroy clears it.
        activity = this;
        userGroupResp = (UserGroupResp) getIntent().getSerializableExtra("group");
        // Read only once. The listeners below capture this value, so a change of role shows only
        // after the screen is reopened.
        boolean isCreator = userGroupResp.isCreator();
        binding.wdName.setTitle(getString(R.string.family_manager_name));
        binding.wdName.setNavigatorVisible(isCreator);
        binding.wdName.setItemClickListener(id -> {
            if (isCreator) {
                // REQUEST_NAME routes the editor's result back to onActivityResult, which reads
                // the new name from the "data" extra.
                CommonInputActivity.start(this, getString(R.string.family_manager_name), REQUEST_NAME,
                        userGroupResp.getGroupName(), getString(R.string.family_manager_name), userGroupResp.getId(), null);
            }
        });
        binding.wdRoom.setTitle(getString(R.string.family_manager_room));
        // Room management opens for every member, creator or not.
        binding.wdRoom.setItemClickListener(id -> FamilyRoomManagerActivity.start(this, userGroupResp.getId()));
        binding.wdLocation.setTitle(getString(R.string.family_manager_location));
        binding.wdLocation.setNavigatorVisible(isCreator);
        binding.wdLocation.setItemClickListener(id -> {
            if (isCreator) {
                LocationSettingsActivity.start(this, REQUEST_LOCATION, userGroupResp);
            }
        });
        binding.ryMember.setLayoutManager(new LinearLayoutManager(this));
        binding.ryMember.setAdapter(memberAdapter);
        // The member screen gets the tapped member and whether the viewer is the creator.
        memberAdapter.setOnItemClickListener((adapter, view, position) ->
                MemberManagerActivity.start(this, memberAdapter.getItem(position), isCreator));
        binding.tvInvite.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        // The button is hidden for members, so only the creator reaches generateInviteCode.
        binding.tvInvite.setOnClickListener(v -> mPresenter.generateInviteCode(userGroupResp.getId()));
        binding.tvDelete.setText(isCreator ? R.string.family_group_delete : R.string.family_manage_member_exit);
        binding.tvDelete.setOnClickListener(v -> new DialogUtil(this, getString(R.string.common_dialog_title),
                getString(isCreator ? R.string.family_group_delete_tips : R.string.family_manage_member_exit_would))
                .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        // One dialog with two actions: the creator deletes the whole family, while
                        // a member removes only themselves.
                        if (isCreator) {
                            mPresenter.deleteUserGroupById(userGroupResp.getId(), 0);
                        } else {
                            mPresenter.delCurrentUser(userGroupResp.getId());
                        }
                    }
                }).show());
        showGroup();
    }

    private void showGroup() {
        binding.wdName.setSubTitle(userGroupResp.getGroupName());
        binding.wdLocation.setSubTitle(userGroupResp.getLocation());
        // Replaces the list with the object's users; the family is not reloaded from the server
        // here.
        memberAdapter.setList(userGroupResp.getUsers());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor closed without a result returns no data, and nothing is sent.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_NAME) {
            // Name and location come back under different extra keys, "data" and "result".
            userGroupResp.setGroupName(data.getStringExtra("data"));
        } else if (requestCode == REQUEST_LOCATION) {
            userGroupResp.setLocation(data.getStringExtra("result"));
        }
        // The object is changed before the request is sent, and updateUserGroup redraws from it
        // whether or not the save worked.
        showLoading();
        mPresenter.updateUserGroup(userGroupResp);
    }

    @Override
    public void updateUserGroup(boolean isSuc) {
        hideLoading();
        ToastUtils.showShort(this, isSuc ? R.string.device_settings_save_config_success : R.string.common_unknown_error);
        showGroup();
    }

    @Override
    public void generateInviteCode(boolean isSuc, String code) {
        if (isSuc) {
            // On failure the second argument is shown as the error text instead of a code.
            new DialogUtil(this, getString(R.string.family_manager_invite_code), code, false, true).show();
        } else {
            ToastUtils.showShort(this, code);
        }
    }

    @Override
    public void deleteUserGroup(boolean isSuc, int position) {
        hideLoading();
        // The loading is hidden either way; the screen closes only after a successful delete.
        if (isSuc) {
            finish();
        }
    }

    @Override
    public void removeUserSuccess(String userGroupId) {
        hideLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only while it still points here, so destroying an older instance
        // does not wipe a newer one.
        if (activity == this) {
            activity = null;
        }
    }
}
