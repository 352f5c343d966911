/*
 * Shows one ButtonCheck per integer in a RecyclerView, where each integer is a PTZ function code
 * from 0 to 4 that picks the button's icon and label. When a button is clicked, that same code is
 * passed to the registered onItemClickListener. The nested SpaceItemDecoration spaces the cells
 * evenly when the list is laid out by a GridLayoutManager.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.utils.XUtils;
import com.ui.controls.ButtonCheck;
import com.xm.csee.R;

import java.util.List;

public class PtzCtrAdapter extends RecyclerView.Adapter<PtzCtrAdapter.ViewHolder> {

    private onItemClickListener mListener;
    /**
     * Raw list whose elements are unboxed to int in onBindViewHolder, so every element must be an
     * Integer and the list must not be null when the RecyclerView asks for the item count.
     */
    private List data;
    private Context mContext;

    public PtzCtrAdapter(Context context, List data) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // Picks the icon and label for each PTZ function type
    private void setButtonCheckStyle(ButtonCheck buttonCheck, int fun) {
        // Codes outside 0..4 match no case, so no icon or label call is made for that button.
        switch (fun) {
            case 0:
                buttonCheck.setNormalBg(R.drawable.ic_detect_track_nor);
                buttonCheck.setBottomText(R.string.settings_detect_track);
                break;
            case 1:
                buttonCheck.setNormalBg(R.drawable.ic_look_nor);
                buttonCheck.setBottomText(R.string.player_video_ptz_often_postion);
                break;

            case 2:
                buttonCheck.setNormalBg(R.drawable.ic_tour_nor);
                buttonCheck.setBottomText(R.string.player_video_ptz_cruise);
                break;

            case 3:
                buttonCheck.setNormalBg(R.drawable.ic_ptz_nor);
                buttonCheck.setBottomText(R.string.player_video_ptz_reverse);
                break;

            case 4:
                buttonCheck.setNormalBg(R.drawable.ic_smart_detect_track_nor);
                buttonCheck.setBottomText(R.string.player_video_smart_detect_track);
                break;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Throws ClassCastException here if the element at this position is not an Integer.
        int type = (int) data.get(position);
        setButtonCheckStyle(holder.buttonCheck, type);
        holder.buttonCheck.setBottomTextGravity(Gravity.CENTER);
        // A new listener is attached on every bind, replacing the one from the recycled row; it
        // captures the function code rather than the position, so the click reports what the
        // button shows.
        holder.buttonCheck.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(ButtonCheck obj, boolean check) {
                if (null != mListener) {
                    mListener.onItemClick(type);
                }
                return false;
            }
        });
    }

    /**
     * Swaps in the whole list and redraws every row; no per-item change notifications are sent.
     */
    public void setData(List data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.buttoncheck_item, null, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ButtonCheck buttonCheck;

        public ViewHolder(View item) {
            super(item);
            buttonCheck = item.findViewById(R.id.btn_item);
        }
    }


    public interface onItemClickListener {
        void onItemClick(int type);
    }

    /**
     * Clicks that happen before a listener is set are silently dropped by the null check in the
     * click handler.
     */
    public void setListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }


    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        /**
         * The spacing is given in dp and converted to pixels once, here, for the decoration's
         * lifetime.
         */
        public SpaceItemDecoration(int space, Context mContext) {
            this.mSpace = XUtils.dp2px(mContext, space);
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The parent must use a GridLayoutManager, or this cast throws.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            int position = parent.getChildAdapterPosition(view);

            int column = position % spanCount;

            // Every row after the first gets a top gap of twice the spacing; the first row gets
            // none.
            if (position >= spanCount) {
                outRect.top = mSpace * 2;
            }

            //左边缘开始到右边缘 间隔计算
            outRect.left = mSpace * column / spanCount;// 返回outRect的left属性来设置水平方向上的偏移量
            // Left plus right insets spread one spacing across each column boundary; with
            // spanCount 3 and 30 px, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
            // and column 2 gets 20 and 0, so each gap between columns is 30 px and the outer edges
            // get none.
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;// 返回outRect的right属性来设置水平方向上的偏移量
        }
    }
}
