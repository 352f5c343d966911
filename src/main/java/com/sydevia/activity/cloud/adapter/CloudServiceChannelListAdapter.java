/*
 * Lists a device's channels with their cloud storage status, using two parallel string arrays
 * indexed by channel: expiry times in epoch seconds and video-enable flags. The arrays come from
 * the constructor or from setData, and setChnCount can cap the row count. Each bind names the
 * channel and shows its expiry. It then picks state 1, 2 or 3 and styles the row through
 * dealWithStorageState. Finally it wires the button and the row to the PlaybackClickListener with
 * that state.
 */
package com.sydevia.activity.cloud.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.ui.controls.ButtonTouch;
import com.xm.csee.R;

public class CloudServiceChannelListAdapter extends RecyclerView.Adapter<CloudServiceChannelListAdapter.ViewHolder> {
    private String mDevSn;
    private String[] mExpirationTimes;
    private String[] mVideoEnables;
    private PlaybackClickListener mPlaybackClickListener;
    private int mChnCount;

    public CloudServiceChannelListAdapter(String devSn, String[] expirationTimes, String[] videoEnables) {
        mDevSn = devSn;
        mExpirationTimes = expirationTimes;
        mVideoEnables = videoEnables;
    }

    /**
     * Counts channels whose expiry is positive and still ahead of the current time in seconds, and
     * whose flag is exactly "true". Each expiry must parse as a long, and the flag array must be
     * at least as long as the expiry array. Example: expiries [500, 0, 300] with flags [true,
     * true, false] at time 400 give 1.
     */
    public int getNormalUseCount() {
        int normalUseNumber = 0;
        for (int i = 0; i < mExpirationTimes.length; i++) {
            long expirationTime = Long.parseLong(mExpirationTimes[i]);
            if(expirationTime > 0 && "true".equals(mVideoEnables[i]) && expirationTime > (System.currentTimeMillis() / 1000)) {
                normalUseNumber++;
            }
        }
        return normalUseNumber;
    }

    public void setData(String expirationTime, String videoEnable) {
        // Example: "500_0" and "true_false" give two channels; mChnCount is left untouched.
        mExpirationTimes = expirationTime.split("_");
        mVideoEnables = videoEnable.split("_");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_cloud_service, null);
        BaseActivity.initItemLaguage(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SDBDeviceInfo dbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevSn);
        // If the device is known and reports channels, the name comes from its record. Otherwise
        // it falls back to the translated TR_CHANNEL text plus a 1-based number, so position 0
        // ends in 1.
        if (dbDeviceInfo != null && dbDeviceInfo.getChnCount() > 0) {
            String channelName = dbDeviceInfo.getChnName(position);
            holder.mTvChannelName.setText(channelName);
        } else {
            holder.mTvChannelName.setText(FunSDK.TS("TR_CHANNEL") + (position + 1));
        }
        int cloudState;
        long expirationTime = Long.parseLong(mExpirationTimes[position]);
        // Any styling set in this block is replaced by the state chosen below, which always calls
        // dealWithStorageState again. This block only decides the expiry text.
        if (expirationTime > 0) {
            holder.mTvExpirationTime.setVisibility(View.VISIBLE);
            // Expiry is in seconds, as the comparison with currentTimeMillis / 1000 shows, so it
            // is scaled to milliseconds for formatting.
            String expirationTimeStr = TimeUtils.showNormalFormat(expirationTime * 1000);
            if (expirationTime > (System.currentTimeMillis() / 1000)) { // 云存储正常使用
                dealWithStorageState(holder, 1);
            } else {
                dealWithStorageState(holder, 2);
            }
            holder.mTvExpirationTime.setText(FunSDK.TS("TR_Expiration") + ":" + expirationTimeStr);
        } else {
            holder.mTvExpirationTime.setText("");
            holder.mTvExpirationTime.setVisibility(View.GONE);
        }

