/*
 * Generic list adapter: getView obtains a ViewHolder from ViewHolder.get with the context, the
 * recycled view, the parent, layoutId and the position. It then calls the subclass's convert to
 * bind the item into that holder. updateData swaps the backing list and refreshes the rows.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so updateData(null) empties the list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Not null-guarded; the list view calls it only for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = ViewHolder.get(mContext, convertView,
                parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T folderBean, int position);


    public void updateData(List<T> datas) {
        // Keeps the reference itself, not a copy, so later changes to the caller's list show after
        // the next refresh.
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }
}
