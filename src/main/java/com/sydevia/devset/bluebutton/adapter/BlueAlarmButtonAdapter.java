/*
 * Binds a list of paired buttons to rows showing each one's DevName and forwards row clicks, with
 * the clicked view and position, to an optional listener. The list is supplied from outside, and
 * replacing it rebinds the whole view.
 */
package com.sydevia.devset.bluebutton.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.GetAllDevListBean;
import com.xm.csee.R;

import java.util.List;

/**
 * The blue alarm buttons paired with a device: one row a button with its name; a tap on the row
 * asks the listener for the rename/delete menu.
 */
public class BlueAlarmButtonAdapter extends RecyclerView.Adapter<BlueAlarmButtonAdapter.ViewHolder> {
    /**
     * Held by reference as passed; null shows no rows.
     */
    private List<GetAllDevListBean> mDevLisInfo;
    private OnBlueAdapterClickItemListener listener;

    public void setListener(OnBlueAdapterClickItemListener listener) {
        this.listener = listener;
    }

    public void setmDevLisInfo(List<GetAllDevListBean> devLisInfo) {
        this.mDevLisInfo = devLisInfo;
        // Rebinds every row, since no per-item changes are tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blue_alarm_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mDevLisInfo.get(position).DevName);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time rather than bind time, so it stays right
                // after rows move. It can be RecyclerView.NO_POSITION (-1) if the row is no longer
                // bound.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDevLisInfo == null ? 0 : mDevLisInfo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_blue_button_name);
        }
    }

    public interface OnBlueAdapterClickItemListener {
        void onItemClick(View view, int pos);
    }
}
