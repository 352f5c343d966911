/*
 * Shows a row of serving counts and keeps one of them highlighted as the current choice. The
 * starting choice comes from a saved integer keyed by the device uuid, read once in the
 * constructor, and after that selectIndex changes on each tap. Each row's views are tagged with
 * their position, so a tap can find the previously highlighted row through the RecyclerView and
 * reset it. onViewAttachedToWindow reapplies the highlighted or normal look whenever a row comes
 * on screen, and the listener receives the tapped serving value and position.
 */
package com.xm.pet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.utils.JLinkSPUtil;
import com.xm.pet.R;
import com.xm.ui.widget.FoucsLinearLayout;

public class PetFeedServingsChooseAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private PetFeedServingsSelectItemClickListener itemClickListener;
    /**
     * Zero-based index of the highlighted row, compared against holder positions; the constructor
     * always replaces the -1.
     */
    private int selectIndex = -1;
    private RecyclerView recyclerView;
    public PetFeedServingsChooseAdapter(String uuid, RecyclerView recyclerView) {
        super(R.layout.ry_pet_feed_choose_item_layout);
        this.recyclerView = recyclerView;
        // A stored value of 3, which is also the default when nothing is saved under the key,
        // gives selectIndex 2, the third row.
        selectIndex = JLinkSPUtil.getInt("PET_FEED_" + uuid, 3) - 1;
    }

    protected void convert(BaseViewHolder baseViewHolder, final Integer itemResp) {
        final FoucsLinearLayout linearLayout = baseViewHolder.findView(R.id.ll_layout_root);
        TextView servingsView = baseViewHolder.findView(R.id.tv_servings);
        ImageView ivFeedBg = baseViewHolder.findView(R.id.iv_feed_bg);
        // Captured at bind time and stored as the new selection on click, while the listener gets
        // the holder's position as read at click time.
        final int pos = baseViewHolder.getPosition();
        if(linearLayout != null){
            // Tags end in the position, for example "root_layout2", so updateServingsState can
            // find this row's views again with findViewWithTag.
            linearLayout.setTag("root_layout" + pos);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must run before selectIndex changes, because it uses the old index to find
                    // and reset the previous highlight.
                    updateServingsState(baseViewHolder);
                    selectIndex = pos;
                    if(itemClickListener != null){
                        itemClickListener.onClick(itemResp, baseViewHolder.getPosition());
                    }
                }
            });
        }
        if (servingsView != null) {
            servingsView.setTag("servings" + pos);
            servingsView.setText(String.valueOf(itemResp));
        }
        if(ivFeedBg != null){
            ivFeedBg.setTag("feed_bg" + pos);
        }
    }

    private void updateServingsState(BaseViewHolder baseViewHolder) {
        if (recyclerView == null || baseViewHolder == null) {
            return;
        }
        // Returns null when the previously selected row is not laid out at the moment;
        // onViewAttachedToWindow restyles that row when it comes back.
        FoucsLinearLayout linearLayout = recyclerView.findViewWithTag("root_layout" + selectIndex);
        TextView tvServings = recyclerView.findViewWithTag("servings" + selectIndex);
        ImageView ivFeedBg = recyclerView.findViewWithTag("feed_bg" + selectIndex);
        if (linearLayout != null) {
            linearLayout.scaleDown();
        }
        if (tvServings != null) {
            tvServings.setTextColor(getContext().getResources().getColor(R.color.default_normal_text_color));
        }
        if (ivFeedBg != null) {
            ivFeedBg.setImageResource(R.drawable.ic_jlink_round_press);
        }
        // The tapped holder gets the highlight: theme text color, the green-stroke background and
        // a 1.35 scale.
        FoucsLinearLayout linearLayout1 = baseViewHolder.findView(R.id.ll_layout_root);
        TextView tvServings1 = baseViewHolder.findView(R.id.tv_servings);
        ImageView ivFeedBg1 = baseViewHolder.findView(R.id.iv_feed_bg);
        if (tvServings1 != null) {
            tvServings1.setTextColor(getContext().getResources().getColor(R.color.theme_color));
        }
        if (ivFeedBg1 != null) {
            ivFeedBg1.setImageResource(R.drawable.round_white_stroke_green);
        }
        if (linearLayout1 != null) {
            linearLayout1.scaleUp(1.35f);
        }
    }

    // Positions repeat every 12 items
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position 14 binds data item 2 (14 % 12), while the holder keeps its own position, which
        // convert uses for tags and for selectIndex.
        super.onBindViewHolder(holder, position % 12);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // A recycled row can still carry the look of another position, so every attach sets the
        // selected or normal style from selectIndex.
        super.onViewAttachedToWindow(holder);
        FoucsLinearLayout linearLayout = holder.findView(R.id.ll_layout_root);
        TextView tvServings = holder.findView(R.id.tv_servings);
        ImageView ivFeedBg = holder.findView(R.id.iv_feed_bg);
        int pos = holder.getPosition();
        if (selectIndex == pos) {
            if (tvServings != null) {
                tvServings.setTextColor(getContext().getResources().getColor(R.color.theme_color));
            }
            if (ivFeedBg != null) {
                ivFeedBg.setImageResource(R.drawable.round_white_stroke_green);
            }
            if (linearLayout != null) {
                linearLayout.scaleUp(1.35f);
            }
        } else {
            if (linearLayout != null) {
                linearLayout.scaleDown();
            }
            if (tvServings != null) {
                tvServings.setTextColor(getContext().getResources().getColor(R.color.default_normal_text_color));
            }
            if (ivFeedBg != null) {
                ivFeedBg.setImageResource(R.drawable.ic_jlink_round_press);
            }
        }

    }

    public interface PetFeedServingsSelectItemClickListener {
        void onClick(int servings, int pos);
    }

    public void setItemClickListener(PetFeedServingsSelectItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
