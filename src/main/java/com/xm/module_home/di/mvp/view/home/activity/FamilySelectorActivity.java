/*
 * Lists the user's families and switches the home screen to the one tapped. onResume reloads the
 * list through the presenter each time the screen shows, so changes made in FamilyManagerActivity
 * appear on return; getUserGroupListByPage fills the adapter. A tap updates the shared
 * HomeConstant.GROUPID, stores it, posts a refresh event carrying the id and closes the screen.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityFamilySelectorLayoutBinding;
import xm.com.monitor.home.databinding.ItemRoomListBinding;

/**
 * Picks the family the home screen shows (kept under "GROUP_ID"), or opens the family management.
 */
public class FamilySelectorActivity extends BaseActivity<ActivityFamilySelectorLayoutBinding, HomePresenter> implements HomeContract.View {
    /** The EventBus code asking the home screen to reload the family's rooms and devices. */
    private static final int EVENT_REFRESH_HOME = 2097154;
    private final BaseQuickAdapter<UserGroupResp, BaseViewHolder> familyAdapter =
            new BaseQuickAdapter<UserGroupResp, BaseViewHolder>(R.layout.item_room_list) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, UserGroupResp item) {
                    ItemRoomListBinding row = ItemRoomListBinding.bind(holder.itemView);
                    row.tvRoomName.setText(item.getGroupName());
                    // The check mark follows HomeConstant.GROUPID, the family currently shown. An
                    // item without an id would throw here.
                    row.ivChoose.setVisibility(item.getId().equals(HomeConstant.GROUPID) ? View.VISIBLE : View.INVISIBLE);
                }
            };

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilySelectorActivity.class));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.family_choose);
    }

    @Override
    public void initView() {
        binding.ryFamilyList.setLayoutManager(new LinearLayoutManager(this));
        binding.ryFamilyList.setAdapter(familyAdapter);
        familyAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserGroupResp group = familyAdapter.getItem(position);
            // The global is set before the event is posted, so a receiver that reads
            // HomeConstant.GROUPID already sees the new family.
            HomeConstant.GROUPID = group.getId();
            // Also stored through JLinkSPUtil under "GROUP_ID", besides the in-memory global.
            JLinkSPUtil.putString("GROUP_ID", group.getId());
            Bundle bundle = new Bundle();
            bundle.putString("groupId", group.getId());
            // The bundle's "groupId" carries the same id for receivers that read the event rather
            // than the global.
            EventBus.getDefault().post(new MessageWrap(EVENT_REFRESH_HOME, bundle));
            finish();
        });
        binding.tvManage.setOnClickListener(v -> startActivity(new Intent(this, FamilyManagerActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for page 1 on every resume. setList in the result replaces the old rows instead of
        // adding to them.
        mPresenter.getUserGroupListByPage("", 1);
    }

    @Override
    public void getUserGroupListByPage(List<UserGroupResp> list) {
        familyAdapter.setList(list);
    }
}
