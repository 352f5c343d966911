/*
 * Binds a list of Bundles into RecyclerView rows, each with an optional title, a content line, an
 * optional area code and a check mark. Each Bundle is read by the keys "title", "content" and
 * "areaCode". The row whose content equals the value from setCurrentContent is drawn as selected:
 * its area code is coloured when that label shows, and the check mark is shown otherwise.
 * setDataList replaces the list and redraws every row, while setCurrentContent and setColorId only
 * apply at the next bind. Tapping the content text hands the row's Bundle to the registered
 * listener.
 */
package com.xm.ui.widget.searchbar.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.uilibrary.R;

import java.util.List;

public class SearchBarAdapter extends RecyclerView.Adapter<SearchBarAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; null counts as an empty list.
     */
    private List<Bundle> dataList;

    private int colorId = R.color.theme_color;

    private String currentContent;
    /**
     * When true, rows show the Bundle's "areaCode" value if it has one.
     */
    private boolean isAreaCode = false;
    private OnSearchBarClickListener listener;

    public SearchBarAdapter() {
    }

    public SearchBarAdapter(boolean isAreaCode) {
        this.isAreaCode = isAreaCode;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bundle bundle = dataList.get(position);

        if (bundle == null) {
            return;
        }
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String areaCode = bundle.getString("areaCode");

        // A missing or empty title hides the view with GONE, so the row takes no space for it.
        if (TextUtils.isEmpty(title)) {
            holder.tvTitle.setText("");
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setText(title);
            holder.tvTitle.setVisibility(View.VISIBLE);
        }

        // Area code shows only in area-code mode and when the Bundle has one; the GONE branch also
        // resets recycled rows.
        if (isAreaCode && areaCode != null) {
            holder.tvAreaCode.setVisibility(View.VISIBLE);
            holder.tvAreaCode.setText(areaCode);
        } else {
            holder.tvAreaCode.setVisibility(View.GONE);
        }
        if (content != null) {
            // Selection is exact string equality; content is non-null here, so a null
            // currentContent matches no row.
            if (content.equals(currentContent)) {
                holder.tvContent.setTextColor(colorId);
                // When the area code is visible, selection is shown by colouring it; otherwise the
                // check mark is shown.
                if (holder.tvAreaCode.getVisibility() == View.VISIBLE) {
                    holder.tvAreaCode.setTextColor(colorId);
                } else {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                }
            } else {
                // Unselected rows reset both text colours and hide the check, because holders are
                // recycled from rows that were selected.
                int black = ContextCompat.getColor(holder.itemView.getContext(), R.color.black);
                holder.tvContent.setTextColor(black);
                holder.tvAreaCode.setTextColor(black);
                holder.ivCheck.setVisibility(View.GONE);
            }
            holder.tvContent.setText(content);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xm_ui_adapter_search_bar, null));
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    /**
     * Does not notify the adapter, so rows change only when they are next bound.
     */
    public void setCurrentContent(String currentContent) {
        this.currentContent = currentContent;
    }

    public void setDataList(List<Bundle> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnSearchBarClickListener(OnSearchBarClickListener onSearchBarClickListener) {
        this.listener = onSearchBarClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvContent;
        ImageView ivCheck;
        TextView tvAreaCode;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            tvAreaCode = (TextView) itemView.findViewById(R.id.tv_area_code);
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the adapter is updating,
                    // so the position is range-checked before indexing.
                    if (getAdapterPosition() >= 0 && getAdapterPosition() < dataList.size()) {
                        Bundle bundle = dataList.get(getAdapterPosition());
                        if (listener != null) {
                            listener.onClick(bundle);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the whole Bundle of the tapped row.
     */
    public interface OnSearchBarClickListener {
        void onClick(Bundle data);
    }
}
