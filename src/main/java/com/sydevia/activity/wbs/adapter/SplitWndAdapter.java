/*
 * Lays out a flat array of channel numbers as list rows of wndNum channels each, and draws each
 * row as a four- or nine-cell grid whose labels show each channel plus one. The constructor splits
 * the array once. getView then fills the cells and colors the grid lines and labels by whether the
 * row's range contains the selected channel. setSelectedId, setIsFourWnd and setIsNineWnd only
 * store values that getView reads on each bind, so they take effect on the next redraw.
 */
package com.sydevia.activity.wbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xm.csee.R;

public class SplitWndAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One row per list item, each allocated with exactly wndNum slots; the last row is zero-padded
     * when the channel count is not a multiple of wndNum.
     */
    private int[][] mChannels;
    /**
     * Defaults to 0 until setSelectedId is called, and is matched against each row's range in
     * getView.
     */
    private int mSelectedId;    // 选中的通道id
    /**
     * Read only in getView, to pick the full theme color rather than the half color for the row
     * holding the selected channel.
     */
    private boolean mIsFourWnd;
    private boolean mIsNineWnd;

    /**
     * Cells per row: 4 inflates the four-cell layout and any other value the nine-cell layout, but
     * only 9 looks up and binds the extra cells.
     */
    private int wndNum;

    public SplitWndAdapter(Context context, int[] channels, int wndNum) {
        mContext = context;
        this.wndNum = wndNum;
        // Ceiling division, e.g. 6 channels with wndNum 4 give 1 full row plus 1 for the
        // remainder, so 2 rows; a wndNum of 0 throws ArithmeticException here.
        int listSize = channels.length / wndNum;
        if (channels.length % wndNum != 0) {
            listSize += 1;
        }
        mChannels = new int[listSize][wndNum];
        // Channel i goes to row i / wndNum, slot i % wndNum; in the 6-channel example, row 1
        // becomes [c4, c5, 0, 0], the zeros being Java's array default.
        for (int i = 0; i < channels.length; ++i) {
            int index = i / wndNum;
            int j = i % wndNum;
            mChannels[index][j] = channels[i];
        }
    }

    @Override
    public int getCount() {
        return mChannels.length ;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole int[] row for the position, or null past the end.
        return mChannels != null && position < mChannels.length ? mChannels[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the cells only for a fresh view; a recycled view carries its
        // holder in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            if (wndNum == 4){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_split_wnd, parent, false);
            }else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nine_split_wnd, parent, false);
            }
            holder.line1 = convertView.findViewById(R.id.line1);
            holder.line2 = convertView.findViewById(R.id.line2);
            holder.line3 = convertView.findViewById(R.id.line3);
            holder.line4 = convertView.findViewById(R.id.line4);
            holder.line5 = convertView.findViewById(R.id.line5);
            holder.line6 = convertView.findViewById(R.id.line6);
            holder.lineTop = convertView.findViewById(R.id.line_top);
            holder.lineMid = convertView.findViewById(R.id.line_mid);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            holder.textView1 = (TextView) convertView.findViewById(R.id.text1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.text2);
            holder.textView3 = (TextView) convertView.findViewById(R.id.text3);
            holder.textView4 = (TextView) convertView.findViewById(R.id.text4);

            // For any other wndNum the nine-cell fields stay null, which is why the binding below
            // and setLineColor touch them only when wndNum is 9.
            if (wndNum == 9){
                holder.line7 = convertView.findViewById(R.id.line7);
                holder.line8 = convertView.findViewById(R.id.line8);
                holder.line9 = convertView.findViewById(R.id.line9);
                holder.line10 = convertView.findViewById(R.id.line10);
                holder.line11 = convertView.findViewById(R.id.line11);
                holder.line12 = convertView.findViewById(R.id.line12);
                holder.lineMid2 = convertView.findViewById(R.id.line_mid2);
                holder.textView5 = (TextView) convertView.findViewById(R.id.text5);
                holder.textView6 = (TextView) convertView.findViewById(R.id.text6);
                holder.textView7 = (TextView) convertView.findViewById(R.id.text7);
                holder.textView8 = (TextView) convertView.findViewById(R.id.text8);
                holder.textView9 = (TextView) convertView.findViewById(R.id.text9);
            }

            convertView.setTag(holder);
        } else {
            holder =  (ViewHolder) convertView.getTag();
        }

        int[] channels = mChannels[position];
        if (channels.length == wndNum) {
            // Labels are one-based, so channel 0 shows as 1. Slot one is always shown; in rows
            // after the first, a value below 1 in slots two to four is treated as padding and left
            // blank, while row 0 shows all four as stored.
            holder.textView1.setText(String.valueOf(channels[0] + 1));
            if (position == 0 || channels[1] >= 1){
                holder.textView2.setText(String.valueOf(channels[1] + 1));
            }else {
                holder.textView2.setText("");
            }
            if (position == 0 || channels[2] >= 1){
                holder.textView3.setText(String.valueOf(channels[2] + 1));
            }else {
                holder.textView3.setText("");
            }
            if (position == 0 || channels[3] >= 1){
                holder.textView4.setText(String.valueOf(channels[3] + 1));
            }else {
                holder.textView4.setText("");
            }

            if (wndNum == 9){
                // Slots five to nine blank any value below 1 in every row, row 0 included.
                if (channels[4] < 1){
                    holder.textView5.setText("");
                }else {
                    holder.textView5.setText(String.valueOf(channels[4] + 1));
                }
                if (channels[5] < 1){
                    holder.textView6.setText("");
                }else {
                    holder.textView6.setText(String.valueOf(channels[5] + 1));
                }
                if (channels[6] < 1){
                    holder.textView7.setText("");
                }else {
                    holder.textView7.setText(String.valueOf(channels[6] + 1));
                }
                if (channels[7] < 1){
                    holder.textView8.setText("");
                }else {
                    holder.textView8.setText(String.valueOf(channels[7] + 1));
                }
                if (channels[8] < 1){
                    holder.textView9.setText("");
                }else {
                    holder.textView9.setText(String.valueOf(channels[8] + 1));
                }
            }
        }
        //如果通道含有选中的通道，则选中对应条目和标识
        if (channels[0] <= mSelectedId && (channels[0] + wndNum) > mSelectedId) {
            // The row covers channels[0] to channels[0] + wndNum - 1, e.g. with wndNum 4 and a row
            // starting at 4, a selected id of 6 matches and 8 does not. A match gets the full
            // theme color when either window flag is set, else the half color; every other row
            // gets the light color.
            if (mIsFourWnd || mIsNineWnd) {
                //全通道，设置为主题色
                setLineColor(holder, mContext.getResources().getColor(R.color.theme_color));
            } else {
                setLineColor(holder, mContext.getResources().getColor(R.color.half_theme_color));
            }
        } else {
            setLineColor(holder, mContext.getResources().getColor(R.color.light_theme_color));
        }

        return convertView;
    }

    /**
     * Applies one color to every grid line's background and every label's text; the nine-cell
     * views are touched only for wndNum 9 because only then were they looked up.
     */
    private void setLineColor(ViewHolder holder, int color) {
        holder.line1.setBackgroundColor(color);
        holder.line2.setBackgroundColor(color);
        holder.line3.setBackgroundColor(color);
        holder.line4.setBackgroundColor(color);
        holder.line5.setBackgroundColor(color);
        holder.line6.setBackgroundColor(color);
        holder.lineTop.setBackgroundColor(color);
        holder.lineMid.setBackgroundColor(color);
        holder.lineBottom.setBackgroundColor(color);
        holder.textView1.setTextColor(color);
        holder.textView2.setTextColor(color);
        holder.textView3.setTextColor(color);
        holder.textView4.setTextColor(color);

        if (wndNum == 9){
            holder.line7.setBackgroundColor(color);
            holder.line8.setBackgroundColor(color);
            holder.line9.setBackgroundColor(color);
            holder.line10.setBackgroundColor(color);
            holder.line11.setBackgroundColor(color);
            holder.line12.setBackgroundColor(color);
            holder.lineMid2.setBackgroundColor(color);
            holder.textView5.setTextColor(color);
            holder.textView6.setTextColor(color);
            holder.textView7.setTextColor(color);
            holder.textView8.setTextColor(color);
            holder.textView9.setTextColor(color);
        }
    }

    public void setIsFourWnd(boolean mIsFourWnd) {
        this.mIsFourWnd = mIsFourWnd;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setIsNineWnd(Boolean isNineWnd){
        mIsNineWnd = isNineWnd;
    }

    /**
     * The adapter does not refresh itself here, so a new highlight shows only after the list
     * redraws.
     */
    public void setSelectedId(int selectedId) {
        mSelectedId = selectedId;
    }

    /**
     * Caches one row's views; it is stored as the item view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        View line1;
        View line2;
        View line3;
        View line4;
        View line5;
        View line6;
        View lineTop;
        View lineMid;
        View lineBottom;
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView textView4;

        View line7;
        View line8;
        View line9;
        View line10;
        View line11;
        View line12;
        View lineMid2;
        TextView textView5;
        TextView textView6;
        TextView textView7;
        TextView textView8;
        TextView textView9;

    }
}
