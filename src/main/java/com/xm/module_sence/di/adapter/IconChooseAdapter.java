/*
 * Shows scene icons loaded as SVG from each entry's value and marks one row as selected. The
 * selected index is a static field, so every instance of the adapter shares it. changeSelect moves
 * the index and redraws the list.
 */
package com.xm.module_sence.di.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.utils.GlideUtil;

import xm.com.monitor.sence.R;

/**
 * 情景图标适配器
 */
public class IconChooseAdapter extends BaseQuickAdapter<SenseIconResp.IconResp, BaseViewHolder> {

    /**
     * select 图标序号
     */
    public static int mPostion = 0;

    public IconChooseAdapter() {
        super(R.layout.ry_sense_icon_list_item_layout);
    }

    /**
     * Returns true when the position is already selected, so a repeat tap can be told apart from a
     * change. Otherwise it stores the position, redraws all rows and returns false.
     */
    public boolean changeSelect(int position) {
        if (position == mPostion) {
            return true;
        }
        mPostion = position;
        notifyDataSetChanged();
        return false;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final SenseIconResp.IconResp iconResp) {
        ImageView ivIcon = baseViewHolder.getView(R.id.iv_icon);
        ImageView ivIconSelect = baseViewHolder.getView(R.id.iv_icon_select);
        if (baseViewHolder.getPosition() == mPostion) {
            ivIconSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's layout space reserved on unselected
            // rows.
            ivIconSelect.setVisibility(View.INVISIBLE);
        }
        GlideUtil.loadSVG(ivIcon, iconResp.value);
    }

}