        // The flag wins over the expiry, so a disabled channel is state 3 even with a future
        // expiry. An enabled channel with expiry 0 becomes state 2 and keeps its expiry line
        // hidden.
        if (!"true".equals(mVideoEnables[position])) { // 视频不支持云回放，不能查看云录像
            cloudState = 3;
            dealWithStorageState(holder, 3);
        } else {
            if (expirationTime > (System.currentTimeMillis() / 1000)) { // 云存储正常使用
                cloudState = 1;
                dealWithStorageState(holder, 1);
            } else {
                cloudState = 2;
                dealWithStorageState(holder, 2);
            }
        }
        // Both listeners capture this bind's position and state, and a later bind of the holder
        // replaces them.
        int finalCloudState = cloudState;
        holder.mBtPlayback.setOnClick(new ButtonTouch.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int state) {
                if (mPlaybackClickListener != null) {
                    mPlaybackClickListener.onPlaybackClick(view, position, finalCloudState);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaybackClickListener != null) {
                    mPlaybackClickListener.onItemClick(position, finalCloudState);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A channel count above 1 caps the rows at the shorter of it and the array: 4 channels and
        // 8 expiries give 4 rows. A count of 0 or 1 shows every entry.
        return mChnCount > 1 && mExpirationTimes != null ? Math.min(mChnCount, mExpirationTimes.length) : (mExpirationTimes == null ? 0 : mExpirationTimes.length);
    }

    public void setPlaybackClickListener(PlaybackClickListener playbackClickListener) {
        mPlaybackClickListener = playbackClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvChannelName;
        TextView mTvExpirationTime;
        TextView mTvCloudState;
        ButtonTouch mBtPlayback;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvChannelName = itemView.findViewById(R.id.tv_channel_name);
            mTvExpirationTime = itemView.findViewById(R.id.tv_expiration_time);
            mTvCloudState = itemView.findViewById(R.id.tv_cloud_state);
            mBtPlayback = itemView.findViewById(R.id.bt_playback);
        }
    }

    /**
     * cloudState: 1 in normal use, 2 expired, 3 not opened
     */
    private void dealWithStorageState(ViewHolder holder, int cloudState) {
        // Starts from gray backgrounds and menu_text_color, which state 3 and unknown values keep.
        // States 1 and 2 swap in their own colours and backgrounds.
        Resources res = holder.itemView.getContext().getResources();
        int textColor = res.getColor(R.color.menu_text_color);
        int selectTextColor = res.getColor(R.color.menu_text_color);
        int normalBackgroundId = R.drawable.corner_button_gray_nor_bg;
        int selectBackgroundId = R.drawable.corner_button_gray_sel_bg;
        switch (cloudState) {
            case 1:
                textColor = res.getColor(R.color.theme_color);
                selectTextColor = res.getColor(R.color.deep_theme_color);
                normalBackgroundId = R.drawable.corner_button_white_nor_bg;
                selectBackgroundId = R.drawable.corner_button_white_sel_bg;
                holder.mBtPlayback.setText(FunSDK.TS("video_cloud"));
                holder.mTvCloudState.setText(FunSDK.TS("in_normal_use"));
                holder.mTvCloudState.setTextColor(res.getColor(R.color.theme_color));
                break;
            case 2:
                textColor = res.getColor(R.color.invalid_red);
                selectTextColor = res.getColor(R.color.record_alarm_color);
                normalBackgroundId = R.drawable.corner_button_invalid_nor_bg;
                selectBackgroundId = R.drawable.corner_button_invalid_sel_bg;
                holder.mBtPlayback.setText(FunSDK.TS("TR_To_Renew_Service"));
                holder.mTvCloudState.setText(FunSDK.TS("TR_Cloud_Storage_Exprie_Tips"));
                holder.mTvCloudState.setTextColor(res.getColor(R.color.red));
                break;
            case 3:
                holder.mBtPlayback.setText(FunSDK.TS("TR_To_Open_Service"));
                holder.mTvCloudState.setText(FunSDK.TS("not_opened"));
                holder.mTvCloudState.setTextColor(res.getColor(R.color.gray));
                break;
            default:
                break;
        }
        // These setters run for every state, so a recycled row drops its earlier button look. The
        // state label, though, is set only for states 1 to 3.
        holder.mBtPlayback.setNormalBackground(normalBackgroundId);
        holder.mBtPlayback.setSelectBackground(selectBackgroundId);
        holder.mBtPlayback.setTextColor(textColor);
        holder.mBtPlayback.setNormalTextColor(textColor);
        holder.mBtPlayback.setSelectTextColor(selectTextColor);
    }

    /**
     * Only stores the cap and notifies nothing, so the row count changes at the next refresh, such
     * as setData.
     */
    public void setChnCount(int chnCount) {
        mChnCount = chnCount;
    }

    /**
     * onPlaybackClick comes from the row's ButtonTouch and onItemClick from the whole row, each
     * with the bind position and state 1, 2 or 3.
     */
    public interface PlaybackClickListener {
        void onPlaybackClick(View view, int position, int cloudState);
        void onItemClick(int position, int cloudState);
    }
}
