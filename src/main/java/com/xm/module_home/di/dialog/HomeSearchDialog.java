/*
 * Lists the devices a search found in a bottom popup and reports the user's choice through
 * HomeSearchItemListener. Callers feed in devices with addData, which drops repeats, and may call
 * setHideAdd to switch from adding to picking. onCreate then binds the list, shows or hides the
 * add button, and wires the three click paths. Each path dismisses the popup before calling the
 * listener.
 */
package com.xm.module_home.di.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.entity.DevicePojo;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.DialogHomeSearchBinding;
import xm.com.monitor.home.databinding.ItemDeviceFindBinding;

/**
 * The devices a search found, at the bottom of the screen. Tapping one adds it (or, without the
 * add button, picks it); the add button adds the only device found or offers all of them.
 */
public class HomeSearchDialog extends BottomPopupView {
    /**
     * Holds the found devices; getDeviceNum, isEmpty and the add button all read its data list.
     */
    private final BaseQuickAdapter<DevicePojo, BaseViewHolder> adapter =
            new BaseQuickAdapter<DevicePojo, BaseViewHolder>(R.layout.item_device_find) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, DevicePojo item) {
                    ItemDeviceFindBinding.bind(holder.itemView).tvDeviceName.setText(item.getDeviceName());
                }
            };
    private HomeSearchItemListener homeSearchItemListener;
    /**
     * Read by onCreate to hide the add button, and by each item tap to choose onChooseAdd over
     * onAdd.
     */
    private boolean hideAdd;

    public interface HomeSearchItemListener {
        void onAdd(DevicePojo devicePojo);

        void onChooseAdd(List<DevicePojo> devicePojoList);

        /**
         * These empty default bodies leave only onAdd and the list form of onChooseAdd for an
         * implementer to supply.
         */
        default void onChooseAdd(DevicePojo devicePojo) {
        }

        default void onCancel() {
        }
    }

    public HomeSearchDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_search;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        DialogHomeSearchBinding binding = DialogHomeSearchBinding.bind(getPopupContentView());
        binding.ryDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.ryDeviceList.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            if (hideAdd) {
                homeSearchItemListener.onChooseAdd(adapter.getItem(position));
            } else {
                homeSearchItemListener.onAdd(adapter.getItem(position));
            }
        });
        // Visibility is decided once, here, so setHideAdd must be called before onCreate runs for
        // the button to be removed.
        binding.tvAdd.setVisibility(hideAdd ? View.GONE : View.VISIBLE);
        binding.tvAdd.setOnClickListener(v -> {
            dismiss();
            // With exactly one device, that device is added directly. Any other count, zero
            // included, passes a copy of the whole list, so later addData calls don't change what
            // the listener received.
            if (adapter.getData().size() == 1) {
                homeSearchItemListener.onAdd(adapter.getItem(0));
            } else {
                homeSearchItemListener.onChooseAdd(new ArrayList<>(adapter.getData()));
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
            homeSearchItemListener.onCancel();
        });
    }

    public void setHomeSearchItemListener(HomeSearchItemListener homeSearchItemListener) {
        this.homeSearchItemListener = homeSearchItemListener;
    }

    /** Offers the devices to pick one at a time, without the add button. */
    public void setHideAdd() {
        hideAdd = true;
    }

    /** Adds a found device once; a device found again is ignored. */
    public void addData(DevicePojo devicePojo) {
        for (DevicePojo item : adapter.getData()) {
            // Both deviceId and mac must match, and Objects.equals counts two nulls as equal. A
            // device with the same id but a different mac is added as a new row.
            if (Objects.equals(item.getDeviceId(), devicePojo.getDeviceId()) && Objects.equals(item.getMac(), devicePojo.getMac())) {
                return;
            }
        }
        adapter.addData(devicePojo);
    }

    public int getDeviceNum() {
        return adapter.getData().size();
    }

    public boolean isEmpty() {
        return adapter.getData().isEmpty();
    }
}
