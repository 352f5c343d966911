/*
 * Shows one toggle cell per weekday and turns the choices into a bitmask. setCheckedWeek stores
 * the caller's array and adds the indices 0 to length-1 as items. convert labels each cell from
 * AppConstant.weekStr and colors it green or gray from the array. A tap flips the array entry in
 * place, so both the caller's array and getWeekNum see the change.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.constant.AppConstant;
import com.jf.arms.widget.SquareLayout;
import com.xm.pet.R;

public class PetFeedMonitorWeekSelectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Indexed by adapter position, and must be set before any row is bound.
     */
    private boolean[] checkedWeek;

    public PetFeedMonitorWeekSelectAdapter() {
        super(R.layout.ry_pet_feed_plan_week_select);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        TextView tv_week = baseViewHolder.getView(R.id.tv_week);
        SquareLayout csl_layout = baseViewHolder.getView(R.id.csl_layout);
        tv_week.setText(AppConstant.weekStr(getContext())[baseViewHolder.getPosition()]);
        if(checkedWeek[baseViewHolder.getPosition()]){
            csl_layout.setBackground(getContext().getDrawable(R.drawable.round_green_bg));
        }else{
            csl_layout.setBackground(getContext().getDrawable(R.drawable.round_gray_bg));
        }
        csl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkedWeek[baseViewHolder.getPosition()] = !checkedWeek[baseViewHolder.getPosition()];
                notifyItemChanged(baseViewHolder.getPosition());
            }
        });
    }

    public int getWeekNum(){

        int a = 0;
        if(checkedWeek!=null){
            for(int i=0;i<checkedWeek.length;i++){
                if(checkedWeek[i] == true){
                    // Example: with entries 0 and 2 checked, the result is 1 + 4 = 5. This is the
                    // same bit layout that PetFeedMonitorPlanAdapter.getWeekStr decodes. A null
                    // array gives 0.
                    a += Math.pow(2, i);
                }
            }
        }

        return a;
    }

    public void setCheckedWeek(boolean[]checkedWeek){
        this.checkedWeek = checkedWeek;
        if(checkedWeek!=null) {
            for(int i=0;i<checkedWeek.length;i++){
                addData(i);
            }
        }
    }
}
