/*
 * Lists the value options of a single-select device property and tracks one chosen row in
 * mPosition, starting from the property's used value. Tapping a row makes it the chosen one and
 * redraws the list so only that row shows the check image.
 */
package com.xm.module_sence.di.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.PropValueResp;
import com.xm.ui.widget.ListSelectItem;

import xm.com.monitor.sence.R;

/**
 * 设备属性选择适配器
 */
public class PropSettingAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private PropValueResp propValueResp;
    /**
     * 当前点击所在集合
     */
    public int mPosition;

    public PropSettingAdapter(PropValueResp propValueResp) {
        super(R.layout.ry_prop_setting_list_item_layout);
        this.propValueResp = propValueResp;
        // The used value is taken as the starting row position, e.g. used value 2 checks the third
        // row.
        mPosition = propValueResp.getUsedValue();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        ListSelectItem lsiPropSetting = baseViewHolder.getView(R.id.lsi_prop_setting);
        lsiPropSetting.setTitle(propValueResp.getValueNames()[integer]);
        lsiPropSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time.
                mPosition = baseViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });

        // Right image 1 marks the chosen row, 0 the others.
        if (mPosition == baseViewHolder.getPosition()) {
            lsiPropSetting.setRightImage(1);
        } else {
            lsiPropSetting.setRightImage(0);
        }

    }
}
