/*
 * Shows a device's recorded media files as list rows and fills each row's thumbnail either from a
 * local temp file or by asking the device for a compressed picture through FunSDK. Scroll
 * callbacks record the visible range and start a worker thread that walks that range through
 * loadBitmap. This happens when scrolling stops, or the first time more than two rows are visible.
 * Decoded files are cached by the file's start time and handed to mHandler, while device downloads
 * come back through OnFunSDKResult. Both paths find the row's ImageView by the position tag that
 * getView sets, and the SDK registration made at construction lasts until onDestroy.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.OPCompressPicBean;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.FileUtils;
import com.sydevia.widget.MyListView;

import java.io.File;
import java.util.List;

public class DeviceMediaAdapter extends ImageBaseAdapter implements
        AbsListView.OnScrollListener, IFunSDKResult {
    private Activity activity;
    private List<H264_DVR_FILE_DATA> list;
    private MyListView listView;
    private LayoutInflater inflater;
    /**
     * Handle from FunSDK.RegUser; picture requests are sent with it, their results reach
     * OnFunSDKResult, and onDestroy releases it.
     */
    private int userId;
    private String deviceId;
    /**
     * Request body shared by every thumbnail request; its size is fixed in initData and only
     * PicName changes per row.
     */
    private OPCompressPicBean opCompressPic;
    /**
     * While true, the next onScroll with more than two visible rows starts the initial load;
     * onUpdate sets it back to true.
     */
    private boolean isFirstEnterThisActivity = true;
    /**
     * Written by onScroll on the UI thread and read by the worker threads started in setBitmaps
     * and setBitmapsFirst.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;

    /**
     * 是否需要设置鱼眼类型遮罩
     */
    private boolean isFishEyeType = false;
    /**
     * Stays 0 when activity is null, and then getView leaves the row sizes untouched.
     */
    private int mScreenWidth;

    public DeviceMediaAdapter(Activity activity, MyListView listView,
            List<H264_DVR_FILE_DATA> list) {
        this.activity = activity;
        this.listView = listView;
        inflater = LayoutInflater.from(activity);
        this.list = list;

        initData();
    }

    private void initData() {
        userId = FunSDK.RegUser(this); // 注册监听回调
        deviceId = DataCenter.getInstance().getCurDevId();
        listView.setOnScrollListener(this);
        opCompressPic = new OPCompressPicBean();

        // 不同的分辨率大小
        GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(deviceId);
        boolean showPortraitRatio = false;
        if (info != null) {
            showPortraitRatio = LocalDataManager.getInstance()
                    .isSupportPortrait(deviceId, info.getPid());
        }

        // Portrait-capable devices are asked for a 100x160 picture and all others for 160x100; a
        // null device info falls back to the landscape size.
        opCompressPic.Width = showPortraitRatio ? 100 : 160;
        opCompressPic.Height = showPortraitRatio ? 160 : 100;

        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
        }
    }

    /**
     * 加载匹配已有的缩略图,没有则下载一张
     *
     * @param pos
     *            位置
     */
    private void loadBitmap(int pos, boolean retry) {
        // Returns without loading when XUtils.isTopActivity reports false for the activity.
        if (!XUtils.isTopActivity(activity)) {
            return;
        }

        // Needed because loadBitmaps can pass -1 (when the first visible row is 0) or an index
        // past the end of the list.
        if (!(pos >= 0 && pos < list.size())) {
            return;
        }

        String path = BaseApplication.PATH_DEVICE_TEMP + File.separator;
        String path69 = BaseApplication.PATH_DEVICE_TEMP + File.separator;
        H264_DVR_FILE_DATA data = list.get(pos);
        // The name built with true is the primary file and the download target; the name built
        // with false is only read as a fallback when the primary is absent.
        path += DataUtils.getDownloadFileNameByData(data, 1, true);
        path69 += DataUtils.getDownloadFileNameByData(data, 1, false);

        long size = FileUtils.isFileExists(path);
        String temp = path;

        long size69 = FileUtils.isFileExists(path69);
        if (size <= 0 && size69 > 0) {
            temp = path69;
        }

        // Example: primary size 0 and fallback size 2048 make temp the fallback path, so it is
        // decoded and no download is made.
        if (size > 0 || size69 > 0) {
            Bitmap bitmap = getBitmapFromMemCache(data.getLongStartTime());
            // When the device info is missing, the landscape decode size is used, as in initData.
            if (bitmap == null) {
                GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(deviceId);
                if (info != null && LocalDataManager.getInstance()
                        .isSupportPortrait(deviceId, info.getPid())) {
                    bitmap = dealBitmap(activity, temp, 90, 160);
                } else {
                    bitmap = dealBitmap(activity, temp, 160, 90);
                }
            }

            if (bitmap != null) {
                addBitmapToMemoryCache(data.getLongStartTime(), bitmap);
                // Posted to mHandler because this runs on a worker thread; arg1 carries the
                // position that is matched against the ImageView tag.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg1 = pos;
                mHandler.sendMessage(msg);
            } else {
                // A file that fails to decode is deleted, so a later pass that finds neither name
                // asks the device for it again.
                FileUtils.deleteFile(temp);
            }
        } else if (retry) {
            path = BaseApplication.PATH_DEVICE_TEMP + File.separator;
            path += DataUtils.getDownloadFileNameByData(data, 1, true);
            // The request names the device file and saves the picture under the primary name; pos
            // is passed last and returns as msgContent.seq.
            opCompressPic.PicName = G.ToString(data.st_2_fileName);
            byte[] sendData = HandleConfigData.getSendData("OPCompressPic", "0x01",
                    opCompressPic).getBytes();
            FunSDK.DevSearchPicture(userId, deviceId, 1448, 50000, 6000,
                    sendData, mVisibleItemCount, -1, path, pos);
        }

    }

    /**
     * 加载匹配已有的缩略图
     *
     */
    private void loadBitmaps(int first, int count) {
        // Inclusive bounds shifted down by one: for first=3 and count=8 it loads positions 2
        // through 7, that is one row above five visible rows plus those rows.
        for (int i = first; i <= count; i++) {
            loadBitmap(i-1, true);
        }
    }

    /**
     * 设置图片的Drawable
     *
     * @param id
     * @return
     */
    private Drawable setTopDrawable(int id) {
        // Bounds are set to the minimum size because a drawable needs bounds before it can be
        // drawn, for example as a TextView compound drawable.
        Drawable topDrawable = activity.getResources().getDrawable(id);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        return topDrawable;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Only result code 5133 with a non-negative arg1 counts as a finished download;
        // msgContent.str is the saved file path and seq is the row position sent in the request.
        if (msg.arg1 >= 0 && msg.what == 5133) { // 下载设备图片
            System.out.println("download ok:" + msgContent.str + " seq:" + msgContent.seq);
            // Decoded at the file's full size, unlike the local-file path, which goes through
            // dealBitmap with target dimensions.
            Bitmap bitmap = BitmapFactory.decodeFile(msgContent.str);
            // If the row has scrolled away or been reused for another position, no view has this
            // tag and the bitmap is neither shown nor cached.
            ImageView imageView = (ImageView) listView.findViewWithTag(msgContent.seq);
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                H264_DVR_FILE_DATA data = list.get(msgContent.seq);
                if (data != null) {
                    addBitmapToMemoryCache(data.getLongStartTime(), bitmap);
                }
            }
        } else {
            System.out.println("download error:" + msg.arg1);
        }
        return 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H264_DVR_FILE_DATA data = list.get(position);
        String timeString = "";
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_media, parent, false);
            holder = new ViewHolder();
            holder.baseLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_push_result_layout);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_push_result_checked);
            holder.id = (TextView) convertView.findViewById(R.id.tv_push_result_id);
            holder.time = (TextView) convertView.findViewById(R.id.tv_push_result_time);
            holder.status = (TextView) convertView.findViewById(R.id.tv_push_result_status);
            holder.coverView = (ImageView) convertView
                    .findViewById(R.id.fish_eye_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry keeps its row's space in the layout but hides its content.
        if (data != null) {
            holder.baseLayout.setVisibility(View.VISIBLE);
            if (XUtils.notEmpty(data.getStartTimeOfDay())) {
                timeString = data.getStartTimeOfDay();
            }
            // The tag ties this ImageView to its current position, and reused views are retagged,
            // so late results for an old position find nothing.
            holder.image.setTag(position);
            holder.time.setText(timeString);
            holder.id.setText(G.ToString(data.st_2_fileName));
            // A cache hit shows the thumbnail at once; otherwise the placeholder color stays until
            // the loader posts a result.
            final Bitmap bitmap = getBitmapFromMemCache(data.getLongStartTime());
            if (bitmap != null) {
                holder.image.setImageBitmap(bitmap);
            } else {
                holder.image.setImageResource(R.color.thumbnail_bg_color);
            }
        } else {
            holder.baseLayout.setVisibility(View.INVISIBLE);
        }

        // The fish-eye flag is read on every bind, so a setFishEyeType call shows on the next
        // getView.
        if (isFishEyeType()) {
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            holder.coverView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams params = holder.baseLayout.getChildAt(0)
                .getLayoutParams();
        if (params != null) {
            if (mScreenWidth > 0) {
                // Example: a 1080 px screen gives 270 wide and 270*5/8 = 168 high after integer
                // division; the same size is applied to the first two children of the base layout.
                params.width = mScreenWidth / 4;
                params.height = params.width * 5 / 8;
            }
        }

        params = holder.baseLayout.getChildAt(1)
                .getLayoutParams();
        if (params != null) {
            if (mScreenWidth > 0) {
                params.width = mScreenWidth / 4;
                params.height = params.width * 5 / 8;
            }
        }
        return convertView;
    }

    public boolean isFishEyeType() {
        return isFishEyeType;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // The load uses firstVisibleItem and visibleItemCount as its range; notifyDataSetChanged
        // then rebinds the rows.
        if (isFirstEnterThisActivity && visibleItemCount > 2) {
            setBitmapsFirst();
            isFirstEnterThisActivity = false;
            notifyDataSetChanged();
        }

    }

    private void setBitmapsFirst() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Passes the visible count as the upper bound rather than first+count; from row 0
                // with 6 visible rows it covers positions -1 to 5, and loadBitmap drops -1.
                loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
            }
        }).start();
    }

    private void setBitmaps() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Covers the visible rows plus the one just above them, as traced in loadBitmaps.
                loadBitmaps(mFirstVisibleItem, mFirstVisibleItem + mVisibleItemCount);
            }
        }).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 仅当列表静止时才去加载图片
        if (mFirstVisibleItem >= 0) {
            // Each idle state starts a new worker thread, so a fling does not send requests for
            // every row it passes.
            if (scrollState == SCROLL_STATE_IDLE) {
                setBitmaps();
            }
        }
    }

    public void onUpdate() {
        // The next onScroll then reloads thumbnails as on first entry, for example after the list
        // contents are replaced.
        isFirstEnterThisActivity = true;
        notifyDataSetChanged();
    }

    /**
     * 当前是否为鱼眼模式
     *
     * @param isFishEyeType
     */
    public void setFishEyeType(boolean isFishEyeType) {
        this.isFishEyeType = isFishEyeType;
    }

    public void onDestroy() {
        // After this call, SDK results no longer reach this adapter, so it belongs in the host's
        // teardown.
        FunSDK.UnRegUser(userId);
    }

    class ViewHolder {
        ImageView image;
        TextView id;
        TextView time;
        TextView event;
        TextView status;
        RelativeLayout baseLayout;
        ImageView coverView;
    }

    /**
     * The handler is bound to the looper of the thread that builds the adapter, so worker-thread
     * messages touch views on that thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // The view is found by the Integer position tag set in getView and is null if no row
            // currently shows that position.
            ImageView imageView = (ImageView) listView.findViewWithTag(msg.arg1);
            switch (msg.what) {
                case 0: // 显示缓存的缩略图
                    // Reads the cache again instead of carrying the bitmap in the message; the
                    // start time is the cache key.
                    H264_DVR_FILE_DATA data = list.get(msg.arg1);
                    if (null != data) {
                        final Bitmap bitmap = getBitmapFromMemCache(data.getLongStartTime());
                        if (null != imageView) {
                            if (null != bitmap) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;
                case 1: // 显示默认图
                    if (null != imageView) {
                        imageView.setImageResource(R.color.thumbnail_bg_color);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
