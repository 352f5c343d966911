/*
 * Backs a gallery of recorded video files, drawing each entry as a SquareProgressBar with its
 * start time, a playback or live label and a thumbnail. Thumbnails load lazily: setBitmaps or
 * updateBitmaps picks a window of positions, and a single-thread pool marks each one and posts a
 * what=0 message to mHandler. The handler shows a cached bitmap, decodes a temp file or starts a
 * device or cloud download keyed by position, and OnFunSDKResult routes completions back through
 * the same handler. Gallery selection and clicks enlarge items and swap in speed buttons, while
 * download mode turns the buttons into multi-select toggles.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.CS.CloudStorage;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.utils.XUtils;
import com.ui.controls.SquareProgressBar;
import com.ui.controls.data.PercentStyle;
import com.xm.csee.R;
import com.sydevia.thread.BaseThreadPool;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("SuspiciousNameCombination")
public class VideoRecordAdapter extends ImageBaseAdapter implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, IFunSDKResult {
    /**
     * Width-to-height ratio of a selected item; with mHeight at 160px, mWidth is (int) (160 * 16 /
     * 9f) = 284.
     */
    public static final float SCALE = 16 / 9f;
    private Context mContext;
    private List<H264_DVR_FILE_DATA> mList;
    private LayoutInflater mInflater;
    private int mHeight;
    private int mWidth;
    /**
     * Position of the enlarged item, or -1 before any selection; updatePlayState reads the old
     * value to shrink that item, so it must be set after that call.
     */
    private int mSelectedId = -1;
    private SquareProgressBar.OnSpeedPlayBtnClickListener mSpeedPlayBtnClickLs;
    /**
     * Position whose fast and slow buttons are showing, or -1; onItemClick compares against it to
     * decide whether a click is a replay.
     */
    private int mClickedId = -1;
    private AdapterView.OnItemSelectedListener mItemSelectedLs;
    private OnItemClickListener mItemClickLs;
    private int mUserId;
    private String mDeviceId;
    private int mChannel;
    /**
     * Handle from the last thumbnail download call; 0 means none, in which case OnFunSDKResult
     * ignores completions and clearData cancels nothing.
     */
    private int mThumbDownloadId;
    /**
     * 0 downloads through FunSDK from the device, 1 through CloudStorage; any other value starts
     * no download.
     */
    private int mMediaType;
    private boolean isOrderPlayback;
    private boolean isPortraitVideo;
    /**
     * Key is list position, value 1 for selected and 0 for not; only filled in download mode and
     * cleared by changeMode.
     */
    private HashMap<Integer, Integer> mSelectedDatas;  // 多选tag记录
    private int mFirstVisibleItem;
    /**
     * Count of positions loaded around a selection, computed by setDisplayNum; while it stays 0,
     * setBitmaps loads only the selected position.
     */
    private int mDisplayNum;
    private int mVisibleItemCount;
    /**
     * Searched with findViewWithTag(position) to reach an item's bar, which works because getView
     * tags every bar with its current position.
     */
    private View mView;
    public static final int MODE_PLAY = 0;
    public static final int MODE_DOWNLOAD = 1;
    private int mMode = MODE_PLAY;
    private boolean mIsThumb = false;
    private PercentStyle mStyle;  // 画面中间显示的内容：文本或百分比

    /**
     * Created with no Looper argument, so messages run on the thread that built the adapter.
     * what=0 loads the thumbnail for position arg1, what=1 restores the placeholder for it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Positions with no bar on screen are skipped entirely; nothing is fetched for them
            // until a later window includes them.
            SquareProgressBar progressBar = mView.findViewWithTag(msg.arg1);
            if (progressBar == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    if (mList != null && msg.arg1 < mList.size()) {
                        H264_DVR_FILE_DATA data = mList.get(msg.arg1);
                        // A null entry is the item getView labels Live, and it only ever gets the
                        // placeholder.
                        if (data == null) {
                            if (progressBar != null) {
                                if (isPortraitVideo) {
                                    progressBar.setImageResource(R.mipmap.ic_playback_thumb_por);
                                } else {
                                    progressBar.setImageResource(R.mipmap.ic_playback_thumb);
                                }
                            }
                        } else {
                            // Two candidate file names differ only by the last flag; the second is
                            // used only when the first is missing and the second has data,
                            // otherwise path stays on the first name, which is where a new
                            // download is written.
                            String path = BaseApplication.PATH_CAPTURE_TEMP + File.separator +
                                    DataUtils.getDownloadFileNameByData(data, 1, true);
                            String secondPath = BaseApplication.PATH_CAPTURE_TEMP + File.separator +
                                    DataUtils.getDownloadFileNameByData(data, 1, false);
                            long size = FileUtils.isFileExists(path);
                            long secondSize = FileUtils.isFileExists(secondPath);
                            if (size <= 0 && secondSize > 0) {
                                path = secondPath;
                            }
                            if (size > 0 || secondSize > 0) {
                                // Memory cache first, then the file; portrait devices scale the
                                // file through XUtils to 51 by 90 instead of decoding it at full
                                // size.
                                Bitmap mMemBmp = getBitmapFromMemCache(msg.arg1);
                                if (mMemBmp == null) {
                                    if (isPortraitVideo) {
                                        mMemBmp = XUtils.dealBitmapAdaptationSize(path, 51, 90);
                                    } else {
                                        mMemBmp = BitmapFactory.decodeFile(path);
                                    }
                                }

                                // A file that cannot be decoded is deleted so it is not reused;
                                // the next window pass will download it again.
                                if (mMemBmp == null || mMemBmp.isRecycled()) {
                                    FileUtils.deleteFile(path);
                                } else {
                                    data.downloadStatus = 3;
                                    addBitmapToMemoryCache(msg.arg1, mMemBmp);
                                    if (progressBar != null) {
                                        progressBar.setImageBitmap(mMemBmp);
                                    }
                                }
                            } else if (data.downloadStatus == -1) {
                                // The SDK time value is treated as seconds, as the later
                                // multiplication by 1000 into Calendar millis shows.
                                int startTime = FunSDK.ToTimeType(new int[]{data.st_3_beginTime.st_0_year,
                                        data.st_3_beginTime.st_1_month,
                                        data.st_3_beginTime.st_2_day,
                                        data.st_3_beginTime.st_4_hour,
                                        data.st_3_beginTime.st_5_minute,
                                        data.st_3_beginTime.st_6_second});
                                int endTime = FunSDK.ToTimeType(new int[]{data.st_4_endTime.st_0_year,
                                        data.st_4_endTime.st_1_month,
                                        data.st_4_endTime.st_2_day,
                                        data.st_4_endTime.st_4_hour,
                                        data.st_4_endTime.st_5_minute,
                                        data.st_4_endTime.st_6_second});
                                if (mMediaType == 0) {
                                    // The position is passed as the sequence value, so the
                                    // completion callback carries it back in msgContent.seq.
                                    mThumbDownloadId = FunSDK.DownloadRecordBImage(mUserId, mDeviceId, mChannel, startTime, path, 0, msg.arg1);
                                } else if (mMediaType == 1) {
                                    Calendar calendarStart = Calendar.getInstance();
                                    Calendar calendarEnd = Calendar.getInstance();
                                    calendarStart.setTimeInMillis((long) startTime * 1000);
                                    calendarEnd.setTimeInMillis((long) endTime * 1000);
                                    // The message id in the JSON depends on isOrderPlayback, which
                                    // setMediaType sets.
                                    String msgId = isOrderPlayback ? "video_thumbnail_download_user" : "video_thumbnail_download";
                                    final String thumbJson = getRequestJson(msgId, calendarStart, calendarEnd, path);
                                    mThumbDownloadId = CloudStorage.DownloadVideoClipThumbnail(mUserId, thumbJson, msg.arg1);
                                }
                            }
                        }
                    }
                    break;
                // Posted by OnFunSDKResult for message 5534.
                case 1:
                    if (progressBar != null) {
                        if (isPortraitVideo) {
                            progressBar.setImageResource(R.mipmap.ic_playback_thumb_por);
                        } else {
                            progressBar.setImageResource(R.mipmap.ic_playback_thumb);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * associated must be the view that displays this adapter. If it is a Gallery, the adapter
     * installs itself as its listeners, so callers hook in through this class's setters instead.
     * Item height is fixed at 80dp.
     */
    public VideoRecordAdapter(Context context, List<H264_DVR_FILE_DATA> list, View associated) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        mStyle = new PercentStyle(Paint.Align.CENTER, 80, true);

        mView = associated;
        mHeight = XUtils.convertDpToPx(80, mContext);
        mWidth = (int) (mHeight * SCALE);
        if (associated instanceof Gallery) {
            ((Gallery) associated).setOnItemSelectedListener(this);
            ((Gallery) associated).setOnItemClickListener(this);
        }

        initData();
    }

    private void initData() {
        // Registers this adapter as the FunSDK result receiver; the id is passed to every download
        // and released in onDestroy.
        mUserId = FunSDK.RegUser(this);
        mSelectedDatas = new HashMap<>();
    }

    /**
     * Out-of-range positions are dropped. Posting rather than loading directly keeps view and
     * bitmap work on the handler thread, even when called from the pool.
     */
    private void loadBitmap(final int index) {
        if (index < 0 || index >= mList.size()) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = index;
        mHandler.sendMessage(msg);
    }

    /**
     * Does nothing unless setSupportThumb(true) was called. It centres a window on index. With
     * mDisplayNum 14 and index 10, the first position is 3 and the count is 14 (positions 3 to
     * 16). With index 4, the first position is -3, so it becomes 0 with count 8 (positions 0 to
     * 7).
     */
    public void setBitmaps(final int index) {
        if (!mIsThumb) {
            return;
        }
        mFirstVisibleItem = index - mDisplayNum / 2;
        if (mFirstVisibleItem >= 0) {
            mVisibleItemCount = mDisplayNum;
        } else {
            mVisibleItemCount = mDisplayNum / 2 + 1;
            mFirstVisibleItem = 0;
        }
        // The task reads mFirstVisibleItem and mVisibleItemCount when it runs, so a call made
        // before it starts changes the window it loads.
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread() {
            @Override
            public void run() {
                loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
                super.run();
            }
        });
    }

    /**
     * Loads a window given directly by the caller, with no thumbnail-support check.
     */
    public void updateBitmaps(final int firstVisibleItem, final int visibleItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        BaseThreadPool.getInstance().doTaskBySinglePool(new Thread() {
            @Override
            public void run() {
                loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
                super.run();
            }
        });
    }

    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Positions past the end of the list are skipped. Every position in range is reset to -1,
        // but handler case 0 still checks disk and cache before downloading.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (i < mList.size()) {
                mList.get(i).downloadStatus = -1;
                loadBitmap(i);
            }
        }
    }

    /**
     * 加载历史录像缩略图需要的请求json报文
     * <p>
     * 数据格式
     * {
     * "msg":"xxx",            //请求消息id
     * "sn":"xxx",             //请求的设备SN
     * "st":"xxx",             //开始时间 格式为"yyyy-MM-dd HH:mm:ss"
     * "et":"xxx",             //结束时间 格式为"yyyy-MM-dd HH:mm:ss"
     * "ch":0,                 //请求的录像通道号
     * "filename":"xxx",       //缩略图存储的全路径+文件名
     * "width": 160,           //下载缩略图的宽
     * "height": 90,           //下载缩略图的高
     * "timeout":8000          //下载超时时间，单位：毫秒(ms)
     * }
     *
     * @param calendarStart 开始时间
     * @param calendarEnd   结束时间
     * @return 所需请求的json报文
     */
    private String getRequestJson(String msgId, Calendar calendarStart, Calendar calendarEnd, String thumbSavePath) {
        // If building the JSON throws, the trace is printed and whatever fields were already added
        // are still returned.
        JSONObject posterGetRequestJson = new JSONObject();
        try {
            // Locale.US keeps the date digits and separators ASCII whatever the device locale.
            SimpleDateFormat imgDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            final String msg_id = msgId;
            posterGetRequestJson.put("msg", msg_id);
            posterGetRequestJson.put("sn", mDeviceId);
            posterGetRequestJson.put("st", imgDateFormat.format(calendarStart.getTime()));
            posterGetRequestJson.put("et", imgDateFormat.format(calendarEnd.getTime()));
            posterGetRequestJson.put("ch", mChannel);
            posterGetRequestJson.put("filename", thumbSavePath);
            posterGetRequestJson.put("width", 160);
            posterGetRequestJson.put("height", 90);
            posterGetRequestJson.put("timeout", 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return posterGetRequestJson.toString();
    }

    /**
     * Shrinks the selected bar, cancels the outstanding download with the call that matches the
     * media type and empties the bitmap cache. mSelectedId is kept, while mClickedId is reset so
     * the next click counts as a replay.
     */
    public void clearData() {
        SquareProgressBar progressBar = mView.findViewWithTag(mSelectedId);
        changeViewState(progressBar, false, false, false);
        if (mThumbDownloadId != 0) {
            if (mMediaType == 0) {
                FunSDK.CancelDownloadRecordImage(mDeviceId, mThumbDownloadId);
            } else if (mMediaType == 1) {
                CloudStorage.StopDownloadVideoClipThumbnail();
            }

            mThumbDownloadId = 0;
        }
        mClickedId = -1;
        removeBitmapAllFromMemCache();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the inflated view through its ViewHolder. Each call re-applies the tag, images and
     * button state, because a recycled view may have shown another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_download_by_file_list_new, parent, false);

            holder.progressBar = convertView.findViewById(R.id.iv_file_list_image);
            if (isPortraitVideo) {
                holder.progressBar.setImageResource(R.mipmap.ic_playback_thumb_por);
            } else {
                holder.progressBar.setImageResource(R.mipmap.ic_playback_thumb);
            }
            // 设置进度为 100%时,是否恢复原来的未显示进度状态
            holder.progressBar.setClearOnHundred(true);
            // 设置外圆轮廓的颜色
            holder.progressBar.setColor("#C9C9C9");
            holder.progressBar.drawOutline(false);
            // 显示底部文本
            holder.progressBar.showBottomMsg();
            // 显示中间标题
            holder.progressBar.showTitleName();
            // 设置中间标题显示的文本或百分比
            holder.progressBar.setPercentStyle(mStyle);
            holder.progressBar.setWidth(0);
            holder.progressBar.setOnSpeedPlayBtnClickListener(mSpeedPlayBtnClickLs);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position at or past the list size only resets the bar's size and buttons.
        if (mList.size() > position) {
            H264_DVR_FILE_DATA data = mList.get(position);
            if (data == null) {
                holder.progressBar.setBottomText(FunSDK.TS("Live"));
            } else {
                holder.progressBar.setTitleName(data.getStartTimeOfDay());
                holder.progressBar.setBottomText(FunSDK.TS("PlayBack"));
            }
            // Updated on every bind so findViewWithTag in the handler and updatePlayState finds
            // the bar now showing this position.
            holder.progressBar.setTag(position);
            // Only the memory cache is checked here; a missing bitmap shows the placeholder until
            // the handler fills it in.
            Bitmap mMemBmp = getBitmapFromMemCache(position);
            if (mMemBmp != null && !mMemBmp.isRecycled()) {
                holder.progressBar.setImageBitmap(mMemBmp);
            } else if (isPortraitVideo) {
                holder.progressBar.setImageResource(R.mipmap.ic_playback_thumb_por);
            } else {
                holder.progressBar.setImageResource(R.mipmap.ic_playback_thumb);
            }

            // In play mode the selected position is drawn full size and the clicked position shows
            // fast and slow buttons.
            if (mMode == MODE_PLAY) {
                holder.progressBar.getPlayBtn().setBackgroundResource(R.drawable.playback_play_sel);
                changeViewState(holder.progressBar, mSelectedId == position, mClickedId == position, false);
            } else {
                // 显示为多选按钮，而不播放按钮
                holder.progressBar.getPlayBtn().setNormalBg(R.drawable.correct_nor);
                holder.progressBar.getPlayBtn().setSelectedBg(R.drawable.correct_sel);
                // In download mode the button shows the stored toggle, defaulting to 0 for
                // positions never touched.
                if (mSelectedDatas.containsKey(position)) {
                    holder.progressBar.getPlayBtn().setBtnValue(mSelectedDatas.get(position));
                } else {
                    holder.progressBar.getPlayBtn().setBtnValue(0);
                }
                changeViewState(holder.progressBar, false, false, false);
            }
        } else {
            changeViewState(holder.progressBar, false, false, false);
        }

        return convertView;
    }

    public class ViewHolder {
        private SquareProgressBar progressBar;
    }

    /**
     * State changes only when the position differs from the current selection. isPlay is true only
     * if this position was the clicked one, so returning to it restores its speed buttons.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mSelectedId != position) {
            updatePlayState(position, mClickedId == position, false);
            setBitmaps(position);
            mSelectedId = position;
        }

        if (mItemSelectedLs != null) {
            mItemSelectedLs.onItemSelected(parent, view, position, id);
        }
    }

    /**
     * Only in play mode and only for an on-screen bar. updatePlayState puts the start time back
     * when the item loses selection.
     */
    public void updatePlayTimes(int index, String playTimes) {
        if (mMode == MODE_PLAY) {
            SquareProgressBar progressBar = mView.findViewWithTag(index);
            if (progressBar != null) {
                progressBar.setTitleName(playTimes);
            }
        }
    }

    /**
     * 更新播放状态
     *
     * @param index    选中Item坐标
     * @param isPlay   是否显示快放键和慢放键并记录为已点击的Item
     * @param isNotify 是否显示正常播放键
     */
    public void updatePlayState(int index, boolean isPlay, boolean isNotify) {
        // Has no effect in download mode. The previously selected bar is shrunk and its title
        // reset to the start time; mSelectedId itself is left for the caller to update.
        if (mMode == MODE_PLAY) {
            if (mSelectedId != index) {
                SquareProgressBar progressBar = mView.findViewWithTag(mSelectedId);
                changeViewState(progressBar, false, false, isNotify);
                if (mSelectedId >= 0 && mSelectedId < mList.size()) {
                    H264_DVR_FILE_DATA data = mList.get(mSelectedId);
                    if (data != null) {
                        if (progressBar != null) {
                            progressBar.setTitleName(data.getStartTimeOfDay());
                        }
                    }
                }
            }
            SquareProgressBar progressBar = mView.findViewWithTag(index);
            changeViewState(progressBar, true, isPlay, isNotify);
            if (isPlay) {
                mClickedId = index;
            }
        }
    }

    /**
     * A null bar or one with no layout params, such as one not yet attached, is ignored. Selected
     * bars take the full size, and others take 3/4 and lose their speed buttons. With 284 by 160,
     * that is 213 by 120.
     */
    private void changeViewState(SquareProgressBar progressBar, boolean isSelect, boolean isPlayAndFast, boolean isSelectPlay) {
        if (progressBar == null || progressBar.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
        if (isSelect) {   // 选中图片
            lp.width = mWidth;
            lp.height = mHeight;
        } else {
            lp.width = mWidth * 3 / 4;
            lp.height = mHeight * 3 / 4;
            progressBar.hideFastPlayBtn();
            progressBar.hideSlowPlayBtn();
        }

        // 显示快放键和慢放键时隐藏播放键，否则显示播放键
        if (isPlayAndFast) {
            progressBar.hidePlayBtn();
            progressBar.showFastPlayBtn();
            progressBar.showSlowPlayBtn();
        } else {
            progressBar.showPlayBtn();
        }

        // Only ever adds the normal play button; false leaves it as it was.
        if (isSelectPlay) {
            progressBar.showNormalPlayBtn();
        }
        // Needed for the changed width and height in the layout params to take effect.
        progressBar.requestLayout();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mItemClickLs = l;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
        mItemSelectedLs = l;
    }

    /**
     * The listener runs before the state change and receives false when the same item is clicked
     * again, in which case the buttons are left as they are.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isRePlay = mClickedId != position;
        if (mItemClickLs != null) {
            mItemClickLs.onItemClick(view, position, isRePlay);
        }

        if (isRePlay) {
            updatePlayState(position, true, false);
        }
    }

    public interface OnItemClickListener {
        /**
         * 设定画廊控件的点击监听
         *
         * @param view          被点击的Item
         * @param position      index 选中Item坐标
         * @param isClickReplay 点击和 上次点击 标记不同
         */
        void onItemClick(View view, int position, boolean isClickReplay);
    }

    /**
     * Only bars inflated after this call get the listener, since getView sets it once when it
     * creates a view.
     */
    public void setOnSpeedPlayBtnClickListener(SquareProgressBar.OnSpeedPlayBtnClickListener l) {
        mSpeedPlayBtnClickLs = l;
    }

    /**
     * Supplies the device id and channel used by later downloads. The portrait flag changes only
     * when device info is found, and the refresh redraws placeholders in the matching orientation.
     */
    public void update(String uuid, int channel) {
        mDeviceId = uuid;
        mChannel = channel;
        GroupDeviceListResp info = LocalDataManager.getInstance().getDevInfo(uuid);
        if (info != null) {
            isPortraitVideo = LocalDataManager.getInstance().isSupportPortrait(uuid, info.getPid());
        }
        notifyDataSetChanged();
    }

    public void setMediaType(int mediaType, boolean isOrderPlayback) {
        mMediaType = mediaType;
        this.isOrderPlayback = isOrderPlayback;
    }

    /**
     * 5534 shows the placeholder for position seq. 5535, 6204 and 6301 mark the entry 3 and reload
     * it from disk, unless clearData zeroed the download handle or seq is out of range. It always
     * returns 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5534: {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = msgContent.seq;
                mHandler.sendMessage(message);
                break;
            }

            case 5535:
            case 6204:
            case 6301:
                if (mThumbDownloadId == 0 || msgContent.seq >= mList.size()) {
                    break;
                }

                mList.get(msgContent.seq).downloadStatus = 3;
                loadBitmap(msgContent.seq);
                break;
        }
        return 0;
    }

    /**
     * Switching mode drops every multi-select mark and rebinds all items.
     */
    public void changeMode(int mode) {
        mMode = mode;
        mSelectedDatas.clear();
        notifyDataSetChanged();
    }

    public int getMode() {
        return mMode;
    }

    public void setSupportThumb(boolean isThumb) {
        mIsThumb = isThumb;
    }

    /**
     * The parameter is a pixel width, not the field of the same name. The result is the number of
     * items that fit plus 10; for example, 1080 / 284 = 3, giving 13.
     */
    public void setDisplayNum(int mWidth) {
        mDisplayNum = mWidth / this.mWidth + 10;
    }

    /**
     * Returns positions whose toggle is 1, sorted ascending; subtraction works as a comparator
     * here because positions are non-negative.
     */
    public List<Integer> getSelectedDatas() {
        ArrayList<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : mSelectedDatas.entrySet()) {
            if (entry.getValue() == 1) {
                list.add(entry.getKey());
            }
        }
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });
        return list;
    }

    /**
     * update file button state by select
     *
     * @param btnTag tag of button
     */
    public void updateFileSelected(int btnTag) {
        SquareProgressBar progressBar = mView.findViewWithTag(btnTag);
        if (progressBar != null) {
            // Toggles between 0 and 1 based on what the button shows, then stores the new value so
            // getView and getSelectedDatas agree with it.
            int status = progressBar.getPlayBtn().getBtnValue() == 0 ? 1 : 0;
            mSelectedDatas.put(btnTag, status);
            progressBar.getPlayBtn().setBtnValue(status);
        }
    }

    /**
     * set all files is selected or not
     *
     * @param isSelected is selected
     */
    public void setSelectedAll(boolean isSelected) {
        // Writes an entry for every position in the list, so getSelectedDatas then returns either
        // all of them or none.
        for (int i = 0; i < mList.size(); i++) {
            mSelectedDatas.put(i, isSelected ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks only the selected position and leaves other marks as they are.
     */
    public void setSelectCurrentFile() {
        if (mSelectedId >= 0 && mSelectedId < mList.size()) {
            mSelectedDatas.put(mSelectedId, 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Unregisters from FunSDK so no more results reach this adapter.
     */
    public void onDestroy() {
        if (mUserId != 0) {
            FunSDK.UnRegUser(mUserId);
        }
    }
}
