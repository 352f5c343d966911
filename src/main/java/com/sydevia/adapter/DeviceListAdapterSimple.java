/*
 * Binds a list of devices to rows of a draggable list with swipe menus. getView inflates or reuses
 * a row and keeps its ViewHolder under the tag key Integer.MAX_VALUE. It tags the row with its
 * position and the state icon with "dev_state:" plus the device id, so updateDevState,
 * refreshIDRItem and idrWeakAnim can find visible views later through findViewWithTag. Each bind
 * also starts a thumbnail AsyncTask, queries the cloud service ability, alarm state and 4G signal,
 * and routes taps to mDevFunClickListener as codes 11–14. mDragEnable and the scroll flag together
 * decide whether a row may swipe open.
 */
package com.sydevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.db.DevDataCenter;
import com.manager.device.idr.IDRManager;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.utils.XUtils;
import com.ui.controls.XImages.XImagesListAdapter;
import com.ui.controls.swipemenu.SwipeMenuStateListener;
import com.ui.media.FishEyeParams;
import com.ui.media.FishEyeVidType;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.fragment.device.Dev4GSignalManager;
import com.sydevia.fragment.device.DevAlarmManager;
import com.sydevia.fragment.device.DevIOTManager;
import com.sydevia.manager.device.DevChannelManager;
import com.sydevia.utils.Define;
import com.sydevia.widget.DragListView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 设备列表
 */
public class DeviceListAdapterSimple extends DeviceListAdapterBase {
    /**
     * Used only in the constructor, to read the screen width once.
     */
    private DisplayMetrics dm; // 分辨率
    private int mScreenWidth;
    /**
     * Gets each holder created for a newly inflated row; recycled rows add nothing.
     */
    private List<ViewHolder> mViewBuf = new ArrayList<>();
    /**
     * When true, every bound row shows its drag handle, disables its content area, closes its
     * swipe menu and refuses new swipes.
     */
    private boolean mDragEnable = false;
    public DragListView mListView;
    //IDR唤醒回调
    public DeviceListAdapter.IDRListener mIDRListener;
    /**
     * Set when a touch scroll starts and cleared only at idle, so it stays true through a
     * following fling; isEnableSwipe reads it to block swiping while the list moves.
     */
    private boolean mIsScrllFling;

    /**
     * Shared across calls: getView overwrites it with each bound device's type, and the alarm
     * dialog's click sets it to 1 before passing it on as the click code.
     */
    private int type = -1;

