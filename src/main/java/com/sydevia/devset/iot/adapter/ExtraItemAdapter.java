/*
 * Shows a list of ExtraItemBean choices in a RecyclerView and reports which one the user picks.
 * Each row binds its name, an optional icon, a check mark and a divider. The icon comes from the
 * item's hex key, looked up in one of two fixed tables. A tap anywhere in a row goes through one
 * of four listener classes to the view holder and then to onItemClick. onItemClick records the
 * position, rebinds every row and calls the listener, while setData, showIcon, showBottomLine and
 * setType each change shared state and rebind the whole list.
 */
package com.sydevia.devset.iot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.G;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;
import com.sydevia.fragment.device.DevIOTManager;

import java.util.List;

/**
 * The items of a bottom choice list (name and hex key), optionally with the IoT icon that the
 * list's main type and the item's key give, and a check mark on the picked item.
 */
public class ExtraItemAdapter extends RecyclerView.Adapter<ExtraItemAdapter.ViewHolder> {
    /**
     * Indexed by the number parsed from an item's key whenever the main type is not the pager
     * type; index 0 doubles as the fallback icon.
     */
    private static final int[] SENSOR_ICONS = {R.drawable.ic_iot_unknown_sel, R.drawable.ic_iot_remote_ctrl_sel,
            R.drawable.ic_iot_door_sensor_sel, R.drawable.ic_iot_infrared_sel, R.drawable.ic_iot_door_bell_sel,
            R.drawable.ic_iot_emergency_btn_sel, R.drawable.ic_iot_temperature_sel, R.drawable.ic_iot_smoke_sel,
            R.drawable.ic_iot_flooding_sel, R.drawable.ic_iot_low_battery_sel, R.drawable.ic_iot_anti_tamper_sel,
            R.drawable.ic_iot_sense_breath_sel, R.drawable.ic_iot_carbon_monoxide_sel, R.drawable.ic_iot_vibration_sel,
            R.drawable.ic_iot_glass_sel, R.drawable.ic_iot_probe_sel, R.drawable.ic_iot_low_voltage_sel};
    /**
     * Used only when mType equals DevIOTManager.IOT_MAIN_TYPE_PAGER, with the same indexing and
     * fallback as SENSOR_ICONS.
     */
    private static final int[] PAGER_ICONS = {R.drawable.ic_iot_unknown_sel, R.drawable.ic_iot_add_water_sel,
            R.drawable.ic_iot_call_sel, R.drawable.ic_iot_checkout_sel, R.drawable.ic_iot_order_sel,
            R.drawable.ic_iot_service_sel, R.drawable.ic_iot_cancel_sel, R.drawable.ic_iot_dressing_change_sel,
            R.drawable.ic_iot_critically_ill_sel, R.drawable.ic_iot_pull_the_needle_sel};

    private final boolean mShowSelect;
    private List<ExtraItemBean> mData;
    /**
     * -1 means nothing is picked; setData resets it to -1 because a position from an old list
     * would mark an unrelated row.
     */
    private int mSelectPos = -1;
    private int mType;
    private boolean mShowIcon;
    private boolean mShowBottomLine = true;
    private OnItemClickListener mOnItemClickListener;

    /** showSelect: whether the picked item keeps a check mark. */
    public ExtraItemAdapter(boolean showSelect) {
        mShowSelect = showSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extra, parent, false);
        BaseActivity.initItemLaguage((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mData is non-null here, since getItemCount returns 0 while it is null and no row is
        // bound then.
        ExtraItemBean bean = mData.get(position);
        holder.mTvName.setText(bean.name);
        holder.mIvIcon.setVisibility(mShowIcon ? View.VISIBLE : View.GONE);
        if (mShowIcon) {
            int[] icons = mType == DevIOTManager.IOT_MAIN_TYPE_PAGER ? PAGER_ICONS : SENSOR_ICONS;
            int key = G.getIntFromHex(bean.sKey);
            // A key parsing to 0, a negative value or a value past the table shows icons[0]. For
            // example, 3 on the sensor table shows its fourth entry, while 12 on the ten-entry
            // pager table falls back.
            holder.mIvIcon.setImageResource(key > 0 && key < icons.length ? icons[key] : icons[0]);
        }
        // The check mark needs both the constructor flag and a match with the picked position.
        holder.mIvSelect.setVisibility(mShowSelect && position == mSelectPos ? View.VISIBLE : View.GONE);
        // The last row never shows a divider: with 4 items, rows 0 to 2 show it and row 3 hides
        // it.
        holder.mBottomLine.setVisibility(mShowBottomLine && position < getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ExtraItemBean> list) {
        mData = list;
        mSelectPos = -1;
        notifyDataSetChanged();
    }

    public void showIcon(boolean isShow) {
        mShowIcon = isShow;
        notifyDataSetChanged();
    }

    public void showBottomLine(boolean isShow) {
        mShowBottomLine = isShow;
        notifyDataSetChanged();
    }

    /** The main type (e.g. DevIOTManager.IOT_MAIN_TYPE_SENSOR) whose icons the items show. */
    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    /** Picks the item at position, as a tap on it does. */
    public void onItemClick(int position) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that is not bound
        // to a row, so such taps are dropped here.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mSelectPos = position;
        // Rebinds every row so the old check mark disappears and the new one shows.
        notifyDataSetChanged();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, mData.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;
        ImageView mIvSelect;
        View mBottomLine;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_extra_icon);
            mTvName = itemView.findViewById(R.id.tv_extra_name);
            mIvSelect = itemView.findViewById(R.id.iv_extra_select);
            mBottomLine = itemView.findViewById(R.id.extra_bottom_line);
            // All four listeners end in the same onItemClick, so a tap on the icon, name or check
            // mark picks the row just as a tap on the row itself does.
            itemView.setOnClickListener(new ExtraItemAdapterItemViewClickListener(this));
            mIvIcon.setOnClickListener(new ExtraItemAdapterIconClickListener(this));
            mTvName.setOnClickListener(new ExtraItemAdapterNameClickListener(this));
            mIvSelect.setOnClickListener(new ExtraItemAdapterCheckMarkClickListener(this));
        }

        void handleItemViewClick(View view) {
            onItemClick(getAdapterPosition());
        }

        void handleIconClick(View view) {
            onItemClick(getAdapterPosition());
        }

        void handleNameClick(View view) {
            onItemClick(getAdapterPosition());
        }

        void handleCheckMarkClick(View view) {
            onItemClick(getAdapterPosition());
        }
    }

    /** One choice: its shown name and its key (a hex string from the device's IoT ability). */
    public static class ExtraItemBean {
        public String name;
        public String sKey;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ExtraItemBean bean);
    }
}
