/*
 * Lists a family's rooms by name. One listener gets both row taps and delete taps, with the
 * position looked up at tap time. selfCreate decides for the whole list whether the delete button
 * is visible.
 */
package com.xm.module_home.di.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.GroupRoomResp;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemGroupRoomBinding;

/**
 * A family's rooms; only the rooms the user made (selfCreate) can be deleted. A tap on a room goes to
 * the same listener.
 */
public class GroupRoomAdapter extends BaseQuickAdapter<GroupRoomResp, BaseViewHolder> {
    /**
     * Applies to every row alike, not per room.
     */
    private final boolean selfCreate;
    /**
     * May stay null; both handlers check it when tapped.
     */
    private ItemDeleteListener itemDeleteListener;

    public interface ItemDeleteListener {
        void onDelete(int position, GroupRoomResp groupRoomResp);

        void onItemClick(int position, GroupRoomResp groupRoomResp);
    }

    public GroupRoomAdapter(boolean selfCreate) {
        super(R.layout.item_group_room);
        this.selfCreate = selfCreate;
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupRoomResp item) {
        ItemGroupRoomBinding binding = ItemGroupRoomBinding.bind(holder.itemView);
        binding.tvRoomName.setText(item.getRoomName());
        // When hidden, the delete button cannot be tapped, so onDelete is only reached when
        // selfCreate is true.
        binding.ivDelete.setVisibility(selfCreate ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (itemDeleteListener != null) {
                // getItemPosition finds the room's current index, so the position stays correct
                // after rooms are removed above it.
                itemDeleteListener.onItemClick(getItemPosition(item), item);
            }
        });
        binding.ivDelete.setOnClickListener(v -> {
            if (itemDeleteListener != null) {
                itemDeleteListener.onDelete(getItemPosition(item), item);
            }
        });
    }
}
