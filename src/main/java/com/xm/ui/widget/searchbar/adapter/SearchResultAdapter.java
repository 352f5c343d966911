/*
 * Shows AreaBean search results as RecyclerView rows whose text is parsed as HTML, so markup in
 * the content is rendered as styled text. In area-code mode each row also shows its area code, and
 * the selected row is coloured with the colour given to the constructor. In the other mode the
 * area code is hidden and the selected row gets a check mark instead. A row counts as selected
 * when its rendered plain text equals the value from setCurrentContent. setData swaps the list and
 * the start and end markup strings and redraws, and tapping a row passes its AreaBean to the
 * listener.
 */
package com.xm.ui.widget.searchbar.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.ui.widget.searchbar.bean.AreaBean;
import com.xm.uilibrary.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private List<AreaBean> resultList;
    /**
     * Markup strings set with the data and removed from the content text in the click handler.
     */
    private String startColorStr;
    private String endColorStr;
    /**
     * Colour for the selected row in area-code mode; it stays 0 with the no-argument constructor.
     */
    private int selectColorId;
    private String currentContent;
    private boolean isAreaCode = false;
    private OnSearchResultClickListener listener;

    public SearchResultAdapter() {
    }

    public SearchResultAdapter(boolean isAreaCode, int colorId) {
        this.isAreaCode = isAreaCode;
        this.selectColorId = colorId;
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Html.fromHtml turns the markup into styled text, and the selection check below reads
        // that text back.
        holder.tvResult.setText(Html.fromHtml(resultList.get(position).getAreaContent()));

        if (isAreaCode) {
            holder.tvAreaCode.setVisibility(View.VISIBLE);
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvAreaCode.setText(Html.fromHtml(resultList.get(position).getAreaCode()));
            // The match uses the rendered text, so tags in the content never affect it; a content
            // with tags around part of a word matches only the plain word.
            if (holder.tvResult.getText().toString().equals(currentContent)) {
                holder.tvResult.setTextColor(selectColorId);
                holder.tvAreaCode.setTextColor(selectColorId);
            } else {
                // Unselected rows reset to black because holders are recycled from rows that were
                // selected.
                holder.tvResult.setTextColor(Color.BLACK);
                holder.tvAreaCode.setTextColor(Color.BLACK);
            }
        } else {
            holder.tvAreaCode.setVisibility(View.GONE);
            // The check mark marks selection only in this mode; area-code mode always hides it
            // above.
            if (holder.tvResult.getText().toString().equals(currentContent)) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.xm_ui_adapter_search_result, null));
    }

    public void setCurrentContent(String currentContent) {
        this.currentContent = currentContent;
    }

    /**
     * The list is held by reference, and notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<AreaBean> resultList, String startColorStr, String endColorStr) {
        this.resultList = resultList;
        this.startColorStr = startColorStr;
        this.endColorStr = endColorStr;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvResult;
        ImageView ivCheck;
        TextView tvAreaCode;

        public ViewHolder(View itemView) {
            super(itemView);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            tvAreaCode = (TextView) itemView.findViewById(R.id.tv_area_code);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against NO_POSITION (-1) and against a list that shrank before the
                    // tap was handled.
                    if (getAdapterPosition() >= 0 && getAdapterPosition() < resultList.size()) {
                        if (listener != null) {
                            String text = resultList.get(getAdapterPosition()).getAreaContent();
                            // A result with null content produces no callback.
                            if (text != null) {
                                text = text.replace(startColorStr, "");
                                text = text.replace(endColorStr, "");
                                listener.onResultClick(resultList.get(getAdapterPosition()));
                            }
                        }
                    }
                }
            });
        }
    }

    public void setOnSearchResultClickListener(OnSearchResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's AreaBean rather than its text.
     */
    public interface OnSearchResultClickListener {
        void onResultClick(AreaBean text);
    }
}
