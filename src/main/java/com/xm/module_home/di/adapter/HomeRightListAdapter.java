/*
 * Binds each product of a device type to a row: the picture address goes through GlideUtil into
 * the image view, and the name goes into the text view. The adapter has no click handling of its
 * own; a caller attaches any through BaseQuickAdapter.
 */
package com.xm.module_home.di.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.GlideUtil;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemHomeRightListBinding;

/**
 * The products of a device type, each with its picture and name.
 */
public class HomeRightListAdapter extends BaseQuickAdapter<GroupDeviceListResp, BaseViewHolder> {
    public HomeRightListAdapter() {
        super(R.layout.item_home_right_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupDeviceListResp item) {
        ItemHomeRightListBinding binding = ItemHomeRightListBinding.bind(holder.itemView);
        GlideUtil.load(binding.ivDevicePic, item.getDevicePic());
        binding.tvDeviceName.setText(item.getDeviceName());
    }
}
