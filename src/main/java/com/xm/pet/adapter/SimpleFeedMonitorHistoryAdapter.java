/*
 * Fills the same feed-history row layout from FeedHistoryBean items, whose time is already a
 * string and is shown as it is. The servings count goes into the pet_feed_record_serving text. The
 * constructor flag decides whether every row shows its divider line.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.bean.pet.FeedHistoryBean;
import com.xm.pet.R;

public class SimpleFeedMonitorHistoryAdapter extends BaseQuickAdapter<FeedHistoryBean, BaseViewHolder> {

    private boolean isShowLine;

    public SimpleFeedMonitorHistoryAdapter(boolean isShowLine) {
        super(R.layout.ry_pet_feed_history_item_layout);
        this.isShowLine = isShowLine;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FeedHistoryBean itemsBean) {
        TextView tvTime =  baseViewHolder.getView(R.id.tv_time);
        TextView tvServings =  baseViewHolder.getView(R.id.tv_servings);
        View line = baseViewHolder.getView(R.id.line);
        line.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        // Rows without a time string get neither text set, and the servings value is read only
        // when a time is present.
        if (itemsBean.getTime() != null){
            tvTime.setText(itemsBean.getTime());
            int numberPortion = itemsBean.getServings();
            tvServings.setText(String.format(getContext().getString(R.string.pet_feed_record_serving), numberPortion));
        }
    }
}
