/*
 * Shows the channels of one scene as swipe rows, each titled with its channel name. setData stores
 * the given list and redraws. The delete button removes the row's entry from that same list
 * object, so the caller's list shrinks too, and then every row is redrawn.
 */
package com.sydevia.devset.iot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.ChannelInfoBean;
import com.mobile.base.BaseActivity;
import com.ui.controls.ListSelectItem;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.csee.R;

import java.util.List;

/**
 * 一个场景中的设备列表的适配器
 */
public class SceneDevListAdapter extends RecyclerView.Adapter<SceneDevListAdapter.ViewHolder> {

    /**
     * Null until setData runs; getItemCount then reports zero rows.
     */
    private List<ChannelInfoBean> mChannelInfoBeans;  //设备列表
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a SwipeMenuLayout, because the row click casts itemView to it;
        // any other root throws ClassCastException on the first tap.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_device_list, null);
        BaseActivity.initItemLaguage((ViewGroup) view);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ListSelectItem mLsiDevInfo;
        Button mBtnDelete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLsiDevInfo = itemView.findViewById(R.id.lsi_device_info);
            mBtnDelete = itemView.findViewById(R.id.btn_item_dev_list_delete);
            //点击条目时展开侧滑菜单
            mLsiDevInfo.setOnClickListener(v -> ( (SwipeMenuLayout) itemView).smoothExpand());
            mBtnDelete.setOnClickListener(v -> {
                // Skips a holder that is no longer bound (NO_POSITION is -1), a missing list and a
                // stale index; for example, with two channels, position 2 fails the size check and
                // nothing is removed.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && mChannelInfoBeans != null && mChannelInfoBeans.size() > getAdapterPosition()) {
                    mChannelInfoBeans.remove(getAdapterPosition());
                    // Redraws all rows, not just the removed one, so every later row rebinds at
                    // its shifted position.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mChannelInfoBeans == null ? 0 : mChannelInfoBeans.size();
    }

    public void setData(List<ChannelInfoBean> list) {
        mChannelInfoBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry is skipped, so the row's title is left as it was.
        ChannelInfoBean info = mChannelInfoBeans.get(position);
        if (info != null) {
            holder.mLsiDevInfo.setTitle(info.getChannelName());
        }
    }


}
