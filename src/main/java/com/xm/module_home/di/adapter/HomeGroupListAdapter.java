/*
 * Lists the user's families by name. For shared families the creator's name is also shown. One
 * optional listener gets row taps and delete taps; delete also reports whether the user created
 * the family.
 */
package com.xm.module_home.di.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.UserGroupResp;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemHomeGroupListBinding;

/**
 * The user's own families (isMine) or those shared with the user; a tap opens one, the delete
 * button deletes an own family or leaves a shared one.
 */
public class HomeGroupListAdapter extends BaseQuickAdapter<UserGroupResp, BaseViewHolder> {
    /**
     * True for the user's own families; decides only the info text.
     */
    private final boolean isMine;
    private HomeGroupItemListener listener;

    public interface HomeGroupItemListener {
        void onClick(int position, UserGroupResp bean);

        void onDelete(int position, UserGroupResp bean, boolean isCreator);
    }

    public HomeGroupListAdapter(boolean isMine) {
        super(R.layout.item_home_group_list);
        this.isMine = isMine;
    }

    public void setListener(HomeGroupItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserGroupResp item) {
        ItemHomeGroupListBinding binding = ItemHomeGroupListBinding.bind(holder.itemView);
        binding.tvGroupName.setText(item.getGroupName());
        // Own families leave the info line empty; shared ones show the creator's name.
        binding.tvGroupInfo.setText(isMine ? "" : item.getCreatorName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(getItemPosition(item), item);
            }
        });
        binding.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                // The creator flag comes from the item itself, not from isMine.
                listener.onDelete(getItemPosition(item), item, item.isCreator());
            }
        });
    }
}
