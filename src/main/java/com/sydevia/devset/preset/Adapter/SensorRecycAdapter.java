/*
 * Lists sensors by DevID and checks the one whose DevID equals the preset's linkedSensor. A tap
 * reports the row's current position and its sensor to the listener. The listener must be set
 * before the first tap.
 */
package com.sydevia.devset.preset.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.SensorDevCfgList;
import com.lib.sdk.bean.preset.PresetBean;
import com.xm.csee.R;

import java.util.List;

/** The sensors a preset can be linked to; the one linked is checked. */
public class SensorRecycAdapter extends RecyclerView.Adapter<SensorRecycAdapter.ViewHolder> {
    private final Context context;
    private final PresetBean presetBean;
    private final List<SensorDevCfgList> sensors;
    private OnSensorClickListener listener;

    public interface OnSensorClickListener {
        void onClick(int position, SensorDevCfgList sensor);
    }

    public SensorRecycAdapter(Context context, PresetBean presetBean, List<SensorDevCfgList> sensors) {
        this.context = context;
        this.presetBean = presetBean;
        this.sensors = sensors;
    }

    public void setOnSensorClickListener(OnSensorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_preset_sensor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SensorDevCfgList sensor = sensors.get(position);
        holder.tvName.setText(sensor.DevID);
        // A null DevID is never checked. Because of this test order a null linkedSensor simply
        // matches no row. For example, with linkedSensor "s2", only the row whose DevID is "s2" is
        // checked.
        holder.cbLinked.setChecked(sensor.DevID != null && sensor.DevID.equals(presetBean.linkedSensor));
        // The sensor is captured at bind time, while the position is read at click time.
        holder.itemView.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition(), sensor));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final CheckBox cbLinked;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_sensor_name);
            cbLinked = itemView.findViewById(R.id.cb_sensor_linked);
        }
    }
}