    /**
     * Installs the scroll listener that drives mIsScrllFling and caches the screen width used to
     * size thumbnails; for example, a 1080-pixel-wide screen gives 270-pixel-wide images.
     */
    public DeviceListAdapterSimple(Activity context, final DragListView listView, List<SDBDeviceInfo> data) {
        this.mActivity = context;
        this.mDevInfoList = data;
        this.mListView = listView;
        listView.setOnScrollListener(new DragListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // SCROLL_STATE_FLING matches neither branch, so the flag keeps the true value set
                // by the touch scroll that started the fling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mIsScrllFling = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mIsScrllFling = false;
                }
            }
        });
        dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mDevSignalManager = Dev4GSignalManager.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as an empty list rather than failing.
        return (null == mDevInfoList ? 0 : mDevInfoList.size());
    }

    @Override
    public Object getItem(int position) {
        return mDevInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever remove or insert changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View localView = convertView;
        ViewHolder holder;
        // Only a fresh inflate looks up child views; a recycled row reuses the holder stored on
        // it.
        if (localView == null) {
            holder = new ViewHolder();
            localView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_device_list_simple, parent, false);

            holder.mRlContent = (RelativeLayout) localView.findViewById(R.id.rl_content);
            holder.mRootLayout = localView.findViewById(R.id.layoutRoot);
            BaseActivity.initItemLaguage(holder.mRootLayout);
            holder.mSlDevSimpleList = (SwipeMenuLayout) localView.findViewById(R.id.sl_dev_simple_list);
            holder.mIvBackground = (ImageView) localView.findViewById(R.id.imageview);
            holder.mTvName = (TextView) localView.findViewById(R.id.name_tv);
            holder.mTvDevNo = (TextView) localView.findViewById(R.id.devno_tv);
            holder.mIvState = (ImageView) localView.findViewById(R.id.state_tv);
            holder.mDragView = (ImageView) localView.findViewById(R.id.show_drag_view);
            holder.mCoverImageView = (ImageView) localView.findViewById(R.id.fish_eye_cover);
            holder.mBtnFunMore = (BtnColorBK) localView.findViewById(R.id.btn_fun_more);
            holder.mIvFunMore = (ImageView) localView.findViewById(R.id.iv_fun_more);
            holder.mBtnDelete = (BtnColorBK) localView.findViewById(R.id.btn_delete);
            // The holder goes under an explicit key so that the plain setTag(position) below
            // cannot overwrite it; idrWeakAnim reads both tags back.
            localView.setTag(Integer.MAX_VALUE, holder);
            mViewBuf.add(holder);
        } else {
            holder = (ViewHolder) localView.getTag(Integer.MAX_VALUE);
        }
        // Recycled rows are re-tagged with their new position, so findViewWithTag(position) finds
        // the row now showing that index.
        localView.setTag(position);
        if (mDragEnable) {
            holder.mDragView.setVisibility(View.VISIBLE);
            holder.mRlContent.setEnabled(false);
            holder.mSlDevSimpleList.smoothClose();
        } else {
            holder.mDragView.setVisibility(View.GONE);
            holder.mRlContent.setEnabled(true);
        }

        // 赋值
        String devId = G.ToString(mDevInfoList.get(position).st_0_Devmac);

        final boolean ison = mDevInfoList.get(position).isOnline;
        holder.mIvBackground.setTag(position);
        // Only rows currently bound carry this tag, so state updates for devices that are scrolled
        // off screen find no view and are dropped.
        holder.mIvState.setTag("dev_state:" + devId);
        // 请求IOT网关模式
        if (Define.isWBS_IOT(mDevInfoList.get(position).st_7_nType)) {
            mDevIOTManager.requestIOTGateWayMode(devId);
        }
        String deviceName;
        // A device without a stored name shows its masked serial, the same text as the number
        // line.
        if (mDevInfoList.get(position).st_1_Devname != null) {
            deviceName = G.UnescapeHtml3(G.ToString(mDevInfoList.get(position).st_1_Devname, "UTF-8"));
        } else {
            deviceName = XUtils.getSnByDesensitization(devId);
        }
        holder.mTvName.setText(deviceName);
        holder.mTvDevNo.setText(XUtils.getSnByDesensitization(devId));


        holder.mIvState.setBackgroundResource(ison ? R.drawable.icon_online : R.drawable.icon_offline);

        if (!XUtils.contrast(devId, "")) {
            type = mDevInfoList.get(position).st_7_nType;
            // Only these three types switch to CENTER_CROP; for other types this branch leaves the
            // scale type as it was.
            if (type == 10 || type == 9 || type == 17) {
                holder.mIvBackground.setScaleType(ScaleType.CENTER_CROP);
            }
            // 加载设备缩略图
            String filePath = BaseApplication.PATH_PHOTO_TEMP + File.separator + devId + "_0" + ".jpg";
            // Reads the JPEG's embedded fisheye header; the top-down cover is shown only for an SW
            // frame whose lens maps to GENERAL_360VR, and hidden in every other case, including a
            // missing file or header.
            SDK_FishEyeFrame sdkFishEyeFrame = FunSDK.JPGHead_Read_Exif(filePath);
            if (sdkFishEyeFrame != null) {
                //判断是不是鱼眼的盖子，俯视的盖子
                if (sdkFishEyeFrame instanceof SDK_FishEyeFrameSW) {
                    FishEyeVidType fishEyeVidType = FishEyeParams.toVidType(((SDK_FishEyeFrameSW) sdkFishEyeFrame).st_1_lensType);
                    if (fishEyeVidType == FishEyeVidType.GENERAL_360VR) {//360VR视频展示俯视的盖子
                        holder.mCoverImageView.setVisibility(View.VISIBLE);
                    } else {
                        holder.mCoverImageView.setVisibility(View.GONE);
                    }
                } else {
                    holder.mCoverImageView.setVisibility(View.GONE);
                }
            } else {
                holder.mCoverImageView.setVisibility(View.GONE);
            }

            // The task tags the ImageView with this path, so if the row is rebound before loading
            // finishes, the older result is recognised as stale and thrown away.
            UpdateImageTask bitmapWorkerTask = new UpdateImageTask(
                    mActivity, holder.mIvBackground, filePath);
            bitmapWorkerTask.executeOnExecutor(
                    Executors.newCachedThreadPool(), new Void[0]);
            holder.mIvBackground.setVisibility(View.VISIBLE);
        } else {
            holder.mIvBackground.setVisibility(View.GONE);
        }

        // Sizes the first child to a quarter of the screen width, with a height of three fifths of
        // that width: 1080 gives 270 × 162 (810 / 5, integer division).
        LayoutParams linearParams = holder.mRlContent.getChildAt(0).getLayoutParams(); // 取第一个子控件当前的布局参数
        if (linearParams != null) {
            if (mScreenWidth > 0) {// 设备图片宽为屏幕的1/4，高为宽的3/5
                linearParams.width = (mScreenWidth / 4);
                linearParams.height = (linearParams.width * 3) / 5;

            }
        }

        // 判断是否为低功耗设备，并更改图标
        if (DevDataCenter.getInstance().isLowPowerDevByDevType(mDevInfoList.get(position).st_7_nType)) {
            idrStateHandle(position, devId, holder.mIvState);
        }

        // location comes from the base class; a negative value means no row is highlighted.
        if (location >= 0 && position == location) {
            startPositionAnimation(localView);
        }

        // 监听
        initListener(holder, position);
        //获取服务信息
        refreshCloudAndFlowState(devId, position);
        //获取该设备是否支持告警推送
        mDevAlarmManager.updateAlarmState(devId);
        //4G设备信号检测
        if (!mDevSignalManager.isSupport(devId)) {
            mDevSignalManager.updateDevSignal(devId, true);
        }
        return localView;
    }

    @Override
    public boolean isAlarmPushOk(int position) {
        if (mDevInfoList == null)
            return false;
        if (position < 0 || position >= mDevInfoList.size())
            return false;
        SDBDeviceInfo deviceInfo = mDevInfoList.get(position);
        if (null == deviceInfo)
            return false;
        String devId = G.ToString(deviceInfo.st_0_Devmac);
        if (null == devId || null == mDevAlarmManager)
            return false;
        return mDevAlarmManager.isAlarmOpen(devId);
    }

    @Override
    public void setDevAlarmManager(DevAlarmManager devAlarmManager) {
        this.mDevAlarmManager = devAlarmManager;
    }

    /**
     * Channel data is not used by this simple list, so the manager is ignored.
     */
    @Override
    public void setDevChannelManager(DevChannelManager devChannelManager) {

    }

    public void setDevIOTManager(DevIOTManager devIOTManager) {
        this.mDevIOTManager = devIOTManager;
    }

    /**
     * Each bind installs new listeners that capture this row's position; codes sent: 11 for more,
     * 12 for delete, 13 for tap, 14 for long press.
     */
    private void initListener(final ViewHolder holder, final int position) {
        holder.mBtnFunMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDevFunClickListener.onFunClick(11, position, 0);
                // The swipe menu is closed after the callback, so the row slides back once the
                // action has been dispatched.
                holder.mSlDevSimpleList.smoothClose();
            }
        });


        holder.mIvFunMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeated taps within the manager's debounce window are ignored, keyed by the
                // view's hash code.
                if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                    return;
                }

                mDevFunClickListener.onFunClick(11, position, 0);
            }
        });

        holder.mBtnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDevFunClickListener.onFunClick(12, position, 0);
                holder.mSlDevSimpleList.smoothClose();
            }
        });

        holder.mRlContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // 防止频繁启动
                if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                    return;
                }

                mDevFunClickListener.onFunClick(13, position, 0);
            }
        });
        holder.mRlContent.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mDevFunClickListener.onFunClick(14, position, 0);
                // Returning true consumes the long press, so the normal click handler does not
                // also fire.
                return true;
            }
        });

        holder.mSlDevSimpleList.setSwipeMenuStateListener(new SwipeMenuStateListener() {
            @Override
            public void menuIsOpen(boolean left) {
            }

            @Override
            public boolean isEnableSwipe() {
                // Swiping is allowed only when drag mode is off and the list is not being scrolled
                // or flung.
                return (!mDragEnable && !mIsScrllFling);
            }
        });
    }

    /**
     * Asks the system ability manager whether the device supports the cloud service and, if it
     * does, may show a one-time prompt suggesting that alarms be turned on.
     */
    private void refreshCloudAndFlowState(final String devId, final int position) {

        //判断是否需要刷新服务信息
        boolean isNeedRefresh = SysAbilityManager.getInstance().isNeedRefreshFlowState(devId);
        SysAbilityManager.getInstance().isSupports(mActivity, devId, isNeedRefresh, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> data, boolean isSuccess) {
                if (null == data)
                    return;
                boolean isEnable = false;
                // A missing key counts as disabled; a present key must hold a Boolean, or the cast
                // fails.
                if (data.containsKey("xmc.service.enable")) {
                    isEnable = (boolean) data.get("xmc.service.enable");
                }
                if (isEnable) {
                    //判断是否需要提示开启告警
                    if (mDevAlarmManager.isNeedShowAlarmNotOpenTips(mActivity, devId)) {
                        String showTip = String.format(FunSDK.TS("TR_Please_Open_Alarm"), devId);
                        XMPromptDlg.onShowMoreDlg(mActivity, showTip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                type = 1;
                                if (mDevFunClickListener != null) {
                                    // Sent as click code 1, with the position captured when this
                                    // row was bound.
                                    mDevFunClickListener.onFunClick(type, position, 0);
                                }
                            }
                        }, null);
                        mDevAlarmManager.setNeverShowAlarmNotOpenTips(mActivity, devId);
                    }
                }
            }
        }, new String[]{"xmc.service"});
        SysAbilityManager.getInstance().removeNeedRefreshFlowState(devId);
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout mRlContent;
        ImageView mIvBackground;
        TextView mTvName;
        TextView mTvDevNo;
        ImageView mIvState;
        BtnColorBK mBtnFunMore;
        ImageView mIvFunMore;
        BtnColorBK mBtnDelete;
        SwipeMenuLayout mSlDevSimpleList;
        ImageView mDragView;
        ViewGroup mRootLayout;
        ImageView mCoverImageView;
    }

    /**
     * 设置数据刷新通知
     *
     * @param data
     */
    @Override
    @SuppressWarnings("unchecked")
    public void updateData(List<SDBDeviceInfo> data) {
        // Invalidating first makes the list drop its current views before the data is swapped.
        this.notifyDataSetInvalidated();
        if (data != null) {
            SoftReference<List<SDBDeviceInfo>> softData = new SoftReference<List<SDBDeviceInfo>>(
                    data);
            // The caller's list is still strongly reachable through data, so get() returns that
            // same list: the adapter keeps the caller's list itself and does not copy it. A null
            // argument keeps the old list but still triggers a refresh.
            mDevInfoList = softData.get();
            if (mDevInfoList == null) {
                mDevInfoList = new ArrayList<SDBDeviceInfo>();
                mDevInfoList.addAll(data);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void updateDevAlarmState(String guid, boolean isAlarm) {

    }

    /**
     * Swaps the online or offline icon in place without rebinding; devices with no visible row are
     * skipped.
     */
    public void updateDevState(String guid, boolean ison) {
        ImageView tv = (ImageView) mListView.findViewWithTag("dev_state:"
                + guid);
        if (tv != null) {
            Drawable drawable = null;
            if (ison) {
                drawable = mActivity.getResources().getDrawable(
                        R.drawable.icon_online);
            } else {
                drawable = mActivity.getResources().getDrawable(
                        R.drawable.icon_offline);
            }
            tv.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 更新图片
     */
    class UpdateImageTask extends AsyncTask<Void, Integer, Integer> {
        String mPath;
        ImageView mImage;
        Bitmap mBitmap = null;
        String thumbnailPath;

        UpdateImageTask(Context context, ImageView image, String path) {
            this.mImage = image;
            this.mPath = path;
            // Setting the path as the view's tag is what onPostExecute checks: a later bind on the
            // same view replaces the tag and so marks this task as stale.
            mImage.setTag(mPath);
            thumbnailPath = BaseApplication.PATH_DEVICE_TEMP;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Builds a thumbnail of at most 352 × 288 from the snapshot, using the device temp
            // folder as its cache.
            mBitmap = XImagesListAdapter.getImageThumbnail(thumbnailPath, mPath,
                    352, 288);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Object showPath = mImage.getTag();
            if (showPath != null && mPath.equals(showPath)) {
                // The bitmap shown before is kept under the R.id.state_tv key so it can be
                // recycled once it has been replaced.
                Bitmap bitmap_old = (Bitmap) mImage.getTag(R.id.state_tv);
                if (mBitmap != null) {
                    mImage.setImageBitmap(mBitmap);
                    File file = new File(mPath);
                    long lastModified = file.lastModified();
                    // Stores the snapshot's modification time under the R.id.imageview key next to
                    // the bitmap.
                    mImage.setTag(R.id.imageview, lastModified);
                    mImage.setTag(R.id.state_tv, mBitmap);
                } else {
                    mImage.setTag(R.id.state_tv, null);
                    // With no bitmap, the placeholder is shown and the stored reference is
                    // cleared, so that later loads recycle nothing.
                    mImage.setImageResource(R.drawable.monitor_bg);
                }
                if (bitmap_old != null) {
                    bitmap_old.recycle();
                }
            } else {
                // The result is stale because the view now expects another path, so its bitmap is
                // freed at once and never shown.
                if (mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
            }
        }
    }

    public void setDragEnable(boolean mDragEnable) {
        this.mDragEnable = mDragEnable;
    }

    public boolean isDragEnable() {
        return mDragEnable;
    }

    /**
     * IDR唤醒动画
     */
    public void idrWeakAnim(int position) {
        if (mIDRListener == null) {
            return;
        }

        SDBDeviceInfo deviceInfo = mDevInfoList.get(position);
        if (null == deviceInfo) {
            return;
        }

        View view = mListView.findViewWithTag(position);
        if (null == view) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag(Integer.MAX_VALUE);
        if (null == holder) {
            return;
        }
        // The state icon's background becomes an animation drawable, which is then started in
        // place.
        holder.mIvState.setBackgroundResource(R.drawable.anim_idr_awaken_txt);
        AnimationDrawable mIDRAwake = (AnimationDrawable) holder.mIvState.getBackground();
        mIDRAwake.start();
    }

    /**
     * IDR 唤醒
     */
    public void setIDRListener(DeviceListAdapter.IDRListener listener) {
        this.mIDRListener = listener;
    }

    /**
     * 改变设备IDR的状态
     */
    public void refreshIDRItem(String devID) {
        ImageView view = (ImageView) mListView.findViewWithTag("dev_state:" + devID);
        if (view == null)
            return;

        int position = -1;
        for (int index = 0; index < mDevInfoList.size(); ++index) {
            if (mDevInfoList.get(index).getSN().equals(devID)) {
                position = index;
                break;
            }
        }

        if (position < 0)
            return;

        this.idrStateHandle(position, devID, view);
    }

    /**
     * Changes the icon only for online devices; mIDRListener must be set before a low-power device
     * is bound, because getState is called on it here.
     */
    public void idrStateHandle(int position, String devID, ImageView imageView) {
        if (null == imageView) {
            return;
        }
        if (!mDevInfoList.get(position).isOnline) {
            return;
        }

        switch (mIDRListener.getState(devID)) {
            // Wake-up in progress: the animated background is shown and started.
            case 10000:
                //IDR唤醒中
                imageView.setBackgroundResource(R.drawable.anim_idr_awaken_txt);
                AnimationDrawable mIDRAwake = (AnimationDrawable) imageView.getBackground();
                mIDRAwake.start();
                break;
            case 10001:
                imageView.setBackgroundResource(R.drawable.icon_online);
                break;
            case 10002:
            // Both states show the same preparing-to-sleep icon.
            case 10004:
                //休眠准备中
                imageView.setBackgroundResource(R.drawable.prepare_sleep);
                break;
            case 10003:
                //根据唤醒状态显示在线、无法唤醒或休眠
                imageView.setBackgroundResource(IDRManager.isWake(devID) ? R.drawable.icon_online :
                        IDRManager.isUnWakeUp(devID) ? R.drawable.ico_un_wake_up : R.drawable.ic_sleep);
                break;
            default:
                break;
        }
    }

    /**
     * Removing shifts every later position down by one; the refresh rebinds rows so their click
     * handlers capture the new positions.
     */
    public void remove(int position) {
        mDevInfoList.remove(position);
        notifyDataSetChanged();
    }

    public void insert(int position, SDBDeviceInfo deviceInfo) {
        // Items at or after position move up by one; the position must be between 0 and the list
        // size, or add throws.
        mDevInfoList.add(position, deviceInfo);
        notifyDataSetChanged();
    }
}
