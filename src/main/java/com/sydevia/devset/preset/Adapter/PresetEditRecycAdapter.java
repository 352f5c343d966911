/*
 * Lists every preset with its picture and name. In edit mode a check box marks rows. Marks are
 * kept as a set of beans, cleared on each mode change, filled or emptied by editAll, and read back
 * in list order by getSelectedItem. Outside edit mode a tap goes to the listener with the row
 * position.
 */
package com.sydevia.devset.preset.Adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.preset.PresetBean;
import com.xm.csee.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The list of all presets; in edit mode each row has a check box for deleting several at once. */
public class PresetEditRecycAdapter extends RecyclerView.Adapter<PresetEditRecycAdapter.ViewHolder> {
    private final List<PresetBean> datas;
    /**
     * Holds beans rather than positions, so marks stay on the right preset when rows are removed.
     * HashSet relies on PresetBean's equals and hashCode.
     */
    private final Set<PresetBean> selected = new HashSet<>();
    private boolean isEditMode;
    private OnItemEditClickListener listener;

    public interface OnItemEditClickListener {
        void click(int position);
    }

    public PresetEditRecycAdapter(List<PresetBean> datas) {
        this.datas = datas;
    }

    public void setListener(OnItemEditClickListener listener) {
        this.listener = listener;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // Entering or leaving edit mode drops every mark, so a new edit session always starts with
        // nothing checked.
        selected.clear();
        notifyDataSetChanged();
    }

    public void editAll(boolean isCheckAll) {
        selected.clear();
        if (isCheckAll) {
            // Check all marks every bean currently in the list. Beans added later are left
            // unmarked.
            selected.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<PresetBean> getSelectedItem() {
        List<PresetBean> list = new ArrayList<>();
        // Walks the list rather than the set, so the result keeps display order.
        for (PresetBean bean : datas) {
            if (selected.contains(bean)) {
                list.add(bean);
            }
        }
        return list;
    }

    public void removeData(int position) {
        // Unmarks the removed bean too, so that a later getSelectedItem or select all does not
        // count a row that is gone.
        selected.remove(datas.remove(position));
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PresetBean bean = datas.get(position);
        if (bean.imgPath != null) {
            holder.ivPreset.setImageBitmap(BitmapFactory.decodeFile(bean.imgPath));
        } else {
            holder.ivPreset.setImageResource(R.drawable.ic_preset_default);
        }
        holder.tvName.setText(bean.name);
        // Rows are recycled, so the visibility and checked state are set on every bind, whatever
        // the mode.
        holder.cbSelect.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        holder.cbSelect.setChecked(selected.contains(bean));
        holder.itemView.setOnClickListener(v -> {
            if (isEditMode) {
                // Toggles the mark: remove returns false when the bean was unmarked, and then it
                // is added.
                if (!selected.remove(bean)) {
                    selected.add(bean);
                }
                // The position is read at click time because removeData can shift rows after this
                // bind.
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                listener.click(holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPreset;
        final TextView tvName;
        final CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivPreset = itemView.findViewById(R.id.iv_preset);
            tvName = itemView.findViewById(R.id.tv_preset_name);
            cbSelect = itemView.findViewById(R.id.cb_preset_select);
        }
    }
}
