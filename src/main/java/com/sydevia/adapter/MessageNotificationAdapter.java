/*
 * Lists alarm messages in a RecyclerView whose rows swipe open to show a delete button. Each row
 * takes its open and close interpolators from the owning SwipeMenuRecyclerView. onBindViewHolder
 * fills in the time, event name and preview button, then picks an icon and text colour from the
 * event string. Taps on the row or the preview button call onMsgClick. Taps on delete call
 * onDeleteMsg. Both receive the holder's adapter position.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.service.push.JLinkPushManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.xm.csee.R;
import com.sydevia.widget.SwipeMenuLayout;
import com.sydevia.widget.SwipeMenuRecyclerView;

import java.util.List;

public class MessageNotificationAdapter extends RecyclerView.Adapter<MessageNotificationAdapter.ViewHolder> {


    private LayoutInflater inflater;
    private Context mContext;
    private List<AlarmInfo> mAlarmInfo;
    private SwipeMenuRecyclerView recyclerView;

    /**
     * Defaults to true and is only read and written through its accessors; binding does not use
     * it.
     */
    private boolean hasStoreCard = true;

    public boolean isHasStoreCard() {
        return hasStoreCard;
    }

    public void setHasStoreCard(boolean hasStoreCard) {
        this.hasStoreCard = hasStoreCard;
    }

    public MessageNotificationAdapter(SwipeMenuRecyclerView recyclerView, List<AlarmInfo> alarmInfos, Context context) {
        this.recyclerView = recyclerView;
        this.mAlarmInfo = alarmInfos;
        this.mContext = context;
        // With a null context the inflater stays null, so rows can only be created when a context
        // was given.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }

    }

    @Override
    public MessageNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageNotificationAdapter.ViewHolder viewHolder = new MessageNotificationAdapter.ViewHolder(inflater.inflate(R.layout.item_alarm_info_list, parent, false));
        // The cast requires the root of item_alarm_info_list to be a SwipeMenuLayout.
        SwipeMenuLayout itemView = ((SwipeMenuLayout) viewHolder.itemView);
        itemView.setOpenInterpolator(recyclerView.getOpenInterpolator());
        itemView.setCloseInterpolator(recyclerView.getCloseInterpolator());
        itemView.setSwipeEnable(true);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mAlarmInfo == null ? 0 : mAlarmInfo.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when earlier items are removed.
        return position;
    }

    @Override
    public void onBindViewHolder(MessageNotificationAdapter.ViewHolder viewHolder, int position) {

        AlarmInfo info = mAlarmInfo.get(position);
        // A null entry leaves the recycled holder showing its previous content.
        if (info == null) return;

        //推送时间
        viewHolder.pushTime.setText(info.getStartTime().substring(10));

        // Set here for every event; the switch below sets the same text again for recognised
        // events.
        viewHolder.eventName.setText(JLinkPushManager.getAlarmName(mContext, info.getEvent(), info.getMsg(), info.getMsgType(), true));

        viewHolder.previewBack.setText(FunSDK.TS("View_Picture"));
        // The tag carries the bound position; the click handlers use getAdapterPosition instead.
        viewHolder.previewBack.setTag(position);

        String eventString = JLinkPushManager.getAlarmName(mContext, info.getEvent(), info.getMsg(), info.getMsgType(), true);

        // INVISIBLE rather than GONE keeps the button's space, so rows stay aligned.
        if (info.isHavePic()) {
            viewHolder.previewBack.setVisibility(View.VISIBLE);
        } else {
            viewHolder.previewBack.setVisibility(View.INVISIBLE);
        }

        String event = info.getEvent();
        // An unrecognised event keeps -1, matches no case below, and leaves icon and colour from
        // the holder's previous binding; a null event would throw in the string switch.
        int typeEvent = -1;
        switch (event) {
            case "LocalAlarm":
                typeEvent = 0;
                break;
            case "TYPE_RECEIVED_CALL":
                typeEvent = 1;
                break;
            case "PIRAlarm":
                typeEvent = 2;
                break;
            case "IntervalWakeAlarm":
                typeEvent = 3;
                break;
            case "ReserveWakeAlarm":
                typeEvent = 4;
                break;
            case "ForceDismantleAlarm":
                typeEvent = 5;
                break;
            case "LowBatteryAlarm":
                typeEvent = 6;
                break;
        }

        // For example "LocalAlarm" maps to 0 (missed-call icon, red #da4a4a), "TYPE_RECEIVED_CALL"
        // to 1 (green #0db007), and "PIRAlarm" to 2 (loop-detection icon, black).
        switch (typeEvent) {
            case 0:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.missed_call_ico);
                viewHolder.eventName.setTextColor(Color.parseColor("#da4a4a"));
                break;
            case 1:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.received_call_ico);
                viewHolder.eventName.setTextColor(Color.parseColor("#0db007"));
                break;
            case 2:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.loop_detection_ico);
                viewHolder.eventName.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.intercal_ico);
                viewHolder.eventName.setTextColor(Color.parseColor("#000000"));
                break;
            case 4:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.reserve_wake_ico);
                viewHolder.eventName.setTextColor(Color.parseColor("#000000"));
                break;
            case 5:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.ic_devremove);
                viewHolder.eventName.setTextColor(Color.parseColor("#000000"));
                break;
            case 6:
                viewHolder.eventName.setText(eventString);
                viewHolder.eventIco.setImageResource(R.drawable.low_electricity_ico);
                viewHolder.eventName.setTextColor(Color.parseColor("#000000"));
                break;
        }

    }


    /**
     * Finds the row views once and wires their click handlers to the adapter's listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView eventName;
        TextView pushTime;
        ImageView eventIco;
        TextView previewBack;
        TextView delete;


        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAlarmMsgOperationListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item
                        // is being removed, and that value is passed on unchanged.
                        onAlarmMsgOperationListener.onMsgClick(getAdapterPosition());
                    }
                }
            });

            eventName = (TextView) itemView.findViewById(R.id.event_type);
            pushTime = (TextView) itemView.findViewById(R.id.push_time);
            eventIco = (ImageView) itemView.findViewById(R.id.event_ico);

            previewBack = (TextView) itemView.findViewById(R.id.preview_back_play);
            previewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAlarmMsgOperationListener != null) {
                        onAlarmMsgOperationListener.onMsgClick(getAdapterPosition());
                    }
                }
            });

            // The delete button sits in the swipe menu revealed by SwipeMenuLayout.
            delete = (TextView) itemView.findViewById(R.id.btDelete);
            delete.setText(R.string.common_delete_text);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAlarmMsgOperationListener != null) {
                        onAlarmMsgOperationListener.onDeleteMsg(getAdapterPosition());
                    }

                }
            });
        }
    }

    /**
     * Null until set; while null, all row clicks are ignored.
     */
    private OnAlarmMsgOperationListener onAlarmMsgOperationListener;

    public void setOnAlarmMsgOperationListener(OnAlarmMsgOperationListener onAlarmMsgOperationListener) {
        this.onAlarmMsgOperationListener = onAlarmMsgOperationListener;
    }

    /**
     * Receives positions from row, preview and delete taps; the host decides what opening or
     * deleting means.
     */
    public interface OnAlarmMsgOperationListener {
        void onMsgClick(int position);

        void onDeleteMsg(int position);
    }


}
