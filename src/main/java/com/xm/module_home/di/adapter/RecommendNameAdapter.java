/*
 * Lists suggested names as plain strings, one per row, with no selection state; a caller attaches
 * any click handler through BaseQuickAdapter.
 */
package com.xm.module_home.di.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemRecommendNameBinding;

/**
 * The names offered for a new device.
 */
public class RecommendNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RecommendNameAdapter() {
        super(R.layout.item_recommend_name);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ItemRecommendNameBinding.bind(holder.itemView).tvName.setText(item);
    }
}
