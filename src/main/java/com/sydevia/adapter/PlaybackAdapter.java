/*
 * Each bind sizes a TimeCell to mScreenWidth / mCount and hands it its map, and the cell draws
 * itself from that map. onUpdate swaps the list, count and unit without notifying, so cells change
 * only when the caller notifies the adapter.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.controls.data.RecordInfo;

import java.util.List;
import java.util.Map;

/**
 * The cells of the playback time bar: each covers timeUnit minutes of the day and is a count-th of
 * the screen wide. A cell's map holds "time" (its start, shown on it) and "data" (its 10 minute
 * blocks, two minutes a char, a record type a nibble, the low nibble first); the record types are
 * drawn in their RecordInfo colours. The empty maps at both ends only pad the bar.
 */
public class PlaybackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final int mScreenWidth;
    private List<Map<String, Object>> mList;
    private int mCount;
    /**
     * Sets the minutes one cell covers. The cell width is divided by it, so the nibbles in a
     * cell's data should add up to this many minutes to fill the cell exactly.
     */
    private int mTimeUnit;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemLongClickListener mItemLongClickListener;

    public PlaybackAdapter(Context context, List<Map<String, Object>> list, int screenWidth, int count, int timeUnit) {
        mContext = context;
        mList = list;
        mScreenWidth = screenWidth;
        mCount = count;
        mTimeUnit = timeUnit;
    }

    public void onUpdate(List<Map<String, Object>> list, int count, int timeUnit) {
        mList = list;
        mCount = count;
        mTimeUnit = timeUnit;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItmLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TimeCell(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeCell cell = (TimeCell) holder.itemView;
        // The width is recomputed on every bind, so a count set by onUpdate also applies to
        // recycled cells. For example, 1000 px with count 6 gives 166 px, and the integer division
        // drops the remainder; a count of 0 would divide by zero.
        cell.setLayoutParams(new RecyclerView.LayoutParams(mScreenWidth / mCount, ViewGroup.LayoutParams.MATCH_PARENT));
        cell.map = mList.get(position);
        cell.invalidate();
        cell.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // Listeners get a null AdapterView, and the holder's item id, which is
                // RecyclerView.NO_ID unless stable ids are on.
                mItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
            }
        });
        cell.setOnLongClickListener(v -> mItemLongClickListener != null
                && mItemLongClickListener.onItemLongClick(null, v, holder.getAdapterPosition(), holder.getItemId()));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class TimeCell extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Map<String, Object> map;

        TimeCell(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The cast assumes "data" is a char[][]. Padding maps without it return here, so they
            // draw neither the tick nor the time.
            char[][] blocks = (char[][]) map.get("data");
            if (blocks == null) {
                return;
            }
            // For example, width 180 and mTimeUnit 60 give 3 px a minute, and a char of 0x21 draws
            // minute 0 in type 1 and minute 1 in type 2.
            float minuteWidth = getWidth() / (float) mTimeUnit;
            int minute = 0;
            for (char[] block : blocks) {
                for (char twoMinutes : block) {
                    // minute runs on across all blocks, so chars are laid out left to right in the
                    // order the blocks are listed.
                    drawMinute(canvas, twoMinutes & 0xf, minute++, minuteWidth);
                    drawMinute(canvas, (twoMinutes >> 4) & 0xf, minute++, minuteWidth);
                }
            }
            mPaint.setColor(Color.GRAY);
            // The tick at the left edge marks the cell's start, drawn in the top quarter above the
            // bar, and the time text sits at the bottom left.
            canvas.drawLine(0, 0, 0, getHeight() / 4f, mPaint);
            mPaint.setTextSize(getHeight() / 5f);
            canvas.drawText((String) map.get("time"), 2, getHeight() - 2, mPaint);
        }

        private void drawMinute(Canvas canvas, int type, int minute, float minuteWidth) {
            // Type 0 and values past the colour table are left empty, so an unknown type never
            // indexes outside color_type.
            if (type <= 0 || type >= RecordInfo.color_type.length) {
                return;
            }
            mPaint.setColor(RecordInfo.color_type[type]);
            canvas.drawRect(minute * minuteWidth, getHeight() / 4f, (minute + 1) * minuteWidth,
                    getHeight() * 3 / 4f, mPaint);
        }
    }
}
