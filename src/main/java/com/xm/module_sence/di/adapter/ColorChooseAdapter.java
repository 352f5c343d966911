/*
 * Adapter for a list of colour swatches: each row tints its image with the item's colour string
 * and shows a check mark only on the row whose position equals the shared selected index, which
 * changeSelect moves before redrawing the whole list.
 */
package com.xm.module_sence.di.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.SenseIconResp;

import xm.com.monitor.sence.R;

/**
 * color适配器
 */
public class ColorChooseAdapter extends BaseQuickAdapter<SenseIconResp.ColorResp, BaseViewHolder> {

    /**
     * Static, so every instance of this adapter shares one selected index and it outlives any
     * single adapter; it starts at 0.
     */
    public static int mPostion=0;  //默认选中第一项

    /**
     * Returns true when the position is already selected and changes nothing; otherwise stores it,
     * redraws and returns false. From 0, changeSelect(2) gives false and a second changeSelect(2)
     * gives true.
     */
    public boolean changeSelect(int postion){
        if(postion != mPostion){
            mPostion = postion;
            notifyDataSetChanged();
            return false;
        }
        return true;
    }

    public ColorChooseAdapter() {
        super(R.layout.ry_sense_color_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SenseIconResp.ColorResp item) {
        ((ImageView) helper.getView(R.id.iv_color)).setColorFilter(Color.parseColor(item.getValue()));
        ImageView ivSelect = helper.getView(R.id.iv_color_select);
        if(helper.getPosition() == mPostion){
            ivSelect.setVisibility(View.VISIBLE);
        }else{
            ivSelect.setVisibility(View.INVISIBLE);
        }
    }
}
