/*
 * Lists rooms and reports taps through RoomListListener, while the check mark follows the public
 * chooseIndex field. A tap never moves the mark by itself: the caller sets chooseIndex and
 * refreshes the rows so convert redraws them.
 */
package com.xm.module_home.di.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.GroupRoomResp;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemRoomListBinding;

/**
 * The rooms a new device can go to; the row at chooseIndex (-1 for none) carries the check mark.
 */
public class RoomListAdapter extends BaseQuickAdapter<GroupRoomResp, BaseViewHolder> {
    /**
     * Compared with each row's data position in convert. The value -1 matches no row, so no row is
     * checked.
     */
    public int chooseIndex = -1;
    private RoomListListener listListener;

    public interface RoomListListener {
        void onClick(int index);
    }

    public RoomListAdapter() {
        super(R.layout.item_room_list);
        setOnItemClickListener((adapter, view, position) -> {
            if (listListener != null) {
                listListener.onClick(position);
            }
        });
    }

    public void setListListener(RoomListListener listListener) {
        this.listListener = listListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupRoomResp item) {
        ItemRoomListBinding binding = ItemRoomListBinding.bind(holder.itemView);
        binding.tvRoomName.setText(item.getRoomName());
        // INVISIBLE rather than GONE keeps the mark's space, so room names stay aligned whether or
        // not a row is checked.
        binding.ivChoose.setVisibility(getItemPosition(item) == chooseIndex ? View.VISIBLE : View.INVISIBLE);
    }
}
