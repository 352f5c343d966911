/*
 * Lists the value options of a multi-select device property, with each row titled by the name at
 * the item's index. The chosen set lives in positionList, seeded from the property's used values.
 * Tapping a row toggles that row position in the set and redraws the list so the check images
 * follow.
 */
package com.xm.module_sence.di.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.PropValueResp;
import com.xm.ui.widget.ListSelectItem;

import java.util.ArrayList;

import xm.com.monitor.sence.R;

/**
 * 设备属性多选设置
 */
public class PropMultiSettingAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private PropValueResp propValueResp;
    /**
     * 选中的集合
     */
    public ArrayList<Integer> positionList = new ArrayList<>();
    /**
     * 当前点击所在集合
     */
    public int mPosition;

    /**
     * The used values are added to a new list, so later taps change positionList but not the
     * property's own list.
     */
    public PropMultiSettingAdapter(PropValueResp propValueResp) {
        super(R.layout.ry_prop_setting_list_item_layout);
        this.propValueResp = propValueResp;
        positionList.addAll(propValueResp.getUsedValues());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        ListSelectItem lsiPropSetting = baseViewHolder.getView(R.id.lsi_prop_setting);
        // Each item is an index into the property's value names.
        lsiPropSetting.setTitle(propValueResp.getValueNames()[integer]);
        lsiPropSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = baseViewHolder.getPosition();
                if (positionList.contains(mPosition)) {
                    // Boxing makes this call remove(Object); remove(int) would remove by list
                    // index instead.
                    positionList.remove(new Integer(mPosition));
                } else {
                    positionList.add(mPosition);
                }
                notifyDataSetChanged();
            }
        });

        // Right image 1 marks a chosen row, 0 an unchosen one.
        if (positionList.contains(integer)) {
            lsiPropSetting.setRightImage(1);
        } else {
            lsiPropSetting.setRightImage(0);
        }
    }
}
