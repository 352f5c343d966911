/*
 * Fills a ListView with received files, one swipe-menu row per RecelveFile showing its name and
 * size. Each row's views are cached in a ViewHolder stored as the row's tag, so recycled rows skip
 * the findViewById lookups. Tapping a row's delete button reports action 0 and the row position to
 * the registered ReceiveFileClickListener, then slides the swipe menu shut.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.sdk.entity.RecelveFile;
import com.mobile.base.BaseActivity;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.xinterface.ReceiveFileClickListener;

import java.util.ArrayList;

public class ReceiveFileAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RecelveFile> mFileNameList;
    private ReceiveFileClickListener mOnReceiveFileClickListener;

    public ReceiveFileAdapter(Context context, ArrayList<RecelveFile> fileNameList) {
        mContext = context;
        mFileNameList = fileNameList;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows; getItem and getView still index the list directly and
        // assume it is non-null.
        return mFileNameList == null ? 0 : mFileNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_receive_file, parent, false);
            holder = new ViewHolder();
            holder.mRootLayout = (ViewGroup) convertView.findViewById(R.id.layoutRoot);
            holder.mTvNameReceiveFile = (TextView) convertView.findViewById(R.id.tv_item_receive_file);
            holder.mTvSizeReceiveFile = (TextView) convertView.findViewById(R.id.tv_size_item_receive_file);
            holder.mBtnDelete = (BtnColorBK) convertView.findViewById(R.id.btn_delete);
            holder.mSLReceiveFile = (SwipeMenuLayout) convertView.findViewById(R.id.sl_receive_file);
            // Runs only for newly inflated rows; recycled rows reuse the result.
            BaseActivity.initItemLaguage(holder.mRootLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Appending "" turns the values into strings, so a null name or size shows as the text
        // "null".
        holder.mTvNameReceiveFile.setText(mFileNameList.get(position).getFileName() + "");
        holder.mTvSizeReceiveFile.setText(mFileNameList.get(position).getFileSize() + "");
        // The listener is replaced on every getView so that the captured position matches the row
        // currently bound to this recycled view.
        holder.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReceiveFileClickListener != null) {
                    mOnReceiveFileClickListener.onReceiveFileClick(0,position);
                    // The swipe menu is closed only when a listener is set; without one, tapping
                    // delete does nothing.
                    holder.mSLReceiveFile.smoothClose();
                }

            }
        });

        return convertView;
    }

    public void setReceiveFileClickListener(ReceiveFileClickListener receiveFileClickListener) {
        mOnReceiveFileClickListener = receiveFileClickListener;
    }


    class ViewHolder {
        ViewGroup mRootLayout;
        TextView mTvNameReceiveFile;
        TextView mTvSizeReceiveFile;
        BtnColorBK mBtnDelete;
        SwipeMenuLayout mSLReceiveFile;
    }
}
