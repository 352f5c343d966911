/*
 * Fills feed-history rows from property-status entries, showing each entry's creation time as
 * hours and minutes and its used value as a serving count. The flag given at construction shows or
 * hides the divider line on every row.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.entity.PropStatusEntity;
import com.jf.arms.utils.JsonUtils;
import com.xm.pet.R;

import java.text.SimpleDateFormat;

public class SimpleFeedHistoryAdapter extends BaseQuickAdapter<PropStatusEntity, BaseViewHolder> {
    private boolean isShowLine;

    public SimpleFeedHistoryAdapter(boolean isShowLine) {
        super(R.layout.ry_pet_feed_history_item_layout);
        this.isShowLine = isShowLine;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PropStatusEntity itemsBean) {
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        TextView tvServings = baseViewHolder.getView(R.id.tv_servings);
        View line = baseViewHolder.getView(R.id.line);
        line.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        // HH:mm gives a 24-hour time such as 18:05, using the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Only entries with a creation time get their time and servings filled in.
        if (itemsBean.getCreateTime() != null) {
            tvTime.setText(simpleDateFormat.format(itemsBean.getCreateTime()));
            // JsonUtils converts the used value to an int before it is formatted into the
            // pet_feed_record_serving string.
            int serving = JsonUtils.objToInt(itemsBean.getPropValue().getUsedValue());
            tvServings.setText(String.format(getContext().getString(R.string.pet_feed_record_serving), serving));
        }
    }

}
