/*
 * Lists WBS devices with a single-choice check mark. Tapping a row, its icon or its name stores
 * that row's position in mSelectId and redraws all rows. onBindViewHolder then shows the selected
 * icon on the matching row and the plain icon on the rest. getSelectDev maps the stored position
 * back to a device.
 */
package com.sydevia.devset.iot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.struct.SDBDeviceInfo;
import com.xm.csee.R;

import java.util.List;

/**
 * WBS设备列表
 */
public class WbsListAdapter extends RecyclerView.Adapter<WbsListAdapter.ViewHolder> {
    /**
     * -1 means nothing is selected. It holds a position, not a device, so it refers to whichever
     * entry sits there now.
     */
    private int mSelectId = -1;
    private List<SDBDeviceInfo> mDeviceInfoList;  //设备信息列表

    public WbsListAdapter(List<SDBDeviceInfo> deviceInfoList) {
        mDeviceInfoList = deviceInfoList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvChecked;
        TextView mTvName;
        public ViewHolder(@NonNull View view) {
            super(view);
            mIvChecked = view.findViewById(R.id.iv_checked);
            mTvName = view.findViewById(R.id.tv_wbs_name);
            view.setOnClickListener(v -> {
                // getAdapterPosition can return NO_POSITION (-1), which getSelectDev treats the
                // same as no selection.
                mSelectId = getAdapterPosition();
                notifyDataSetChanged();
            });
            //子控件的点击转发给整个条目
            mIvChecked.setOnClickListener(v -> view.performClick());
            mTvName.setOnClickListener(v -> view.performClick());
        }
    }
    @Override
    public int getItemCount() {
        return mDeviceInfoList == null ? 0 : mDeviceInfoList.size();
    }

    public SDBDeviceInfo getSelectDev() {
        // Range check against the current size: with three devices, index 2 returns the third,
        // while 3 or -1 returns null.
        if (mSelectId >= 0 && mSelectId < mDeviceInfoList.size()) {
            return mDeviceInfoList.get(mSelectId);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SDBDeviceInfo info = mDeviceInfoList.get(position);
        if (mSelectId == position) {
            holder.mIvChecked.setImageResource(R.drawable.correct_sel);
        } else {
            holder.mIvChecked.setImageResource(R.drawable.correct_nor);
        }
        if (info != null) {
            holder.mTvName.setText(info.getDevName());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching it, so the row gets the RecyclerView's layout
        // params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wbs_list, parent, false));
    }



}
