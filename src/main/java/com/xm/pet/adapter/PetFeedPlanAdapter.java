/*
 * Renders device TaskEntity items as feed plan rows, using the same layout and callbacks as the
 * FeedBookBean plan adapter. The data comes from a cron timer and an action list. convert turns
 * the cron into time and weekday tips with MyCronUtil and reads the servings from the first
 * action. It wires the body tap, the swipe delete and the on/off switch to the listener, and each
 * callback is skipped while no listener is set.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.entity.TaskEntity;
import com.jf.arms.entity.TaskEntity.Action;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.utils.MyCronUtil;
import com.jf.arms.widget.swipemenulib.SwipeMenuLayout;
import com.xm.pet.R;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.MoreSelectSwitch;

public class PetFeedPlanAdapter extends BaseQuickAdapter<TaskEntity,BaseViewHolder> {

    private PetFeedPlanItemClickListener itemClickListener;

    public PetFeedPlanAdapter() {
        super(R.layout.ry_pet_feed_plan_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, TaskEntity item) {

        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_frequency = helper.getView(R.id.tv_frequency);
        TextView tv_feed_amount = helper.getView(R.id.tv_feed_amount);
        MoreSelectSwitch switch_feed_plan = helper.getView(R.id.switch_feed_plan);
        ConstraintLayout csl_body = helper.getView(R.id.csl_body);
        SwipeMenuLayout sl_layout = helper.getView(R.id.sl_layout);
        BtnColorBK btn_delete = helper.getView(R.id.btn_delete);

        // The AppConstant.weekStr labels are passed in so the week tips use the same day names as
        // the week selector.
        TimerResp resp = MyCronUtil.cronToTimerResp(item.getTimer().getCron(), AppConstant.weekStr(getContext()));
        tv_time.setText(resp.getTimeTips());
        tv_frequency.setText(resp.getWeekTips());

        // Only the first action is read, so every task needs at least one action. Its used value
        // is parsed as a double and truncated, so "2.0" and "2.7" both show as 2 servings.
        Action action = item.getActionList().get(0);
        tv_feed_amount.setText(String.format(getContext().getString(R.string.device_pet_feed_servings), (int)Double.parseDouble(action.getUsedValue().toString())));

        switch_feed_plan.setSwitchState(item.getIsEnable(),false);

        csl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onClickBody(item);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the swipe menu first puts the row back in place before onDelete runs.
                sl_layout.quickClose();
                if(itemClickListener!=null){
                    itemClickListener.onDelete(item);
                }
            }
        });

        switch_feed_plan.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
            @Override
            public void onMoreClick(View checkboxId, int sel, int prevSel, int nextSel) {
                if(itemClickListener!=null){
                // A nextSel of 1 reports the plan as being switched on, and any other value
                // reports it as switched off.
                itemClickListener.onOpenPlan(item,nextSel==1);//打开还是关闭
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemClickListener(PetFeedPlanItemClickListener listener){
        itemClickListener = listener;
    }

    public interface PetFeedPlanItemClickListener {

        void onClickBody(TaskEntity bean);

        void onDelete(TaskEntity bean);

        void onOpenPlan(TaskEntity bean,boolean isOpen);//打开还是关闭
    }
}
