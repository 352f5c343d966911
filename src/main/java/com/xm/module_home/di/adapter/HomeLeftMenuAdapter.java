/*
 * Shows device types as a menu with exactly one row marked selected. The tap handler moves
 * currentPosition and refreshes the old and new rows, convert marks the row whose position equals
 * it, and getCurrentDevTypeId reads the item at that position. Each tap is forwarded to the
 * optional ItemClickListener only after the highlight has changed.
 */
package com.xm.module_home.di.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.DeviceTypeResp;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemHomeLeftMenuBinding;

/**
 * The device types of the add-device menu; the chosen one is shown selected.
 */
public class HomeLeftMenuAdapter extends BaseQuickAdapter<DeviceTypeResp, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int currentPosition;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClickListener(int position);
    }

    public HomeLeftMenuAdapter() {
        super(R.layout.item_home_left_menu);
        setOnItemClickListener((adapter, view, position) -> {
            int last = currentPosition;
            currentPosition = position;
            // Both rows are rebound, so convert clears the old highlight and sets the new one.
            // Tapping row 3 while row 0 is chosen redraws rows 0 and 3. Tapping the chosen row
            // redraws that row twice, with no visible change.
            notifyItemChanged(last);
            notifyItemChanged(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClickListener(position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** The id of the chosen device type, null while the menu is empty. */
    public String getCurrentDevTypeId() {
        return getData().isEmpty() ? null : getItem(currentPosition).getId();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceTypeResp item) {
        ItemHomeLeftMenuBinding binding = ItemHomeLeftMenuBinding.bind(holder.itemView);
        binding.tvMenuName.setText(item.getDeviceTypeName());
        // getItemPosition finds the item's index in the data list, so the highlight follows the
        // stored position, not the recycled view holder.
        binding.tvMenuName.setSelected(getItemPosition(item) == currentPosition);
    }
}
