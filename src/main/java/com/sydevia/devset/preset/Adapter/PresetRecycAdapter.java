/*
 * Shows one page of the preset grid. Every page reads the same list, and each cell maps to the
 * list index page * 4 + position. Tour state lives in arrays and flags set from outside:
 * tourIndexes by editTour and deleteTour, and selectedPreset, isTouring and isFullThree by their
 * setters. All of them are read at bind time, so each setter ends with notifyDataSetChanged. Taps,
 * long presses and tour cell taps go to the listener with the page and the list index.
 */
package com.sydevia.devset.preset.Adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.sdk.bean.preset.PresetBean;
import com.xm.csee.R;

import java.util.Arrays;
import java.util.List;

/**
 * One page of the preset grid: the presets page * 4 .. page * 4 + 3 of the shared list, and on the
 * page where the list ends a cell to add one. With toTour each preset also shows its place (1..3)
 * in the tour and can be tapped into or out of it. Positions reported are indexes in the list.
 */
public class PresetRecycAdapter extends RecyclerView.Adapter<PresetRecycAdapter.ViewHolder> {
    private static final int PAGE_SIZE = 4;
    private final List<PresetBean> datas;
    private final int page;
    private final boolean toTour;
    /**
     * Slot i (0..2) holds the list index of the preset at tour place i, or -1 when that place is
     * empty. Bind shows the place as i + 1.
     */
    private final int[] tourIndexes = {-1, -1, -1};
    /**
     * Holds preset ids, not list indexes. The setter stores the caller's array itself.
     */
    private int[] selectedPreset = {-1, -1, -1};
    private boolean isFullThree;
    private boolean isTouring;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void click(int page, int position);

        boolean longClick(int page, int position);

        void clickImg(int page);

        void clickSelectLayout(int page, int position);
    }

    public PresetRecycAdapter(List<PresetBean> datas, int page) {
        this(datas, page, false);
    }

    public PresetRecycAdapter(List<PresetBean> datas, int page, boolean toTour) {
        this.datas = datas;
        this.page = page;
        this.toTour = toTour;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addPresetBean(PresetBean bean) {
        // Skips a bean whose presetId is already in the list, so each id appears at most once.
        // Observers are not notified here.
        for (PresetBean data : datas) {
            if (data.presetId == bean.presetId) {
                return;
            }
        }
        datas.add(bean);
    }

    /** The preset at list index position takes place index of the tour. */
    public void editTour(int presetId, int index, int position) {
        // index must be 0..2, or the store throws ArrayIndexOutOfBoundsException.
        tourIndexes[index] = position;
        notifyDataSetChanged();
    }

    public void deleteTour(int presetId, int index, int position) {
        tourIndexes[index] = -1;
        notifyDataSetChanged();
    }

    public void setFullThree(boolean isFullThree) {
        this.isFullThree = isFullThree;
        notifyDataSetChanged();
    }

    /** While touring no preset can be picked; with three picked, only those can be taken out. */
    public void setOhterPersetItemUnClickable(int[] selectedPreset, boolean isTouring) {
        this.selectedPreset = selectedPreset;
        this.isTouring = isTouring;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The number of presets on this page, clamped to 0..4. With 6 presets, page 1 gets min(4,
        // 6 - 4) = 2, and page 2 gets max(0, 6 - 8) = 0.
        int count = Math.max(0, Math.min(PAGE_SIZE, datas.size() - page * PAGE_SIZE));
        // A page that is not full adds one cell for the add tile. With 6 presets, page 1 shows 3
        // cells and page 2 shows only the add tile. With 8 presets, page 1 shows 4 cells and no
        // add tile.
        return count < PAGE_SIZE && datas.size() < (page + 1) * PAGE_SIZE ? count + 1 : count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int index = page * PAGE_SIZE + position;
        // Cells past the list's end are the add tile. The name, tour label and long-press listener
        // are cleared because the holder may be a recycled preset cell.
        if (index >= datas.size()) {
            holder.ivPreset.setImageResource(R.drawable.ic_preset_add);
            holder.tvName.setText(null);
            holder.tvTourIndex.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> listener.clickImg(page));
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        PresetBean bean = datas.get(index);
        if (bean.imgPath != null) {
            holder.ivPreset.setImageBitmap(BitmapFactory.decodeFile(bean.imgPath));
        } else {
            holder.ivPreset.setImageResource(R.drawable.ic_preset_default);
        }
        holder.tvName.setText(bean.name);
        int tourIndex = -1;
        // Searches every place and keeps the last match. A preset found in no place shows an empty
        // label.
        for (int i = 0; i < tourIndexes.length; i++) {
            if (tourIndexes[i] == index) {
                tourIndex = i;
            }
        }
        holder.tvTourIndex.setVisibility(toTour ? View.VISIBLE : View.GONE);
        holder.tvTourIndex.setText(tourIndex >= 0 ? String.valueOf(tourIndex + 1) : "");
        // Matched by presetId, because selectedPreset holds ids and not list indexes.
        boolean isSelected = Arrays.stream(selectedPreset).anyMatch(id -> id == bean.presetId);
        // For example, with three places full and selectedPreset {3, 7, 9}, the label of preset 7
        // stays enabled and the label of preset 5 is disabled. While touring every label is
        // disabled.
        holder.tvTourIndex.setEnabled(!isTouring && (!isFullThree || isSelected));
        holder.tvTourIndex.setOnClickListener(v -> listener.clickSelectLayout(page, index));
        holder.itemView.setOnClickListener(v -> listener.click(page, index));
        holder.itemView.setOnLongClickListener(v -> listener.longClick(page, index));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPreset;
        final TextView tvName;
        final TextView tvTourIndex;

        ViewHolder(View itemView) {
            super(itemView);
            ivPreset = itemView.findViewById(R.id.iv_preset);
            tvName = itemView.findViewById(R.id.tv_preset_name);
            tvTourIndex = itemView.findViewById(R.id.tv_tour_index);
        }
    }
}
