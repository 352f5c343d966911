/*
 * Binds each reservation entry to a list row whose title is the entry name and whose tip is its
 * time followed by the enabled actions. The adapter holds whatever list it is given, so a caller
 * that changes that list must notify it, as CallListActivity does. Row taps, the row's right image
 * and the delete button are reported through OnItemListener with the holder's current adapter
 * position.
 */
package com.sydevia.devset.idr.reservation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.ReserveWakeUp;
import com.ui.controls.ListSelectItem;
import com.xm.csee.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.ViewHolder> {

    private List<ReserveWakeUp.Parameter> datas;
    private OnItemListener itemListener;

    public CallListAdapter(List<ReserveWakeUp.Parameter> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.idr_call_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReserveWakeUp.Parameter time = datas.get(position);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean isTimeInvalid = false;
        Calendar timeStamp = Calendar.getInstance();
        Calendar currentTimeStamp = Calendar.getInstance();
        // DateTime is parsed as yyyy-MM-dd HH:mm. If parsing fails, the entry counts as not
        // expired and timeStamp keeps the current time, which is then what the tip shows.
        try {
            timeStamp.setTime(simpleDateFormat.parse(time.DateTime));
            long timeStampInSec = timeStamp.getTimeInMillis();
            long currentTimeStmapInSec = currentTimeStamp.getTimeInMillis();
            // An entry is expired when its parsed time is before now; both values are in
            // milliseconds.
            isTimeInvalid = timeStampInSec < currentTimeStmapInSec;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only a non-looping expired entry gets the translated Invalid suffix; looping entries
        // keep the plain name.
        if (time.Loop || !isTimeInvalid) {
            holder.item.setTitle(time.Name);
        } else {
            holder.item.setTitle(time.Name + "(" + FunSDK.TS("Invalid") + ")");
        }
        // A looping expired entry is shown on today's date with its own hour and minute, so a past
        // 08:30 entry with Loop set displays as today at 08:30.
        if (time.Loop && isTimeInvalid) {
            timeStamp.set(Calendar.YEAR, currentTimeStamp.get(Calendar.YEAR));
            timeStamp.set(Calendar.MONTH, currentTimeStamp.get(Calendar.MONTH));
            timeStamp.set(Calendar.DAY_OF_MONTH, currentTimeStamp.get(Calendar.DAY_OF_MONTH));
        }
        String timeStr = simpleDateFormat.format(timeStamp.getTime());
        StringBuffer sb = new StringBuffer();
        // Enabled actions are joined with / in the fixed order Bell, Capture, push, Records, so
        // only DoorBellEnable and RecordEnable give Bell/Records. CallModeFragment.updateCallMode
        // reads these labels back from such a string.
        if (time.DoorBellEnable) {
            sb.append(FunSDK.TS("Bell"));
        }
        if (time.SnapEnable) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(FunSDK.TS("Capture"));
        }
        if (time.PushMsg) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(FunSDK.TS("Alarm_message_push"));
        }
        if (time.RecordEnable) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(FunSDK.TS("Records"));
        }
        // With no action enabled, the tip is the time followed by a trailing space.
        String tip = timeStr + " " + sb.toString();
        holder.item.setTip(tip);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the given reference and redraws every row.
     */
    public void setDatas(List<ReserveWakeUp.Parameter> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setListener(OnItemListener listener) {
        this.itemListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ListSelectItem item;
        TextView delete;

        public ViewHolder(View v) {
            super(v);
            item = v.findViewById(R.id.item);
            delete = v.findViewById(R.id.delete);
            delete.setText(R.string.common_delete_text);
            // Clicks report getAdapterPosition at click time rather than the position at bind
            // time, so the index stays right after earlier rows are removed.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onClick(v, getAdapterPosition());
                    }
                }
            });
            // Tapping the right image triggers the row's own click, so it opens the entry just as
            // a row tap does.
            item.setOnRightClick(new ListSelectItem.OnRightImageClickListener() {
                @Override
                public void onClick(ListSelectItem v, View rightImageView) {
                    v.performClick();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onDelete(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemListener {

        void onClick(View v, int position);

        void onDelete(View v, int position);
    }
}
