/*
 * Binds device property entries to rows of one layout. Each row shows the property name, a
 * subtitle built from its current value according to its type, and a "selected" tip when the entry
 * is marked chosen. The edit position given at construction decides which rows are active: with -1
 * every row is enabled, otherwise only that row is clickable and the rest are greyed out. Clicks
 * on enabled rows go to the registered Listener with the row position.
 */
package com.xm.module_sence.di.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.PropValueListResp;
import com.jf.arms.widget.CommonItemWidget;

import java.util.List;

import xm.com.monitor.sence.R;

/**
 * 设备属性列表适配器
 */
public class DevicePropListAdapter extends BaseQuickAdapter<PropValueListResp, BaseViewHolder> {
    /**
     * Receives row clicks; while it is null, clicks on enabled rows do nothing.
     */
    private Listener listener;

    /**
     * -1 means no single row is being edited, so every row stays enabled.
     */
    private int editPosition = -1;

    public DevicePropListAdapter(int editPosition) {
        super(R.layout.ry_edit_device_list_item_layout);
        this.editPosition = editPosition;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PropValueListResp propValueListResp) {
        View line = baseViewHolder.getView(R.id.line);
        CommonItemWidget commonItemWidget = baseViewHolder.getView(R.id.wt_list_item);
        // For example, editPosition 2 disables and greys rows 0, 1, 3 and onward, while -1 sends
        // every row to the else branch.
        if (editPosition != baseViewHolder.getPosition() && editPosition != -1) {
            commonItemWidget.setEnabled(false);
            commonItemWidget.setClickable(false);
            commonItemWidget.setTitleColor(getContext().getResources().getColor(R.color.line_color));
        } else {
            commonItemWidget.setEnabled(true);
            commonItemWidget.setClickable(true);
            commonItemWidget.setTitleColor(getContext().getResources().getColor(R.color.default_normal_text_color));
            commonItemWidget.setItemClickListener(new CommonItemWidget.ItemClickListener() {
                @Override
                public void onItemClickListener(int requestCode) {
                    if(listener != null){
                    listener.onClick(baseViewHolder.getPosition()); }
                }
            });
        }
        // The divider above the first row is hidden.
        if(baseViewHolder.getPosition() == 0){
            line.setVisibility(View.GONE);
        }
        if(propValueListResp.isChoose()){
            commonItemWidget.setTips(getContext().getResources().getString(R.string.common_selected));
        } else {
            commonItemWidget.setTips("");
        }
        commonItemWidget.setTitle(propValueListResp.getPropName());
        // Type strings not matched below leave the subtitle untouched.
        switch (propValueListResp.getPropValue().getType()){
            case "single_select":
            case "switch":
                // The used value indexes the name array, e.g. names {"Off","On"} with used value 1
                // shows "On".
                commonItemWidget.setSubTitle(propValueListResp.getPropValue().getValueNames()[propValueListResp.getPropValue().getUsedValue()]);
                break;
            case "single_scope":
                commonItemWidget.setSubTitle(propValueListResp.getPropValue().getUsedValue()+"");
                break;
            case "multi_select":
                // The names for each used index are joined by spaces, e.g. indexes [0, 2] over
                // {"A","B","C"} give "A C".
                List<Integer> items = propValueListResp.getPropValue().getUsedValues();
                String subTitle="";
                for(Integer value:items){
                    subTitle+=propValueListResp.getPropValue().getValueNames()[value]+" ";

                }
                commonItemWidget.setSubTitle(subTitle.trim().trim());
                break;
            case "multi_scope":
                // Shows the range as "min - max", e.g. used values 10 and 30 give "10 - 30".
                commonItemWidget.setSubTitle(propValueListResp.getPropValue().getUsedMinValue()+ " - "+propValueListResp.getPropValue().getUsedMaxValue());
                break;
        }
    }

    public interface Listener{
        void onClick(int index);
    }
    public void setListener(Listener listener){
        this.listener = listener;
    }
}
