/*
 * Shows a list of ChannelInfoBean in a RecyclerView, one row per channel with a title row, an
 * alert switch, a state-dependent logo and a bottom divider. The list is held by reference and
 * replaced through setChnInfoList, which rebinds every row. Row taps go to a single
 * ChannelItemClickListener. A title tap reports the channel id for navigation. A switch tap flips
 * the switch on screen first and then reports the id with the new state. Both handlers resolve
 * their row through getAdapterPosition at click time and drop positions outside the current list.
 */
package com.sydevia.devset.wbs.smartalertset.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.ChannelInfoBean;
import com.mobile.base.BaseActivity;
import com.mobile.utils.XUtils;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;

import java.util.List;

/**
 * 展示设备通道列表的适配器
 */
public class AlertSetChannelListAdapter extends RecyclerView.Adapter<AlertSetChannelListAdapter.ViewHolder> {

    /** 设备通道列表 */
    private List<ChannelInfoBean> mChnInfoList;

    /** 设备通道列表项事件监听器 */
    private ChannelItemClickListener itemClickListener;

    /**
     * The list is stored as given, not copied; null is accepted and shows as zero rows.
     */
    public AlertSetChannelListAdapter(List<ChannelInfoBean> chnInfoList) {
        mChnInfoList = chnInfoList;
    }

    public List<ChannelInfoBean> getChnInfoList() {
        return mChnInfoList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never reached with a null list.
        return mChnInfoList == null ? 0 : mChnInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null element is tolerated, but its title, switch and logo keep whatever the recycled
        // view last showed; only the divider is still updated.
        ChannelInfoBean channelInfoBean = mChnInfoList.get(position);
        if (channelInfoBean != null) {
            holder.lsiChnTitle.setTitle(channelInfoBean.getChannelName());
            // 设置通道告警开关
            holder.lsiAlertEnable.setSwitchState(channelInfoBean.isAlertEnable() ? 1 : 0);
            // 设置通道logo
            if (channelInfoBean.getChnState() == 4) {
                // State 4 selects ic_chn_logo, 8 selects ic_chn_logo_sleep, and any other value
                // falls through to ic_chn_logo_offline.
                holder.ivLogo.setImageResource(R.drawable.ic_chn_logo);
            } else if (channelInfoBean.getChnState() == 8) {
                holder.ivLogo.setImageResource(R.drawable.ic_chn_logo_sleep);
            } else {
                holder.ivLogo.setImageResource(R.drawable.ic_chn_logo_offline);
            }
        }

        // The divider shows under every row except the last: with 3 channels, positions 0 and 1
        // show it and position 2 hides it.
        if (position < mChnInfoList.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list, null);
        // Item views go through BaseActivity.initItemLaguage right after inflation, before the
        // holder looks up its children.
        BaseActivity.initItemLaguage((ViewGroup) itemView);
        return new ViewHolder(itemView);
    }

    public void setChnInfoList(List<ChannelInfoBean> chnInfoList) {
        mChnInfoList = chnInfoList;
        // A full rebind also refreshes which row counts as last and hides its divider.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ChannelItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The holder is a non-static inner class, so its click handlers read the adapter's current
     * mChnInfoList and itemClickListener when clicked, not when created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        ListSelectItem lsiChnTitle;
        ListSelectItem lsiAlertEnable;
        View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_chn_logo);
            lsiChnTitle = itemView.findViewById(R.id.lsi_chn_title);
            lsiAlertEnable = itemView.findViewById(R.id.lsi_alert_enable);
            bottomLine = itemView.findViewById(R.id.bottom_line);

            lsiChnTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which XUtils.isFastDoubleClick() reports true are dropped before
                    // any position lookup.
                    if (XUtils.isFastDoubleClick()) {
                        return;
                    }
                    // getAdapterPosition can be -1 while a row is detached or the data was just
                    // replaced, and the list may have shrunk; the bounds check rejects both cases.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= mChnInfoList.size()) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onTurnToChnAlertSet(mChnInfoList.get(position).getChnId());
                    }
                }
            });

            lsiAlertEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0 || position >= mChnInfoList.size()) {
                        return;
                    }
                    // The on-screen switch is flipped before the listener is told, and that
                    // flipped state is what gets reported. The bean's isAlertEnable is not
                    // touched, so a later rebind shows the bean's value again.
                    lsiAlertEnable.setSwitchState(lsiAlertEnable.getSwitchState() == 1 ? 0 : 1);
                    if (itemClickListener != null) {
                        itemClickListener.onChangeAlertSwitch(mChnInfoList.get(position).getChnId(), lsiAlertEnable.getSwitchState() == 1);
                    }
                }
            });
        }
    }

    /**
     * 设备通道列表项事件监听器
     */
    public interface ChannelItemClickListener {
        /**
         * 当点击跳转到通道智能告警事件
         *
         * @param chnId 通道号
         */
        void onTurnToChnAlertSet(int chnId);

        /**
         * 当点击智能告警开关事件
         *
         * @param chnId       通道号
         * @param alarmEnable 是否打开报警开关
         */
        void onChangeAlertSwitch(int chnId, boolean alarmEnable);
    }
}
