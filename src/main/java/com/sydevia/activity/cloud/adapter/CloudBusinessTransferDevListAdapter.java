/*
 * Shows a list of devices in a RecyclerView, one row per SDBDeviceInfo, with st_1_Devname as the
 * title and st_0_Devmac as the tip, both passed through G.ToString. setData swaps in the list and
 * redraws every row. Tapping a row's ListSelectItem hands its position and device to the
 * ICloudServerView given at construction.
 */
package com.sydevia.activity.cloud.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;
import com.sydevia.activity.cloud.contract.CloudServerContract;

import java.util.List;

/**
 * 云业务 功能使用设备列表适配器
 */
public class CloudBusinessTransferDevListAdapter extends RecyclerView.Adapter<CloudBusinessTransferDevListAdapter.ViewHolder>{


    private List<SDBDeviceInfo> deviceInfos;
    private CloudServerContract.ICloudServerView iCloudServerView;

    public CloudBusinessTransferDevListAdapter(CloudServerContract.ICloudServerView iCloudServerView) {
        this.iCloudServerView = iCloudServerView;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, yields zero rows.
        return deviceInfos == null?0:deviceInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CloudBusinessTransferDevListAdapter.ViewHolder holder, int position) {
        SDBDeviceInfo info = this.deviceInfos.get(position);
        // A null entry leaves the row's ListSelectItem as it was.
        if (info != null){
            holder.lisDevInfo.setTitle(G.ToString(info.st_1_Devname));
            holder.lisDevInfo.setTip(G.ToString(info.st_0_Devmac));
        }
    }

    @NonNull
    @Override
    public CloudBusinessTransferDevListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseActivity.initItemLaguage(parent);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_business_transfer_dev_list, null);
        return new CloudBusinessTransferDevListAdapter.ViewHolder(v);
    }

    public void setData(List<SDBDeviceInfo> sdbDeviceInfos){
        // The caller's list is stored by reference and is the same list the click handler indexes
        // into; notifyDataSetChanged rebinds every visible row.
        this.deviceInfos = sdbDeviceInfos;
        notifyDataSetChanged();
    }

    class  ViewHolder extends RecyclerView.ViewHolder{
        ListSelectItem lisDevInfo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lisDevInfo =  itemView.findViewById(R.id.lis_cloud_business_transfer_dev_info);
            lisDevInfo.setOnClickListener(view -> {
                // If no view was supplied at construction, taps do nothing.
                if (iCloudServerView != null){
                    // getAdapterPosition is read once, and the tap is ignored while the row has no
                    // valid index between layouts.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        SDBDeviceInfo info = deviceInfos.get(position);
                        // The device passed is read from the current list at the tapped index, so
                        // it is null when that entry is null.
                        iCloudServerView.onItemBusinessTransfer(position,info);
                    }
                }
            });
        }
    }
}
