/*
 * Shows devices found by a LAN or Bluetooth search with their name and identifier. Each batch is
 * sorted by name before it is appended. Tapping add shows the loading dialog, looks up the device
 * type from the local cache by pid, and hides the dialog in the callback. The callback then builds
 * a GroupDeviceListResp from the found device, its type name and the family id, and passes it to
 * the listener.
 */
package com.xm.module_home.di.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.entity.DevicePojo;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.xmmanager.LocalDataManager;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemDeviceFindResultBinding;

/**
 * Devices a LAN or Bluetooth search found, sorted by name. Tapping one looks up its device type,
 * then hands it on as the family's device to add.
 */
public class DeviceFindResultAdapter extends BaseQuickAdapter<DevicePojo, BaseViewHolder> {
    /**
     * Stamped on every device handed on, so the device is added to this family.
     */
    private final String userGroupId;
    /**
     * Bluetooth results show the MAC, other results the device id.
     */
    private final boolean isBle;
    /**
     * Called without a null check, so it must not be null.
     */
    private final ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, GroupDeviceListResp deviceListResp);

        void showActivityLoadingDialog();

        void hideActivityLoadingDialog();
    }

    public DeviceFindResultAdapter(String userGroupId, boolean isBle, ItemClickListener itemClickListener) {
        super(R.layout.item_device_find_result);
        this.userGroupId = userGroupId;
        this.isBle = isBle;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only the new batch is sorted; it goes after the existing items. Example: existing ["c"] plus
     * ["b", "a"] gives ["c", "a", "b"].
     */
    public void addDataWithSort(List<DevicePojo> list) {
        List<DevicePojo> sorted = new ArrayList<>(list);
        // String.valueOf makes a null name compare as the text "null" instead of throwing.
        sorted.sort((a, b) -> String.valueOf(a.getDeviceName()).compareTo(String.valueOf(b.getDeviceName())));
        addData(sorted);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DevicePojo item) {
        ItemDeviceFindResultBinding binding = ItemDeviceFindResultBinding.bind(holder.itemView);
        binding.tvDeviceName.setText(item.getDeviceName());
        binding.tvDeviceId.setText(isBle ? item.getMac() : item.getDeviceId());
        binding.tvAdd.setOnClickListener(v -> {
            // The dialog is shown before the asynchronous type lookup and hidden first thing in
            // its callback.
            itemClickListener.showActivityLoadingDialog();
            LocalDataManager.getInstance().getDevTypeInfoFromLocal(item.getPid(), devTypeResp -> {
                itemClickListener.hideActivityLoadingDialog();
                GroupDeviceListResp device = new GroupDeviceListResp();
                device.setDeviceNo(item.getDeviceId());
                device.setDeviceName(item.getDeviceName());
                device.setPid(item.getPid());
                device.setParentPid(item.getParentPid());
                device.setMac(item.getMac());
                device.setDevUserName(item.getUsername());
                device.setDevPassWord(item.getPassword());
                // Reads the lookup's type name, so the callback assumes devTypeResp is not null.
                device.setDeviceTypeName(devTypeResp.getDeviceTypeName());
                device.setUserGroupId(userGroupId);
                // The position is looked up when the callback runs, not when the row was bound.
                itemClickListener.onItemClick(getItemPosition(item), device);
            });
        });
    }
}
