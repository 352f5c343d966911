/*
 * Shows the home screen's devices in big picture mode, one row per device, using a vertical
 * LinearLayoutManager. After the shared tile binding, a multi-socket or panel also gets a row of
 * Switch views, one per channel in its child power map. Each switch reports its channel and new
 * state to the listener. updateChildPowerStateAndChannelName stores a new channel map on the
 * matching devices and rebinds them.
 */
package com.xm.module_home.di.adapter;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.JsonUtils;
import com.xm.device.idr.presenter.IDRDevListPresenter;

import java.util.HashMap;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ItemGroupRoomDeviceBigPictureBinding;

/**
 * The home screen's devices in big picture mode, one row each.
 */
public class GroupRoomDeviceListAdapter extends BaseDeviceListAdapter {
    public GroupRoomDeviceListAdapter(Activity activity, RecyclerView recyclerView, IDRDevListPresenter idrDevListPresenter, boolean isShareDev) {
        super(R.layout.item_group_room_device_big_picture, activity, recyclerView, idrDevListPresenter, isShareDev);
        // Replaces any layout manager the RecyclerView had before.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupDeviceListResp item) {
        ItemGroupRoomDeviceBigPictureBinding binding = ItemGroupRoomDeviceBigPictureBinding.bind(holder.itemView);
        bindDevice(item, binding.ivDevicePic, binding.tvDeviceName, binding.tvDeviceState, binding.ivFunction, binding.ivFeed);
        bindActions(holder.itemView, item);
        // A multi-socket or panel shows a switch per channel.
        LinearLayout channels = holder.getView(R.id.ll_child_power);
        // Rows are recycled, so old switches are cleared first; without this they would pile up on
        // every bind.
        channels.removeAllViews();
        if (isSocketOrPanel(item) && item.getChildPowerMap() != null) {
            // One switch per map key, in the map's iteration order.
            for (Object key : item.getChildPowerMap().keySet()) {
                CompoundButton channel = new Switch(activity);
                // Only the exact value "ON" counts as on; anything else, null included, shows off.
                channel.setChecked("ON".equals(item.getChildPowerMap().get(key)));
                // The key becomes the channel number through JsonUtils.objToInt, and isChecked is
                // read after the switch toggles.
                onClick(channel, l -> l.onItemChildPowerSwitchClick(item, JsonUtils.objToInt(key), channel.isChecked()));
                channels.addView(channel);
            }
        }
    }

    /** Keeps the channel states of a multi-channel socket or panel on its device and redraws it. */
    public void updateChildPowerStateAndChannelName(String devId, String channel, String name,
                                                    HashMap<Integer, String> powerStateMap, HashMap<Integer, String> channelNameMap) {
        for (GroupDeviceListResp item : getData()) {
            if (item.getDeviceNo().equals(devId)) {
                // Sets the passed power map on every item with this device number; the rebind then
                // redraws the switches from it.
                item.setChildPowerMap(powerStateMap);
            }
        }
        notifyDevice(devId);
    }
}
