/*
 * Binds monitor feed history rows that are grouped under time headers by the
 * TimeHeaderRecyclerAdapter base. It works like the property history adapter. Each row holds a
 * nested RecyclerView whose background shape follows the type chosen by the base class. That list
 * is filled from the row's getFeedHistoryBean data through a SimpleFeedMonitorHistoryAdapter.
 */
package com.xm.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xm.jlikme.adapter.TimeHeaderRecyclerAdapter;
import com.xm.pet.R;
import com.sydevia.fragment.mediafragment.timeheaderrecycler.ItemBean;

import java.util.List;

public class PetFeedMonitorHistoryAdapter extends TimeHeaderRecyclerAdapter {

    private OnPetFeedItemClickListener itemClickListener;

    public void setOnPetFeedItemClickListener(OnPetFeedItemClickListener listener){
        itemClickListener = listener;
    }

    public interface OnPetFeedItemClickListener {
        void onClick(View view, ItemBean bean, int position,boolean isfeedNow);

        void onLongClick(View view, ItemBean bean, int position,boolean isfeedNow);
    }


    /**
     * The base class receives the items, the context, the tips_size dimension in pixels, the
     * normal text color resource and a true flag.
     */
    public PetFeedMonitorHistoryAdapter(Context context, List<ItemBean> items) {
        super(items, context, context.getResources().getDimension(R.dimen.tips_size), R.color.normal_text_color, true);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ry_pet_feed_history_item, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    protected void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int comPositon, int type) {
        if (viewHolder instanceof NormalViewHolder) {


            NormalViewHolder holder = (NormalViewHolder) viewHolder;
            final ItemBean datas = wrapedDatas.get(comPositon);
            // The nested adapter is recreated on each bind, so nothing from an earlier row
            // survives when a holder is reused. The type must be one of the four background
            // constants, or no adapter is assigned before it is used.
            SimpleFeedMonitorHistoryAdapter simpleFeedMonitorHistoryAdapter = null;
            // Top-rounded and fully rounded backgrounds pass false to the nested adapter.
            // Bottom-rounded and square backgrounds pass true.
            if (type == BACKGROUND_CIRCLE_TOP) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_8_soild_white_top));
                simpleFeedMonitorHistoryAdapter = new SimpleFeedMonitorHistoryAdapter(false);
            } else if (type == BACKGROUND_CIRCLE_BOTTOM) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_8_soild_white_bottom));
                simpleFeedMonitorHistoryAdapter = new SimpleFeedMonitorHistoryAdapter(true);
            } else if (type == BACKGROUND_CIRCLE) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_8_soild_white));
                simpleFeedMonitorHistoryAdapter = new SimpleFeedMonitorHistoryAdapter(false);
            } else if (type == BACKGROUND_CIRCLE_NONE) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_0_soild_white));
                simpleFeedMonitorHistoryAdapter = new SimpleFeedMonitorHistoryAdapter(true);
            }

            holder.recyclerView.setAdapter(simpleFeedMonitorHistoryAdapter);
            simpleFeedMonitorHistoryAdapter.addData(datas.getFeedHistoryBean());
        }

    }

    /**
     * Keeps the nested list view looked up by id in the row layout.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ry_pet_fet_history_item);

        }
    }
}
