/*
 * Shows one dot per page in a RecyclerView, marking a dot selected when the matching entry of a
 * boolean array is true. The array is kept by reference; setPageSelected swaps in a new array and
 * rebinds every item.
 */
package com.sydevia.activity.wbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.csee.R;

public class WndPageAdapter extends RecyclerView.Adapter<WndPageAdapter.ViewHolder> {
    private boolean[] pageSelected;

    public WndPageAdapter(boolean[] pageSelectedArray) {
        pageSelected = pageSelectedArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wnd_page, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setSelected(pageSelected[position]);
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of a crash in binding.
        return pageSelected == null ? 0 : pageSelected.length;
    }

    public void setPageSelected(boolean[] pageSelectedArray) {
        pageSelected = pageSelectedArray;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_dot);
        }
    }
}
