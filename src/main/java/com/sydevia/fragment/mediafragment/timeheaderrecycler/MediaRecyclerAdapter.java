/*
 * Binds the non-header rows of the time-grouped grid and adds an edit mode in which rows can be
 * checked. Each row shows the item's hour, minute and second, a play icon when canPlay is set and,
 * in edit mode, a checked or unchecked mark; subclasses draw the picture through showImage. The
 * checked flag lives on each MediaItemBean, and the wrapped list holds the same objects as
 * originDatas, so clicks, editAll, setEditMode and getCheckedItems all read or write one shared
 * flag. Clicks and long clicks go to the registered listener along with the current mode.
 */
package com.sydevia.fragment.mediafragment.timeheaderrecycler;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.csee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体列表的共用部分，支持编辑模式
 */
public abstract class MediaRecyclerAdapter extends TimeHeaderRecyclerAdapter {
    private static final float IMAGE_RATIO = 0.618F;// 展示的图片的高宽比

    // 记录item宽度，用来设置item高度
    private int itemWidth;
    // item的点击事件
    private OnMediaItemClickListener listener;

    protected Activity activity;

    /**
     * Starts false; while it is false, binding clears any checked flag it meets.
     */
    private boolean editMode = false;

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * width is the item width used to derive the row height; zero or less leaves the height as
     * inflated.
     */
    public MediaRecyclerAdapter(Activity activity, List<ItemBean> datas, int width) {
        super(datas);
        this.activity = activity;
        itemWidth = width;
    }

    /**
     * Leaving edit mode unchecks every MediaItemBean in originDatas, so the next edit session
     * starts with nothing selected; the full refresh then shows or hides the marks.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        if (!edit) {
            for (int i = 0; i < originDatas.size(); i++) {
                if (originDatas.get(i) instanceof MediaItemBean) {
                    ((MediaItemBean) originDatas.get(i)).checked = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every MediaItemBean at once; outside edit mode it only logs and changes
     * nothing.
     */
    public void editAll(boolean checked) {
        if (!editMode) {
            Log.e("ccy", "当前不是编辑模式，不应该会调用到改方法");
            return;
        }
        for (int i = 0; i < originDatas.size(); i++) {
            if (originDatas.get(i) instanceof MediaItemBean) {
                ((MediaItemBean) originDatas.get(i)).checked = checked;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects checked MediaItemBean rows in originDatas order, never headers; outside edit mode
     * it logs and still scans, which normally finds none because leaving edit mode clears the
     * flags.
     */
    public List<ItemBean> getCheckedItems() {
        if (!editMode) {
            Log.e("ccy", "当前不是编辑模式，不应该会调用到改方法");
        }
        List<ItemBean> checkedItems = new ArrayList<>();
        for (int i = 0; i < originDatas.size(); i++) {
            if (originDatas.get(i) instanceof MediaItemBean && ((MediaItemBean) originDatas.get(i)).checked) {
                checkedItems.add(originDatas.get(i));
            }
        }
        return checkedItems;
    }

    @Override
    protected void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof NormalViewHolder)) {
            return;
        }
        NormalViewHolder viewHolder = (NormalViewHolder) holder;
        ItemBean itemBean = this.wrapedDatas.get(position);
        // times entries 3 to 5 are printed as a zero-padded clock, e.g. 9, 5, 7 gives 09:05:07.
        String timeText = String.format("%02d:%02d:%02d", itemBean.getTimes()[3], itemBean.getTimes()[4], itemBean.getTimes()[5]);
        viewHolder.content.setText(timeText);
        if (itemBean instanceof MediaItemBean) {
            MediaItemBean bean = (MediaItemBean) itemBean;
            viewHolder.playIcon.setVisibility(bean.canPlay ? View.VISIBLE : View.GONE);
            if (editMode) {
                viewHolder.ivChecked.setVisibility(View.VISIBLE);
                viewHolder.ivChecked.setImageResource(bean.checked ? R.drawable.correct_sel : R.drawable.correct_nor);
            } else {
                viewHolder.ivChecked.setVisibility(View.GONE);
                // Binding outside edit mode also drops any stale check on the row.
                bean.checked = false;
            }
        } else {
            // Rows that are not MediaItemBean get no play icon, fisheye cover or check mark.
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.fisheyeCover.setVisibility(View.GONE);
            viewHolder.ivChecked.setVisibility(View.GONE);
        }
        showImage(viewHolder.image, position);
        //按item宽度和比例动态设置item的高度
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // The cast assumes a GridLayoutManager; e.g. a width of 300 gives a height of (int) 185.4
        // = 185.
        if (lp != null && itemWidth > 0) {
            lp.height = (int) (itemWidth * IMAGE_RATIO);
        }
    }

    /**
     * 需要展示图片的（包括MP4），在实现类里面展示
     */
    protected abstract void showImage(ImageView imageView, int position);

    @Override
    protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Every non-header row uses this one layout; viewType is not consulted.
        NormalViewHolder viewHolder = new NormalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.head_recycler_view_item, parent, false));
        return viewHolder;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView image, fisheyeCover, playIcon;
        TextView content;
        ImageView ivChecked;//编辑模式下有效

        public NormalViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_img);
            fisheyeCover = itemView.findViewById(R.id.fish_eye_cover);
            playIcon = itemView.findViewById(R.id.imageViewPlay);
            content = itemView.findViewById(R.id.tvContext);
            ivChecked = itemView.findViewById(R.id.ivChecked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows shift as items and headers
                    // are inserted or removed.
                    int position = getAdapterPosition();
                    if (editMode && wrapedDatas.get(position) instanceof MediaItemBean) {
                        // Only MediaItemBean rows can be checked. Only the icon of
                        // this row is updated, with no notify call.
                        boolean checked = ((MediaItemBean) wrapedDatas.get(position)).checked;
                        ((MediaItemBean) wrapedDatas.get(position)).checked = !checked;
                        ivChecked.setImageResource(!checked ? R.drawable.correct_sel : R.drawable.correct_nor);
                    }
                    // The listener sees the toggled state, since the flag was flipped before this
                    // call.
                    if (listener != null) {
                        listener.onClick(v, wrapedDatas.get(position), position, editMode);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.onLongClick(v, wrapedDatas.get(position), position, editMode);
                    }
                    return true;//返回true，消费掉事件，不再触发点击事件
                }
            });
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops forwarding.
     */
    public void setOnMediaItemClickListener(OnMediaItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * editMode tells the receiver which mode the row was clicked in; in edit mode a click has
     * already toggled checked before onClick runs.
     */
    public interface OnMediaItemClickListener {
        void onClick(View view, ItemBean itemBean, int position, boolean editMode);

        void onLongClick(View view, ItemBean itemBean, int position, boolean editMode);
    }

}
