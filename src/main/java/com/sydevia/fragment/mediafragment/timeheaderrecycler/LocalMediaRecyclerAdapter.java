/*
 * Shows each row's picture by handing the item's path to BitmapUtils; the shared media adapter
 * binds the rest of the row.
 */
package com.sydevia.fragment.mediafragment.timeheaderrecycler;

import android.app.Activity;
import android.widget.ImageView;

import com.sydevia.utils.BitmapUtils;

import java.util.List;

/**
 * 本地媒体Adapter类
 */
public class LocalMediaRecyclerAdapter extends MediaRecyclerAdapter {

    public LocalMediaRecyclerAdapter(Activity activity, List<ItemBean> datas, int width) {
        super(activity, datas, width);
    }

    @Override
    protected void showImage(ImageView imageView, int position) {
        // A null view, a null list or an out-of-range position makes a stale bind draw nothing.
        if (imageView == null || position < 0 || (wrapedDatas == null || position >= wrapedDatas.size())) {
            return;
        }
        ItemBean itemBean = wrapedDatas.get(position);
        if (itemBean != null) {
            BitmapUtils.showImage(activity, imageView, itemBean.getPath());
        }
    }
}
