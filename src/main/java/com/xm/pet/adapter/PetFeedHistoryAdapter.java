/*
 * Binds feed history rows that are grouped under time headers by the TimeHeaderRecyclerAdapter
 * base. The base class supplies each row's background type and the wrapedDatas list. This class
 * inflates one nested RecyclerView per row and gives it a rounded or square white background
 * chosen from that type. It then fills a new SimpleFeedHistoryAdapter with the row's
 * getPropStatusEntity data.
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

public class PetFeedHistoryAdapter extends TimeHeaderRecyclerAdapter {

    private OnPetFeedItemClickListener itemClickListener;

    public void setOnPetFeedItemClickListener(OnPetFeedItemClickListener listener){
        itemClickListener = listener;
    }

    public interface OnPetFeedItemClickListener {
        void onClick(View view, ItemBean bean, int position,boolean isClose);

        void onLongClick(View view, ItemBean bean, int position,boolean isClose);
    }


    /**
     * The base class receives the items, the context, the tips_size dimension in pixels, the
     * normal text color resource and a true flag.
     */
    public PetFeedHistoryAdapter(Context context, List<ItemBean> items) {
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
            // A new nested adapter is built on every bind, so a recycled holder never keeps the
            // previous row's adapter or data. The type must match one of the four background
            // constants so that an adapter is assigned before setAdapter and addData run.
            SimpleFeedHistoryAdapter simpleFeedHistoryAdapter = null;
            // The top-rounded and fully rounded backgrounds pass false to the nested adapter. The
            // bottom-rounded and square backgrounds pass true.
            if (type == BACKGROUND_CIRCLE_TOP) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_8_soild_white_top));
                simpleFeedHistoryAdapter = new SimpleFeedHistoryAdapter(false);
            } else if (type == BACKGROUND_CIRCLE_BOTTOM) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_8_soild_white_bottom));
                simpleFeedHistoryAdapter = new SimpleFeedHistoryAdapter(true);
            } else if (type == BACKGROUND_CIRCLE) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_8_soild_white));
                simpleFeedHistoryAdapter = new SimpleFeedHistoryAdapter(false);
            } else if (type == BACKGROUND_CIRCLE_NONE) {
                holder.recyclerView.setBackground(holder.recyclerView.getContext().getDrawable(R.drawable.bg_r_0_soild_white));
                simpleFeedHistoryAdapter = new SimpleFeedHistoryAdapter(true);
            }

            holder.recyclerView.setAdapter(simpleFeedHistoryAdapter);
            simpleFeedHistoryAdapter.addData(datas.getPropStatusEntity());
        }

    }

    /**
     * Holds the nested list, found by id in the inflated row layout.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.ry_pet_fet_history_item);

        }
    }
}
