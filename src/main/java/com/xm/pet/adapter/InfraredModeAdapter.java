/*
 * Lists infrared mode enum values as selectable rows and remembers one earlier choice so the
 * caller can undo it. setSelectIndex records the prior index before overwriting it, and
 * backToLastSelect restores that index. Both redraw every row with notifyDataSetChanged. convert
 * reads the current index to mark the chosen row and hides the divider above the first row.
 */
package com.xm.pet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.constant.DeviceConstant;
import com.xm.pet.R;
import com.xm.ui.widget.ListSelectItem;

public class InfraredModeAdapter extends BaseQuickAdapter<DeviceConstant.DevInfraredModeEnum, BaseViewHolder> {

    /**
     * The value -1 means no row has been chosen yet.
     */
    private int selectIndex = -1;

    private int lastSelectIndex;

    public InfraredModeAdapter() {
        super(R.layout.item_infrared_mode_layout);
        lastSelectIndex = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceConstant.DevInfraredModeEnum value) {
        ListSelectItem lsiInfraredMode = holder.getView(R.id.lsi_infrared_mode_state);
        lsiInfraredMode.setTitle(value.showTitle());
        if (holder.getPosition() == 0) {
            lsiInfraredMode.setShowTopLine(false);
        } else {
            lsiInfraredMode.setShowTopLine(true);
        }
        // The right image is set only once a selection exists: state 1 on the row whose position
        // equals selectIndex, and 0 on every other row.
        if (selectIndex != -1) {
            int st = selectIndex == holder.getPosition() ? 1 : 0;
            lsiInfraredMode.setRightImage(st);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Trace: both indexes start at -1. setSelectIndex(2) leaves last at -1, and
        // setSelectIndex(3) then moves last to 2, so backToLastSelect returns to 2. Passing the
        // value already held in last leaves last unchanged.
        if(selectIndex!=this.lastSelectIndex) {
            this.lastSelectIndex = this.selectIndex;
        }
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void backToLastSelect() {
        this.selectIndex = this.lastSelectIndex;
        notifyDataSetChanged();
    }
}
