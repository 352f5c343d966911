/*
 * Shows the home screen's devices as two-column grid tiles. The constructor sets a two-column
 * GridLayoutManager on the passed RecyclerView. convert fills each tile through the base class's
 * shared bindDevice and bindActions.
 */
package com.xm.module_home.di.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.GroupDeviceListResp;
import com.xm.device.idr.presenter.IDRDevListPresenter;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemGroupRoomDeviceBinding;

/**
 * The home screen's devices as a grid of two tiles a row.
 */
public class GroupRoomDeviceAdapter extends BaseDeviceListAdapter {
    public GroupRoomDeviceAdapter(Activity activity, RecyclerView recyclerView, IDRDevListPresenter idrDevListPresenter, boolean isShareDev) {
        super(R.layout.item_group_room_device, activity, recyclerView, idrDevListPresenter, isShareDev);
        // Replaces any layout manager the RecyclerView had before.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupDeviceListResp item) {
        ItemGroupRoomDeviceBinding binding = ItemGroupRoomDeviceBinding.bind(holder.itemView);
        bindDevice(item, binding.ivDevicePic, binding.tvDeviceName, binding.tvDeviceState, binding.ivFunction, binding.ivFeed);
        // Buttons are wired from the tile's own view, so the layout must contain every id that
        // bindActions looks up.
        bindActions(holder.itemView, item);
    }
}
