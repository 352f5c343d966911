/*
 * Binds each GroupDeviceListResp to a ListSelectItem row, using the device name as title, the
 * description as tip and the device picture, loaded through GlideUtil, as the left image.
 */
package com.xm.module_sence.di.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.utils.GlideUtil;
import com.xm.ui.widget.ListSelectItem;

import xm.com.monitor.sence.R;

/**
 * 场景添加条件 子页面 条件列表
 */
public class ConditionDeviceAdapter extends BaseQuickAdapter<GroupDeviceListResp, BaseViewHolder> {

    public ConditionDeviceAdapter() {
        super(R.layout.ry_scene_condition_device_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDeviceListResp item) {
        ListSelectItem lsiCondition = (ListSelectItem) helper.getView(R.id.lsi_condition_item);
        // Each field is applied only when non-null, so a null value leaves whatever the row view
        // already displays.
        if(item.getDeviceName() != null){
            lsiCondition.setTitle(item.getDeviceName());
        }
        if(item.getDescription() != null){
            lsiCondition.setTip(item.getDescription());
        }
        if(item.getDevicePic() != null) {
            GlideUtil.load(lsiCondition.getImageLeft(), item.getDevicePic());
        }
    }
}
