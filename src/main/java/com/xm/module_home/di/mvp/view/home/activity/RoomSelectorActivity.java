/*
 * Takes the device handed over by start, loads its family's rooms through HomePresenter and marks
 * the room it is in. A tap rewrites the device's room fields and asks the presenter to move it.
 * The presenter answers through queryRoomByGroupId, which fills the list, and moveDeviceToRoom,
 * which reports the move. initData reads deviceInfo, so it relies on initView having unpacked the
 * Intent first.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.utils.ToastUtils;
import com.xm.module_home.di.adapter.RoomListAdapter;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityRoomSelectorLayoutBinding;

/**
 * Moves a device of the home screen to another room of its family: lists the family's rooms with
 * the device's room checked, and moves the device to the room tapped.
 */
public class RoomSelectorActivity extends BaseActivity<ActivityRoomSelectorLayoutBinding, HomePresenter> implements HomeContract.View {
    /**
     * Set in initView from the Intent; it is the inner Bundle that start packed the device into.
     */
    public Bundle bundle;
    private GroupDeviceListResp deviceInfo;
    private final RoomListAdapter roomListAdapter = new RoomListAdapter();

    /**
     * The device travels as a Serializable inside a Bundle stored under "bundle". initView reads
     * both keys, "bundle" and "device", back, so they must stay the same on both sides.
     */
    public static void start(Context context, GroupDeviceListResp deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", deviceInfo);
        context.startActivity(new Intent(context, RoomSelectorActivity.class).putExtra("bundle", bundle));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public String useTitle() {
        return getString(R.string.family_room_choose);
    }

    @Override
    public void initView() {
        // A Bundle is Parcelable, so getParcelableExtra returns the inner Bundle that start put in
        // with putExtra.
        bundle = getIntent().getParcelableExtra("bundle");
        deviceInfo = (GroupDeviceListResp) bundle.getSerializable("device");
        binding.ryRoomList.setLayoutManager(new LinearLayoutManager(this));
        binding.ryRoomList.setAdapter(roomListAdapter);
        roomListAdapter.setListListener(index -> {
            GroupRoomResp room = roomListAdapter.getItem(index);
            // The room id and name are written onto the device object before the request, and that
            // object is what moveDevToHome receives.
            deviceInfo.setRoomId(room.getId());
            deviceInfo.setRoomName(room.getRoomName());
            showLoading();
            mPresenter.moveDevToHome(deviceInfo, 0);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showLoading();
        mPresenter.queryRoomByGroupId(deviceInfo.getUserGroupId(), null, false);
    }

    @Override
    public void queryRoomByGroupId(List<GroupRoomResp> rooms, boolean isFromSearch) {
        hideLoading();
        roomListAdapter.setList(rooms);
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getId().equals(deviceInfo.getRoomId())) {
                roomListAdapter.chooseIndex = i;
                roomListAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void moveDeviceToRoom(boolean isSuc, String roomId) {
        hideLoading();
        // The toast shows either way. Only a success closes the screen, so after a failure the
        // user can tap another room. roomId is not read.
        ToastUtils.showShort(this, getString(isSuc ? R.string.device_add_room_success : R.string.device_add_room_failed));
        if (isSuc) {
            finish();
        }
    }
}
