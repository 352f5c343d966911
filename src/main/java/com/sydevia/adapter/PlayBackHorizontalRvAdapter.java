/*
 * Binds alarm entries from a list shared with the caller and loads thumbnails through
 * CloudImageManager. A bitmap returned at once is shown directly, otherwise a placeholder, and
 * onDownloadResult later finds the ImageView by a position tag inside the RecyclerView. Selection
 * is a single index; a click redraws the old and new rows before the listener is told.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.sydevia.activity.alarm.contract.AlarmPicVideoShowContract;
import com.sydevia.manager.CloudImageManager;
import com.sydevia.utils.Define;
import com.xm.csee.R;

import java.util.List;

/**
 * The strip of a day's alarm videos under the player: each shows its thumbnail, time and channel;
 * a tap selects it and asks the screen to play it (as a video, type 1).
 */
public class PlayBackHorizontalRvAdapter extends RecyclerView.Adapter<PlayBackHorizontalRvAdapter.ViewHolder>
        implements CloudImageManager.OnCloudImageListener {
    private final Context mContext;
    private final List<AlarmPicVideoInfo> mAlarmVideoList;
    private final RecyclerView mRecyclerView;
    private final CloudImageManager mCloudImageManager;
    private AlarmPicVideoShowContract.IAlarmPicVideoAdapter mListener;
    private String mDevId;
    /**
     * Stays -1 until the first click and is not reset when the list contents change.
     */
    private int mCurSelPosition = -1;

    public PlayBackHorizontalRvAdapter(Context context, List<AlarmPicVideoInfo> alarmVideoList, RecyclerView recyclerView) {
        mContext = context;
        mAlarmVideoList = alarmVideoList;
        mRecyclerView = recyclerView;
        // This adapter is the manager's listener, so download results come back to
        // onDownloadResult with the position that was requested.
        mCloudImageManager = new CloudImageManager(context);
        mCloudImageManager.setOnCloudImageListener(this);
    }

    public void setOnItemAlarmPicVideoListener(AlarmPicVideoShowContract.IAlarmPicVideoAdapter listener) {
        mListener = listener;
    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    public int getCurSelPosition() {
        return mCurSelPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_playback_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmPicVideoInfo info = mAlarmVideoList.get(position);
        holder.tvTime.setText(info.getAlarmTime());
        if (Define.isMultiChn(mContext, mDevId)) {
            holder.tvChannel.setText(FunSDK.TS("TR_CHANNEL") + ":" + (info.getAlarmInfo().getChannel() + 1));
            holder.tvChannel.setVisibility(View.VISIBLE);
        } else {
            holder.tvChannel.setVisibility(View.GONE);
        }
        // The tag ties the view to its position. When a holder is rebound the tag changes, so a
        // late result for the old position finds no view.
        holder.ivThumb.setTag("horizontal_thumb:" + position);
        // Asks for a 96 by 54 image of type 1 for this position. A non-null return is shown
        // directly; otherwise the placeholder stays until onDownloadResult replaces it.
        Bitmap bitmap = mCloudImageManager.downloadImage(info.getAlarmInfo(), 1, position, 96, 54, true);
        if (bitmap != null) {
            holder.ivThumb.setImageBitmap(bitmap);
        } else {
            holder.ivThumb.setImageResource(R.drawable.ic_alarm_no_pic);
        }
        holder.itemView.setSelected(position == mCurSelPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read from the holder at click time rather than captured at bind, so
            // it stays correct after items move.
            int pos = holder.getAdapterPosition();
            int last = mCurSelPosition;
            mCurSelPosition = pos;
            // The old row is redrawn to clear its selected look, then the new row is marked.
            notifyItemChanged(last);
            notifyItemChanged(pos);
            if (mListener != null) {
                mListener.onItemAlarmPicVideoClick(v, 1, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlarmVideoList.size();
    }

    @Override
    public void onDownloadResult(boolean isSuccess, String fileName, Bitmap bitmap, int type, int position) {
        // The thumb is null when the row is off screen or has been rebound. The result is then
        // dropped, and the row asks again on its next bind.
        ImageView thumb = mRecyclerView.findViewWithTag("horizontal_thumb:" + position);
        if (isSuccess && bitmap != null && thumb != null) {
            thumb.setImageBitmap(bitmap);
        }
    }

    /**
     * Deletion results need no handling in this strip.
     */
    @Override
    public void onDeleteResult(boolean isSuccess, int position) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvTime;
        TextView tvChannel;

        ViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvTime = view.findViewById(R.id.tv_time);
            tvChannel = view.findViewById(R.id.tv_channel);
        }
    }
}
