/*
 * Binds a list of door lock users to swipeable rows. Each row is titled with a shared prefix plus
 * its 1-based position and shows the user's nickname on the right. Row taps, long presses and the
 * delete button are passed, with the holder's adapter position, to one OnItemClickLs if one is
 * set. Changing the data, the prefix or the swipe flag rebinds every row.
 */
package com.sydevia.devset.doorlock.contactspower;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.csee.R;

import java.util.List;

public class ContactsPowerAdapter extends RecyclerView.Adapter<ContactsPowerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the owner's later changes to this list appear after a
     * notify call.
     */
    private List<DoorLockAuthManageBean.UserListBean.UserBean> data;

    private OnItemClickLs itemClickListener;
    private boolean canSlideDelete = true;
    String titlePrefix = "";

    public ContactsPowerAdapter(List<DoorLockAuthManageBean.UserListBean.UserBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.doorlock_contact_power_item, parent, false);
        BaseActivity.initItemLaguage((ViewGroup) itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // 设置是否可以左滑删除
        ((SwipeMenuLayout) viewHolder.itemView).setSwipeEnable(canSlideDelete);

        // 获取用户的信息
        DoorLockAuthManageBean.UserListBean.UserBean item = data.get(position);

        // The title comes from the position, not from the user. For example, prefix "Card" at
        // position 2 gives "Card3", so removing a row renumbers the rows after it once they are
        // rebound.
        viewHolder.lsi.setTitle(titlePrefix + (position + 1));
        viewHolder.lsi.setRightText(item.NickName);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ListSelectItem lsi;
        public TextView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            lsi = itemView.findViewById(R.id.item);
            delete = itemView.findViewById(R.id.delete);

            lsi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION while a row is being
                        // removed, and that value is passed on as it is.
                        itemClickListener.onClick(v, getAdapterPosition());
                    }
                }
            });

            lsi.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
                @Override
                public void onClick(ListSelectItem listSelectItem, View v) {
                    // Tapping the right image replays the row click, so it reaches onClick with
                    // the same position.
                    listSelectItem.performClick();
                }
            });

            lsi.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onLongClick(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered.
                    return true;
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onDeleteClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickLs {
        void onClick(View v, int position);

        void onLongClick(View v, int position);

        void onDeleteClick(View v, int position);
    }

    public void setOnItemClickLs(OnItemClickLs l) {
        itemClickListener = l;
    }

    public boolean isCanSlideDelete() {
        return canSlideDelete;
    }

    public void setCanSlideDelete(boolean canSlideDelete) {
        this.canSlideDelete = canSlideDelete;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows from the given list and keeps that reference for later binds.
     */
    public void setData(List<DoorLockAuthManageBean.UserListBean.UserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public String getTitlePrefix() {
        return titlePrefix;
    }

    public void setTitlePrefix(String titlePrefix) {
        this.titlePrefix = titlePrefix;
        notifyDataSetChanged();
    }
}
