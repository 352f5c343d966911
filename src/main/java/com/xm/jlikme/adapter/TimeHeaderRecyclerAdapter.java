/*
 * Adapts the shared time-header list so that header rows get a chosen text size and colour. Each
 * normal item is also told its place inside its day's group. The parent adapter binds each row
 * first; onBindViewHolder then restyles header rows. For item rows, the parent's two-argument
 * onBindNormalViewHolder computes a BACKGROUND_CIRCLE value and passes it to the subclass's
 * three-argument version. Rounding can be switched off as a whole with roundGroups, in which case
 * every item gets BACKGROUND_CIRCLE_NONE.
 */
package com.xm.jlikme.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevia.fragment.mediafragment.timeheaderrecycler.ItemBean;
import com.xm.csee.R;

import java.util.List;

/**
 * A list grouped by day under time headers (of the given text size and colour), whose items may be
 * drawn as rounded groups: each item is told whether it is the top, the bottom, the only one or a
 * middle one of its day.
 */
public abstract class TimeHeaderRecyclerAdapter extends com.sydevia.fragment.mediafragment.timeheaderrecycler.TimeHeaderRecyclerAdapter {
    /**
     * Item background kinds: 0 no rounding (or a middle item), 1 first of a day, 2 last of a day,
     * 3 the day's only item.
     */
    public static final int BACKGROUND_CIRCLE_NONE = 0;
    public static final int BACKGROUND_CIRCLE_TOP = 1;
    public static final int BACKGROUND_CIRCLE_BOTTOM = 2;
    public static final int BACKGROUND_CIRCLE = 3;
    /**
     * Header text size in pixels, applied with COMPLEX_UNIT_PX.
     */
    private final float mHeaderTextSize;
    private final int mHeaderTextColor;
    private final boolean mRoundGroups;

    public TimeHeaderRecyclerAdapter(List<ItemBean> datas, Context context, float headerTextSize,
                                     int headerColorRes, boolean roundGroups) {
        super(datas);
        mHeaderTextSize = headerTextSize;
        // The colour resource is resolved once here, so later theme changes do not reach existing
        // adapters.
        mHeaderTextColor = context.getColor(headerColorRes);
        mRoundGroups = roundGroups;
    }

    /** type is one of the BACKGROUND_CIRCLE values. */
    protected abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position, int type);

    @Override
    protected void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works out the item's background type from its neighbours before handing the bind to the
        // subclass.
        onBindNormalViewHolder(holder, position, getBackgroundType(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // View type 1 is a header row, the same type value that getBackgroundType treats as a day
        // boundary.
        if (getItemViewType(position) == 1) {
            TextView headTv = holder.itemView.findViewById(R.id.header_tv);
            headTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeaderTextSize);
            headTv.setTextColor(mHeaderTextColor);
        }
    }

    /**
     * Looks at the previous and next entries of wrapedDatas, so position must be at least 1.
     * Example: header 0, items 1 to 3, header 4, item 5. Position 1 gives TOP, 2 gives NONE, 3
     * gives BOTTOM because 4 is a header, and 5 gives CIRCLE because it follows a header and is
     * the last index.
     */
    private int getBackgroundType(int position) {
        if (!mRoundGroups) {
            return BACKGROUND_CIRCLE_NONE;
        }
        // Every day starts with its header, so an item follows either a header or an item.
        boolean first = wrapedDatas.get(position - 1).getType() == 1;
        boolean last = position == wrapedDatas.size() - 1 || wrapedDatas.get(position + 1).getType() == 1;
        if (first && last) {
            return BACKGROUND_CIRCLE;
        }
        return first ? BACKGROUND_CIRCLE_TOP : last ? BACKGROUND_CIRCLE_BOTTOM : BACKGROUND_CIRCLE_NONE;
    }
}
