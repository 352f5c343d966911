/*
 * Renders FeedBookBean feed plans as swipeable rows showing the time, repeat days, servings and an
 * on/off switch. convert fills each row and wires the body tap, the delete button and the switch
 * to the listener set through setItemClickListener. Each callback is skipped while no listener is
 * set. getWeekStr turns the repeat bitmask into weekday labels, and each item id equals its
 * position.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.bean.pet.FeedBookBean;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.widget.swipemenulib.SwipeMenuLayout;
import com.xm.pet.R;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.MoreSelectSwitch;

public class PetFeedMonitorPlanAdapter extends BaseQuickAdapter<FeedBookBean,BaseViewHolder> {

    private PetFeedPlanItemClickListener itemClickListener;

    public PetFeedMonitorPlanAdapter() {
        super(R.layout.ry_pet_feed_plan_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, FeedBookBean feedBookBean) {

        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_frequency = helper.getView(R.id.tv_frequency);
        TextView tv_feed_amount = helper.getView(R.id.tv_feed_amount);
        MoreSelectSwitch switch_feed_plan = helper.getView(R.id.switch_feed_plan);
        ConstraintLayout csl_body = helper.getView(R.id.csl_body);
        SwipeMenuLayout sl_layout = helper.getView(R.id.sl_layout);
        BtnColorBK btn_delete = helper.getView(R.id.btn_delete);


        String time= feedBookBean.getTime();
        // Drops the part after the last colon, so "08:30:00" shows as "08:30". A time with no
        // colon is shown unchanged.
        int i = time.lastIndexOf(":");
        if(i==-1){
            tv_time.setText(time);
        }else{
            tv_time.setText(time.substring(0,i));
        }
        tv_frequency.setText(getWeekStr(feedBookBean.getRepeat()));
        // The servings value fills the placeholder in the device_pet_feed_servings format string.
        tv_feed_amount.setText(String.format(getContext().getString(R.string.device_pet_feed_servings),feedBookBean.getServings()));

        switch_feed_plan.setSwitchState(feedBookBean.getEnable(),false);

        csl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onClickBody(feedBookBean);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The swipe menu is closed before the listener runs, so the row slides back into
                // place whatever onDelete does with the item.
                sl_layout.quickClose();
                if(itemClickListener!=null){
                    itemClickListener.onDelete(feedBookBean);
                }
            }
        });

        switch_feed_plan.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View checkboxId, int sel, int prevSel, int nextSel) {
                if(itemClickListener!=null){
                    // nextSel is the state the switch is moving to. A value of 1 reports the plan
                    // as being switched on, and any other value reports it as switched off.
                    itemClickListener.onOpenPlan(feedBookBean,nextSel==1);//打开还是关闭
                }
            }
        });
    }


    /**
     * Reads weekbit from bit 6 down to bit 0 and subtracts each power of two it covers. For values
     * 0 to 127, each set bit i marks label i of AppConstant.weekStr. Example: 5 sets bits 2 and 0,
     * which gives labels 0 and 2 joined by a space. All seven bits set gives common_all_day, and 0
     * gives an empty string.
     */
    public String getWeekStr(int weekbit){
        boolean[] weekSel = new boolean[7];
        for (int i=7;i>0;i--){
            if (weekbit >= Math.pow(2, i-1)) {
                weekbit -= Math.pow(2, i-1);
                weekSel[i-1] = true;
            }
            if(weekbit<=0){
                break;
            }
        }
        int repeatNumber = 0;
        String repeatStr = "";
        for (int i = 0; i < weekSel.length; i++) {
            if (weekSel[i]) {
                repeatNumber++;
                repeatStr += AppConstant.weekStr(getContext())[i]+" ";
            }
        }

        if (repeatNumber == weekSel.length){
            repeatStr = getContext().getString(R.string.common_all_day);
        }else if (repeatNumber > 0){
            // Removes the trailing space that the loop leaves after the last label.
            repeatStr = repeatStr.substring(0, repeatStr.length() - 1);
        }

        return repeatStr;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemClickListener(PetFeedPlanItemClickListener listener){
        itemClickListener = listener;
    }

    public interface PetFeedPlanItemClickListener {

        void onClickBody(FeedBookBean bean);

        void onDelete(FeedBookBean bean);

        void onOpenPlan(FeedBookBean bean,boolean isOpen);//打开还是关闭
    }
}
