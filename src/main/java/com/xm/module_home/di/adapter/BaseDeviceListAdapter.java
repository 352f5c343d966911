/*
 * Base adapter for the home screen's device tiles. Subclasses call bindDevice and bindActions from
 * convert to fill a tile. Every tap goes through itemClickListener, which is checked at tap time
 * and may be null. Two per-device maps keyed by device number hold state that outlives a single
 * bind: a guide GIF URL and a reported power state. The update methods write these maps or leave
 * them alone, then call notifyDevice to rebind the affected rows. updateDevListAndSort reorders
 * the data by the SDK's online state.
 */
package com.xm.module_home.di.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.constant.DeviceConstant;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.sysability.SysAbilityManager;
import com.xm.device.idr.presenter.IDRDevListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import xm.com.monitor.home.R;

/**
 * The home screen's device list: each tile shows the device's picture (or its guide GIF while one
 * is shown), its name and whether the SDK sees it online; taps go to the BaseItemClickListener.
 * Online devices come first once the list is sorted.
 */
public abstract class BaseDeviceListAdapter extends BaseQuickAdapter<GroupDeviceListResp, BaseViewHolder> {
    protected final Activity activity;
    protected final IDRDevListPresenter idrDevListPresenter;
    protected final boolean isShareDev;
    /**
     * May stay null; every handler checks it when tapped, so it can be set after items are bound.
     */
    protected BaseItemClickListener itemClickListener;
    /**
     * Device number to guide GIF URL. An entry replaces the device picture until cancelGifGuide
     * removes it.
     */
    private final Map<String, String> gifGuides = new HashMap<>();
    /**
     * Device number to last reported power state. A device with no entry shows no power text and
     * an unchecked switch.
     */
    private final Map<String, Boolean> powerStates = new HashMap<>();

    public interface BaseItemClickListener {
        void onItemClickListener(int position, GroupDeviceListResp item, boolean isShardDev);

        void onItemLongClickListener(int position, GroupDeviceListResp groupDeviceListResp);

        void onItemFunctionListener(GroupDeviceListResp groupDeviceListResp);

        void onItemDeleteListener(int position, GroupDeviceListResp groupDeviceListResp);

        void onItemMoveListener(int position, GroupDeviceListResp deviceListResp);

        void onItemCloudClickListener(GroupDeviceListResp item);

        void onItemCloudMessageClickListener(GroupDeviceListResp item);

        void onItemCloudPlayBackClickListener(GroupDeviceListResp groupDeviceListResp, boolean isOpen, boolean isExpired);

        void onItemFeedClickListener(GroupDeviceListResp groupDeviceListResp);

        void onItemPowerSwitchClickListener(GroupDeviceListResp groupDeviceListResp, boolean isChecked);

        void onItemChildPowerSwitchClick(GroupDeviceListResp item, int channel, boolean isChecked);
    }

