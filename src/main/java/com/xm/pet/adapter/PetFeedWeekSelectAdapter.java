/*
 * Lets the user toggle days of the week for a feeding plan and reports the chosen day indexes back
 * on a TimerResp. setSelectDate must be called first. It builds seven day items from the
 * TimerResp's labels, marks those listed in its day-of-week list and fills weekday to match. Each
 * tap flips one day's flag, rebuilds weekday from all flags, redraws that row and notifies the
 * listener. getTimerResp then writes weekday into the TimerResp.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.TimerResp;
import com.jf.arms.widget.SquareLayout;
import com.xm.pet.R;

import java.util.ArrayList;

public class PetFeedWeekSelectAdapter extends BaseQuickAdapter<TimerResp.WeekResp, BaseViewHolder> {
    private PetFeedWeekItemClickListener itemClickListener;
    private ArrayList<TimerResp.WeekResp> weekResps;
    private TimerResp timerResp;
    /**
     * Holds indexes 0 to 6 of the selected days, in item order because a tap rebuilds it by
     * scanning the list.
     */
    private ArrayList<Integer> weekday = new ArrayList<>();

    public PetFeedWeekSelectAdapter() {
        super(R.layout.ry_pet_feed_plan_week_select);
        weekResps = new ArrayList<>();
    }

    protected void convert(BaseViewHolder baseViewHolder, final TimerResp.WeekResp itemResp) {
        TextView tvWeek = baseViewHolder.getView(R.id.tv_week);
        final SquareLayout layout = baseViewHolder.getView(R.id.csl_layout);
        tvWeek.setText(itemResp.getWeekStr());
        if (itemResp.isSelect) {
            layout.setBackground(getContext().getDrawable(R.drawable.round_green_bg));
        } else {
            layout.setBackground(getContext().getDrawable(R.drawable.round_gray_bg));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the tapped day by storing the negation of its current flag.
                timerResp.getWeekResps().get(baseViewHolder.getPosition()).setSelect(!weekResps.get(baseViewHolder.getPosition()).isSelect());
                // Cleared first so the scan below adds no duplicate indexes; with days 1 and 3
                // selected and day 3 tapped, it ends as [1].
                if (!weekday.isEmpty()) weekday.clear();
                 for (int i = 0; i < timerResp.getWeekResps().size(); i++) {
                    if (timerResp.getWeekResps().get(i).isSelect) { //选中
                        weekday.add(i);
                    }
                 }
                notifyItemChanged(baseViewHolder.getPosition());
                if(itemClickListener != null){
                    itemClickListener.onClick();
                }
            }
        });
    }

    /**
     * Requires setSelectDate first. weekday starts with the days loaded in setSelectDate and is
     * rebuilt on each tap.
     */
    public TimerResp getTimerResp(){
        timerResp.setDayOfWeeks(weekday);
        return timerResp;
    }

    public interface PetFeedWeekItemClickListener {
        void onClick();
    }

    public void setItemClickListener(PetFeedWeekItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectDate(TimerResp timerResp) {
        this.timerResp = timerResp;
        // Reads labels 0 to 6, so getWeekStr() needs at least seven entries. With a day-of-week
        // list of [1, 3], items 1 and 3 start selected and weekday becomes [1, 3].
        for (int i = 0; i < 7; i++) {
            TimerResp.WeekResp weekResp = new TimerResp.WeekResp();
            weekResp.setWeekStr(timerResp.getWeekStr()[i]);
            if (timerResp.getDayOfWeeks().contains(i)) {
                weekResp.setSelect(true);
                weekday.add(i);
            }
            weekResps.add(weekResp);
        }
        this.timerResp.setWeekResps(weekResps);
        addData(timerResp.getWeekResps());
    }
}
