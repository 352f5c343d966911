/*
 * Lists devices found nearby by name, each a single-line row. A tap reports the row's position and
 * DevicePojo to an optional listener.
 */
package com.xm.module_home.di.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.entity.DevicePojo;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemDeviceFindBinding;

/**
 * The devices the add-device search found nearby; a tap picks one to add.
 */
public class DeviceFindAdapter extends BaseQuickAdapter<DevicePojo, BaseViewHolder> {
    /**
     * May stay null; taps then do nothing.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, DevicePojo devicePojo);
    }

    public DeviceFindAdapter() {
        super(R.layout.item_device_find);
        // The row click is wired once, here; the listener is checked at tap time, so it can be set
        // later.
        setOnItemClickListener((adapter, view, position) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, getItem(position));
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DevicePojo item) {
        // Binds the recycled row view on every convert, then sets the name.
        ItemDeviceFindBinding binding = ItemDeviceFindBinding.bind(holder.itemView);
        binding.tvDeviceName.setText(item.getDeviceName());
    }
}