    protected BaseDeviceListAdapter(int layoutResId, Activity activity, RecyclerView recyclerView,
                                    IDRDevListPresenter idrDevListPresenter, boolean isShareDev) {
        // Starts with an empty list; data arrives through the parent adapter's setters.
        super(layoutResId, new ArrayList<>());
        this.activity = activity;
        this.idrDevListPresenter = idrDevListPresenter;
        this.isShareDev = isShareDev;
        setOnItemClickListener((adapter, view, position) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClickListener(position, getItem(position), isShareDev);
            }
        });
        setOnItemLongClickListener((adapter, view, position) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClickListener(position, getItem(position));
            }
            // Returning true marks the long press as handled.
            return true;
        });
    }

    public void setItemClickListener(BaseItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Fills one tile: picture, name, state, menu button and, for a video feeder, its feed button. */
    protected void bindDevice(GroupDeviceListResp item, ImageView ivDevicePic, TextView tvDeviceName,
                              TextView tvDeviceState, View ivFunction, View ivFeed) {
        String gif = gifGuides.get(item.getDeviceNo());
        // A guide GIF, when present, wins over the device picture.
        GlideUtil.load(ivDevicePic, gif != null ? gif : item.getDevicePic());
        tvDeviceName.setText(item.getDeviceName());
        String state = FunSDK.TS(isOnline(item) ? "TR_Online" : "TR_Offline");
        Boolean power = powerStates.get(item.getDeviceNo());
        // An online device whose power was reported true shows the translated "TR_Online |
        // TR_Open". With no report it shows only the online text.
        tvDeviceState.setText(power == null ? state : state + " | " + FunSDK.TS(power ? "TR_Open" : "TR_Close"));
        ivFunction.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemFunctionListener(item);
            }
        });
        // The feed button shows only for items LocalDataManager reports as a video pet feeder, but
        // its click handler is set either way.
        ivFeed.setVisibility(LocalDataManager.getInstance().isVideoPetFeed(item) ? View.VISIBLE : View.GONE);
        ivFeed.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemFeedClickListener(item);
            }
        });
    }

    /**
     * The tile's buttons: cloud services, cloud messages, cloud playback (with the cloud storage
     * state the capability server answers), delete, move (not on a shared device) and, on a product
     * with a power switch, the switch.
     */
    protected void bindActions(View tile, GroupDeviceListResp item) {
        onClick(tile.findViewById(R.id.iv_cloud), l -> l.onItemCloudClickListener(item));
        onClick(tile.findViewById(R.id.iv_cloud_message), l -> l.onItemCloudMessageClickListener(item));
        // Each tap asks the capability manager for the device's abilities and reports back in its
        // callback. No answer counts as state 0. State 1 sends isOpen true and isExpired false,
        // state 2 sends true for both, and any other value sends false for both.
        onClick(tile.findViewById(R.id.iv_cloud_playback), l -> SysAbilityManager.getInstance().isSupports(activity,
                item.getDeviceNo(), true, (supports, isFromServer) -> {
                    int state = supports == null ? 0 : SysAbilityManager.getInstance().getDevCloudStorageState(supports);
                    l.onItemCloudPlayBackClickListener(item, state == 1 || state == 2, state == 2);
                }));
        // The position is looked up at tap time, so it stays correct after rows move since
        // binding.
        onClick(tile.findViewById(R.id.iv_delete), l -> l.onItemDeleteListener(getItemPosition(item), item));
        tile.findViewById(R.id.iv_move).setVisibility(isShareDev ? View.GONE : View.VISIBLE);
        onClick(tile.findViewById(R.id.iv_move), l -> l.onItemMoveListener(getItemPosition(item), item));
        CompoundButton power = tile.findViewById(R.id.sw_power);
        power.setVisibility(hasPowerSwitch(item) ? View.VISIBLE : View.GONE);
        // Checked only when a true state was reported; a false or missing entry leaves it off.
        power.setChecked(Boolean.TRUE.equals(powerStates.get(item.getDeviceNo())));
        // CompoundButton toggles itself before calling its click listener, so isChecked here is
        // the state after the tap.
        onClick(power, l -> l.onItemPowerSwitchClickListener(item, power.isChecked()));
    }

    /** A tap on the view goes to the item click listener's handler. */
    protected void onClick(View view, Consumer<BaseItemClickListener> handler) {
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                handler.accept(itemClickListener);
            }
        });
    }

    /** A multi-socket or panel, or a product whose type has the power switch property. */
    private boolean hasPowerSwitch(GroupDeviceListResp item) {
        BasePageResp<PropValueListResp> props = LocalDataManager.getInstance().getAbilityByPidFromLocal(item.getPid());
        // && binds tighter than ||, so a socket or panel is enough on its own, without the
        // property check.
        return isSocketOrPanel(item) || props != null && props.data.stream()
                .anyMatch(prop -> DeviceConstant.DevStateConstant.DevFunStatus.POWER_SWITCH.getEventId().equals(prop.getPropCode()));
    }

    /** A multi-socket or panel: a product with a switch per channel. */
    protected static boolean isSocketOrPanel(GroupDeviceListResp item) {
        LocalDataManager data = LocalDataManager.getInstance();
        // Both checks use the parent pid, not the pid.
        return data.isMultiSocket(item.getParentPid()) || data.isPanel(item.getParentPid());
    }

    /**
     * A device the data centre does not know counts as offline; any non-zero state counts as
     * online.
     */
    private boolean isOnline(GroupDeviceListResp item) {
        XMDevInfo xmDevInfo = DevDataCenter.getInstance().getDevInfo(item.getDeviceNo());
        return xmDevInfo != null && xmDevInfo.getDevState() != 0;
    }

    /**
     * Rebinds every row with that device number, so duplicates all redraw; an unknown id changes
     * nothing.
     */
    protected void notifyDevice(String devId) {
        List<GroupDeviceListResp> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDeviceNo().equals(devId)) {
                notifyItemChanged(i);
            }
        }
    }

    public void updateDevState(String devId) {
        notifyDevice(devId);
    }

    public void updateDevFunctionData(String devId) {
        notifyDevice(devId);
    }

    public void updatePowerState(String devId, boolean isOpen) {
        // Kept for later rebinds as well, so the state survives scrolling and reordering.
        powerStates.put(devId, isOpen);
        notifyDevice(devId);
    }

    /** Puts online devices first, keeping the order within each group. */
    public void updateDevListAndSort() {
        List<GroupDeviceListResp> sorted = new ArrayList<>(getData());
        // Comparing o2 to o1 puts true first, and Collections.sort is stable. Example: [A off, B
        // on, C off, D on] becomes [B, D, A, C].
        Collections.sort(sorted, (o1, o2) -> Boolean.compare(isOnline(o2), isOnline(o1)));
        // A sorted copy replaces the data, so later binds use the new order.
        setList(sorted);
    }

    /** Shows the device's guide GIF in place of its picture until cancelGifGuide. */
    public void showGifGuide(String devId, String gifUrl, Activity activity, boolean isNeedSetImageVisibility, ImageView imageView) {
        // Stored first so the rebind from notifyDevice already loads the GIF.
        gifGuides.put(devId, gifUrl);
        if (imageView != null) {
            GlideUtil.load(imageView, gifUrl);
            if (isNeedSetImageVisibility) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        notifyDevice(devId);
    }

    public void cancelGifGuide(String devId, ImageView imageView) {
        // With the entry gone, the next bind loads the device picture again.
        gifGuides.remove(devId);
        notifyDevice(devId);
    }

    /** Redraws a feeder's tile after its feeding state changed. */
    public void changeFeedingImage(String devId, ImageView imageView) {
        // Only rebinds the feeder's rows.
        notifyDevice(devId);
    }
}
