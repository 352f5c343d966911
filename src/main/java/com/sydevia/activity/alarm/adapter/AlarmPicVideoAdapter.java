/*
 * Backs a RecyclerView of alarm messages in which each row holds both a picture layout and a video
 * layout, and binding shows exactly one of them. The video layout is used when the entry has a
 * video and the current device permits viewing cloud video. Bound views are tagged with strings
 * such as "pic_flag:3" or "video_thumb:3". Click handlers and the CloudImageManager callback later
 * find the views for a position through these tags. In normal mode one row is highlighted through
 * mSelPosition; in edit mode rows are selected into mSelectMap, keyed by position. Click,
 * long-click and delete actions are sent to an external listener, which should be set before rows
 * are bound.
 */
package com.sydevia.activity.alarm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.service.push.JLinkPushManager;
import com.lib.FunSDK;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.ui.swipemenulib.SwipeMenuLayout;
import com.utils.FileUtils;
import com.xm.csee.R;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.activity.alarm.contract.AlarmPicVideoShowContract;
import com.sydevia.manager.CloudImageManager;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.Define;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter and as the CloudImageManager listener, so thumbnail results come back to
 * onDownloadResult and are matched to rows by tag.
 */
public class AlarmPicVideoAdapter extends RecyclerView.Adapter<AlarmPicVideoAdapter.ViewHolder> implements CloudImageManager.OnCloudImageListener{

    /**
     * Every row holds two ChildHolder sets, one for the picture layout and one for the video
     * layout, all resolved once from the same inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvDateFlag;
        LinearLayout llDateFlag;
        ChildHolder picHolder;
        ChildHolder videoHolder;
        public ViewHolder(View view) {
            super(view);
            tvDateFlag = view.findViewById(R.id.tv_date_flag);
            llDateFlag = view.findViewById(R.id.ll_date_flag);
            picHolder = new ChildHolder();
            picHolder.rlLayout = view.findViewById(R.id.layout_alarm_pic_video_pic);
            picHolder.tvTime = view.findViewById(R.id.tv_item_alarm_pic_video_pic_time);
            picHolder.tvMsg = view.findViewById(R.id.tv_item_alarm_pic_video_pic_msg);
            picHolder.ivThumb = view.findViewById(R.id.iv_item_alarm_pic_video_pic_thumb);
            picHolder.tvDuration = view.findViewById(R.id.tv_item_alarm_pic_video_pic_duration);
            picHolder.ivBottomLine = view.findViewById(R.id.iv_item_alarm_pic_video_pic_line_bottom);
            picHolder.rlLeft = view.findViewById(R.id.rl_item_alarm_pic_video_pic_left);
            picHolder.rlRight = view.findViewById(R.id.rl_item_alarm_pic_video_pic_right);
            picHolder.ivSelFlag = view.findViewById(R.id.iv_item_alarm_pic_video_pic_circle);
            picHolder.ivDeleteMsg = view.findViewById(R.id.iv_pic_item_alarm_msg_delete);
            picHolder.rlItem = view.findViewById(R.id.rl_pic_item);
            picHolder.slItem = view.findViewById(R.id.sl_pic_item);
            picHolder.tvChannel = view.findViewById(R.id.tv_item_alarm_pic_video_pic_chn);

            videoHolder = new ChildHolder();
            videoHolder.rlLayout = view.findViewById(R.id.layout_alarm_pic_video_video);
            videoHolder.tvTime = view.findViewById(R.id.tv_item_alarm_pic_video_video_time);
            videoHolder.tvMsg = view.findViewById(R.id.tv_item_alarm_pic_video_video_msg);
            videoHolder.ivThumb = view.findViewById(R.id.iv_item_alarm_pic_video_video_thumb);
            videoHolder.tvDuration = view.findViewById(R.id.tv_item_alarm_pic_video_video_duration);
            videoHolder.ivBottomLine = view.findViewById(R.id.iv_item_alarm_pic_video_video_line_bottom);
            videoHolder.rlLeft = view.findViewById(R.id.rl_item_alarm_pic_video_video_left);
            videoHolder.rlRight = view.findViewById(R.id.rl_item_alarm_pic_video_video_right);
            videoHolder.ivSelFlag = view.findViewById(R.id.iv_item_alarm_pic_video_video_circle);
            videoHolder.ivDeleteMsg = view.findViewById(R.id.iv_video_item_alarm_msg_delete);
            videoHolder.rlItem = view.findViewById(R.id.rl_video_item);
            videoHolder.slItem = view.findViewById(R.id.sl_video_item);
            videoHolder.btnViewPic = view.findViewById(R.id.btn_video_item_view_pic);
            videoHolder.tvChannel = view.findViewById(R.id.tv_item_alarm_pic_video_video_chn);
            videoHolder.ivPlay = view.findViewById(R.id.iv_video_play);
            videoHolder.pbVideoDownload = view.findViewById(R.id.pb_video_download);
            videoHolder.tvDownloadProgress = view.findViewById(R.id.tv_download_progress);

            // A tap on the outer layout is forwarded to rlItem, so both areas run the same click
            // logic below.
            picHolder.rlLayout.setOnClickListener(v -> picHolder.rlItem.performClick());
            picHolder.rlItem.setOnClickListener(v -> {
                // getAdapterPosition returns a negative value while the holder is not bound to a
                // position, so out-of-range positions are ignored.
                int position = getAdapterPosition();
                if(position < 0 || position >= mAlarmList.size()){
                    return;
                }
                if(mIsEditEnable){
                    // Edit mode toggles this row's entry in mSelectMap; the circle is found by the
                    // tag that onBindViewHolder set for this position.
                    ImageView ivCircle = mRvAlarmPicVideo.findViewWithTag("pic_flag:" + position);
                    dealWithEditSelect(ivCircle, position, true);
                }else{
                    if(mListener != null){
                        // Shrinks the previously highlighted marker before moving the highlight;
                        // the listener receives type 2 for the picture row. The final
                        // notifyDataSetChanged rebinds every row, and the rebind redraws the
                        // markers from mSelPosition.
                        ImageView curCircle = mRvAlarmPicVideo.findViewWithTag("pic_flag:" + mSelPosition);
                        if(curCircle != null){
                            hideSelectFlag(curCircle);
                        }
                        mSelPosition = position;
                        mListener.onItemAlarmPicVideoClick(v, 2, mSelPosition);
                    }
                }
                notifyDataSetChanged();
            });
            videoHolder.rlLayout.setOnClickListener(v -> videoHolder.rlItem.performClick());
            // Same flow as the picture row, but the listener receives type 1 and this row's own
            // marker is enlarged at once, before the rebind.
            videoHolder.rlItem.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if(position < 0 || position >= mAlarmList.size()){
                    return;
                }
                if(mIsEditEnable){
                    ImageView ivCircle = mRvAlarmPicVideo.findViewWithTag("video_flag:" + position);
                    dealWithEditSelect(ivCircle, position, true);
                }else{
                    if(mListener != null){
                        ImageView curCircle = mRvAlarmPicVideo.findViewWithTag("video_flag:" + mSelPosition);
                        if(curCircle != null){
                            hideSelectFlag(curCircle);
                        }
                        mSelPosition = position;
                        mListener.onItemAlarmPicVideoClick(v, 1, mSelPosition);
                        showSelectFlag(videoHolder.ivSelFlag);
                    }
                }
                notifyDataSetChanged();
            });
            picHolder.rlLayout.setOnLongClickListener(v -> picHolder.rlItem.performLongClick());
            picHolder.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed when the device lacks
                    // delete permission or edit mode is already on.
                    if(!mIsSupportDelete){
                        return false;
                    }
                    if(!mIsEditEnable){
                        // Outside edit mode a long press asks the listener to turn on edit mode
                        // and consumes the event.
                        mListener.onChangeEditEnable(true);
                        return true;
                    }
                    return false;
                }
            });
            videoHolder.rlLayout.setOnLongClickListener(v -> videoHolder.rlItem.performLongClick());
            videoHolder.rlItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(!mIsSupportDelete){
                        return false;
                    }
                    if(!mIsEditEnable){
                        mListener.onChangeEditEnable(true);
                        return true;
                    }
                    return false;
                }
            });
            picHolder.ivDeleteMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // An invalid position makes the list lookup throw, and the catch skips the
                        // listener call. The swipe menu closes in every case.
                        int position = getAdapterPosition();
                        AlarmPicVideoInfo info = mAlarmList.get(position);
                        mListener.onItemAlarmMsgDelete(view, info, position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    picHolder.slItem.smoothClose();
                }
            });
            videoHolder.ivDeleteMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        int position = getAdapterPosition();
                        AlarmPicVideoInfo info = mAlarmList.get(position);
                        mListener.onItemAlarmMsgDelete(view, info, position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    videoHolder.slItem.smoothClose();
                }
            });
            // Reports the adapter position so the listener can show the full alarm picture, then
            // closes the swipe menu.
            videoHolder.btnViewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        int position = getAdapterPosition();
                        mListener.onShowAlarmOriginalPic(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    videoHolder.slItem.smoothClose();
                }
            });
        }
    }

    /**
     * Plain view references for one half of a row. btnViewPic, ivPlay, pbVideoDownload and
     * tvDownloadProgress are assigned only in the video holder and stay null in the picture
     * holder.
     */
    class ChildHolder{
        RelativeLayout rlLayout;
        TextView tvTime;
        TextView tvMsg;
        ImageView ivThumb;
        TextView tvDuration;
        ImageView ivBottomLine;

        RelativeLayout rlLeft;
        RelativeLayout rlRight;
        ImageView ivSelFlag;

        BtnColorBK ivDeleteMsg;
        RelativeLayout rlItem;
        SwipeMenuLayout slItem;
        BtnColorBK btnViewPic;

        TextView tvChannel;
        ImageView ivPlay;
        ProgressBar pbVideoDownload;
        TextView tvDownloadProgress;
    }

    class SubViewHolder extends RecyclerView.ViewHolder{
        public SubViewHolder(View view){
            super(view);
        }
    }

    /**
     * Keyed by adapter position, not by alarm identity. It stays null until edit mode is first
     * entered, and several methods return early while it is null.
     */
    private HashMap<Integer, AlarmPicVideoInfo> mSelectMap;  //选择的条目列表
    /**
     * Owned by the adapter; setData copies the caller's elements into it instead of keeping the
     * caller's list.
     */
    private List<AlarmPicVideoInfo> mAlarmList = new ArrayList<>();
    private boolean mIsEditEnable;////是否处于编辑状态
    /**
     * When true, setData also selects every position of newly loaded data. Any row found
     * unselected during edit handling clears it.
     */
    private boolean mIsItemAllSelected; ////列表条目是否都选中
    private CloudImageManager mCloudImageManager;
    private AlarmPicVideoShowContract.IAlarmPicVideoAdapter mListener;
    /**
     * Used for findViewWithTag lookups of markers and thumbnails, and as the Context for alarm
     * names.
     */
    private RecyclerView mRvAlarmPicVideo;
    /**
     * In normal mode this marks the highlighted row. It is reset to 0 on edit entry and release,
     * and set to the initial position by setData.
     */
    private int mSelPosition;  //上一次选择的条目位置
    private String mDevId;
    private boolean mIsSupportDelete;  //是否支持删除消息
    /**
     * Passed inverted to downloadImage as the flag for fetching a missing thumbnail; it is forced
     * to true while edit mode is on.
     */
    private boolean mIsDoNotDownloadImage;  //是否不需要下载缩略图


    /**
     * Registers this adapter with its own CloudImageManager so thumbnail downloads report back to
     * onDownloadResult.
     */
    public AlarmPicVideoAdapter(Context context, RecyclerView rvAlarmPicVideo){
        mCloudImageManager = new CloudImageManager(context);
        mCloudImageManager.setOnCloudImageListener(this);
        this.mRvAlarmPicVideo = rvAlarmPicVideo;
    }

    /**
     * 切换当前的编辑状态
     */
    public void setEditEnable(boolean isEditEnable){
        // Entering edit mode also stops thumbnail downloads. Leaving it turns them back on,
        // together with clearing the selection.
        mIsEditEnable = isEditEnable;
        mIsDoNotDownloadImage = isEditEnable;
        if(mIsEditEnable){
            // A new map is created each time edit mode is entered. Leaving edit mode clears the
            // map but keeps the instance.
            mSelectMap = new HashMap<>();
            mSelPosition = 0;
        }else{
            if(mSelectMap != null){
                mSelectMap.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 是否处于编辑状态
     * @return true or false
     */
    public boolean isEditEnable(){
        return mIsEditEnable;
    }

    /**
     * 切换列表消息条目的全选状态
     */
    public void changeItemAllSelected(){
        // Does nothing before edit mode has created the map. Selecting all puts every index in it;
        // for example, three entries give keys 0, 1 and 2.
        if(mSelectMap == null || mAlarmList == null){
            return;
        }
        mIsItemAllSelected = !mIsItemAllSelected;
        if(mIsItemAllSelected){
            for(int i = 0; i < mAlarmList.size(); i++){
                AlarmPicVideoInfo info = mAlarmList.get(i);
                mSelectMap.put(i, info);
            }
        }else{
            mSelectMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 列表消息的条目都不选中
     */
    public void changeItemAllUnSelected(){
        if(mSelectMap == null || mAlarmList == null){
            return;
        }
        mIsItemAllSelected = false;
        mSelectMap.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取当前所有选择的条目
     * @return HashMap<Integer, AlarmPicVideoInfo>
     */
    public HashMap<Integer, AlarmPicVideoInfo> getItemSelectedItems(){
        // Returns the live map, not a copy, so callers see later changes. It is null before edit
        // mode is first entered.
        return mSelectMap;
    }

    /**
     * 刷新列表
     */
    public void updateSelectItem(){
        notifyDataSetChanged();
    }

    /**
     * 当前是否有选择项
     * @return true or false
     */
    public boolean haveItemSelected(){
        return mSelectMap != null && !mSelectMap.isEmpty();
    }

    /**
     * With isChangeStatus true the row's selection is toggled; with false the circle only reflects
     * the current state, which is how onBindViewHolder redraws markers. Afterwards the listener
     * learns whether the map and list have equal sizes, for example 5 of 5, meaning all selected.
     */
    private void dealWithEditSelect(ImageView ivCircle, int position, boolean isChangeStatus) {
        if(position < 0 || position >= mAlarmList.size()){
            return;
        }

        try{
            boolean isSelect = false;
            AlarmPicVideoInfo info = mSelectMap.get(position);
            if(info == null){
                // The row is not in the map and no toggle was asked for, so it is shown unselected
                // without changing the map.
                if(!isChangeStatus){
                    isSelect = false;
                }else{
                    isSelect = true;
                    info = mAlarmList.get(position);
                    mSelectMap.put(position, info);
                }
            }else{  //当前处于选中状态
                if(isChangeStatus){
                    isSelect = false;
                    mSelectMap.remove(position);
                }else{
                    isSelect = true;
                }
            }
            if(isSelect){
                showSelectFlag(ivCircle);
            }else{
                // Any unselected outcome, including merely binding an unselected row in edit mode,
                // clears the all-selected flag.
                mIsItemAllSelected = false;
                hideSelectFlag(ivCircle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sent on every call, including those made during binding, so the listener's all-selected
        // state follows each rebind.
        if(mListener != null){
            boolean isAllSelected = false;
            if(mSelectMap.size() == mAlarmList.size()){
                isAllSelected = true;
            }
            mListener.onChangeItemAllSelected(isAllSelected);
        }
    }

    /**
     * Asks the listener to open the entry at selPosition, rebinds all rows, and reports whether
     * any data is present.
     */
    private boolean dealWithAlarmInfoList(int selPosition) {
        showFirstPicOrVideo(selPosition);
        notifyDataSetChanged();
        return mAlarmList != null && !mAlarmList.isEmpty();
    }

    /**
     * In edit mode the enlarged marker shows a check image, and otherwise the position-selected
     * image. Both are 16dp square, against 10dp when hidden.
     */
    private void showSelectFlag(ImageView ivCircle) {
        if(ivCircle == null){
            return;
        }
        if(mIsEditEnable){
            ivCircle.setImageResource(R.drawable.correct_sel);
        }else{
            ivCircle.setImageResource(R.drawable.ic_alarm_pic_video_position_sel);
        }
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // take effect.
        ViewGroup.LayoutParams lp = ivCircle.getLayoutParams();
        if(lp != null){
            lp.width = XUtils.dp2px(ivCircle.getContext(), 16);
            lp.height = XUtils.dp2px(ivCircle.getContext(), 16);
        }
        ivCircle.requestLayout();
    }

    /**
     * Always falls back to the normal position image at 10dp, whatever the mode.
     */
    private void hideSelectFlag(ImageView ivCircle) {
        if(ivCircle == null){
            return;
        }
        ivCircle.setImageResource(R.drawable.ic_alarm_pic_video_position_nor);
        ViewGroup.LayoutParams lp = ivCircle.getLayoutParams();
        if(lp != null){
            lp.width = XUtils.dp2px(ivCircle.getContext(), 10);
            lp.height = XUtils.dp2px(ivCircle.getContext(), 10);
        }
        ivCircle.requestLayout();
    }

    /**
     * Returns null for an empty list, because mSelPosition is then 0 and not below the size.
     */
    public AlarmPicVideoInfo getCurSelPicVideoInfo(){
        AlarmPicVideoInfo retInfo = null;
        if(mAlarmList != null && mSelPosition < mAlarmList.size()){
            retInfo = mAlarmList.get(mSelPosition);
        }
        return retInfo;
    }

    /**
     * Builds a new list each call with only the entries that have video, in list order.
     */
    public List<AlarmPicVideoInfo> getAlarmVideoList(){
        List<AlarmPicVideoInfo> retList = new ArrayList<>();
        if(mAlarmList != null && mAlarmList.size() > 0){
            for(AlarmPicVideoInfo info : mAlarmList){
                if(info.isHaveVideo()){
                    retList.add(info);
                }
            }
        }
        return retList;
    }

    /**
     * While edit mode is on, downloads stay suppressed whatever the caller passes; false takes
     * effect only outside edit mode.
     */
    public void setDoNotDownloadThumb(boolean isDoNotDownloadImage){
        if(!isDoNotDownloadImage && !mIsEditEnable){
            mIsDoNotDownloadImage = false;
        }else{
            mIsDoNotDownloadImage = true;
        }
    }

    public boolean isDoNotDownloadThumb(){
        return mIsDoNotDownloadImage;
    }

    /**
     * Turns an alarm time into a relative label by comparing it with the current time. Both
     * calendars have seconds, milliseconds and the 12-hour HOUR field zeroed; minutes and AM/PM
     * are kept. A gap under 86400 seconds gives the Today label, under 172800 the Yesterday label,
     * and anything else returns the input unchanged. Alarm times later than now give a negative
     * gap and so also read as Today.
     */
    private String dealWithDateStr(String alarmTime) {
        Calendar alarmCalendar = TimeUtils.getNormalFormatCalenderByDate(alarmTime);
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        alarmCalendar.set(Calendar.HOUR, 0);
        Calendar curTimeCalendar = Calendar.getInstance();
        curTimeCalendar.set(Calendar.SECOND, 0);
        curTimeCalendar.set(Calendar.MILLISECOND, 0);
        curTimeCalendar.set(Calendar.HOUR, 0);
        // Example: alarm 09:30 and now 14:45 on the same day become 00:30 AM and 12:45 PM, a gap
        // of 44100 seconds, so the result is Today.
        long value = (curTimeCalendar.getTimeInMillis() - alarmCalendar.getTimeInMillis()) / 1000;
        String retStr = alarmTime;
        if(value < (3600 * 24)){
            retStr = FunSDK.TS("TR_Today");
        }else if(value < (3600 * 48)){
            retStr = FunSDK.TS("TR_Yesterday");
        }
        return retStr;
    }

    @Override
    public int getItemCount() {
        return mAlarmList == null ? 0 : mAlarmList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied from a
        // parent container.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_pic_video, null);
        BaseActivity.initItemLaguage((ViewGroup) item);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows outside the list, and null entries, are left with whatever the recycled holder last
        // showed.
        if(position < 0 || position >= mAlarmList.size()){
            return;
        }

        try{
            AlarmPicVideoInfo info = mAlarmList.get(position);
            if(info == null){
                return;
            }
            Bitmap bitmap = null;
            // The video layout needs both an attached video and the device's cloud-video
            // permission. Without the permission a video alarm is shown as a picture row.
            if(info.isHaveVideo() && DataCenter.getInstance().hasPermissionViewCloudVideo(mDevId)){
                holder.picHolder.rlLayout.setVisibility(View.GONE);
                holder.videoHolder.rlLayout.setVisibility(View.VISIBLE);
                holder.videoHolder.tvTime.setText(info.getAlarmTime());
                SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
                // For IOTAlarm events on devices that match Define.isWBS_IOT, the extended info
                // replaces the alarm name and the channel label is hidden.
                if(deviceInfo != null && Define.isWBS_IOT(deviceInfo.st_7_nType) && "IOTAlarm".equals(info.getAlarmEvent())){  //低功耗设备的IOT告警显示扩展信息
                    holder.videoHolder.tvMsg.setText(info.getAlarmInfo().getExtInfo());
                    holder.videoHolder.tvChannel.setVisibility(View.GONE);
                }else{
                    holder.videoHolder.tvMsg.setText(JLinkPushManager.getAlarmName(mRvAlarmPicVideo.getContext(), info.getAlarmEvent(), info.getAlarmInfo().getMsg(), info.getAlarmInfo().getMsgType(), true));
                    //多通道才显示通道号
                    if(Define.isMultiChn(holder.itemView.getContext(), mDevId)){
                        holder.videoHolder.tvChannel.setVisibility(View.VISIBLE);
                    }else{
                        holder.videoHolder.tvChannel.setVisibility(View.GONE);
                    }
                }
                // Tags are rewritten on every bind, so a recycled view is found only under its
                // current position.
                holder.videoHolder.ivThumb.setTag("video_thumb:" + position);
                // Every video row shows the same fixed duration text.
                holder.videoHolder.tvDuration.setText("6\'");
                holder.videoHolder.rlLayout.setTag("video_layout:" + position);
                holder.videoHolder.ivSelFlag.setTag("video_flag:" + position);
                // Channels are zero-based in AlarmInfo and shown one-based, so channel 0 displays
                // as ":1".
                holder.videoHolder.tvChannel.setText(FunSDK.TS("TR_CHANNEL") + ":" + (info.getAlarmInfo().getChannel() + 1));
                // Requests a 96x54 thumbnail of type 1 and may start a fetch unless downloads are
                // suppressed. A null return falls back to the placeholder further down.
                bitmap = mCloudImageManager.downloadImage(info.getAlarmInfo(), 1, position, 96, 54, !mIsDoNotDownloadImage);
                if(mIsSupportDelete){
                    holder.videoHolder.ivDeleteMsg.setVisibility(View.VISIBLE);
                }else{
                    holder.videoHolder.ivDeleteMsg.setVisibility(View.GONE);
                }

                // Swiping to the delete menu is turned off while edit mode is on.
                holder.videoHolder.slItem.setSwipeEnable(!mIsEditEnable);
                if(mIsEditEnable){
                    dealWithEditSelect(holder.videoHolder.ivSelFlag, position, false);
                }else{
                    if(mSelPosition == position){
                        showSelectFlag(holder.videoHolder.ivSelFlag);
                    }else{
                        hideSelectFlag(holder.videoHolder.ivSelFlag);
                    }
                }
                //更新当前条目是否已经下载过的状态
                AlarmInfo alarmInfo = info.getAlarmInfo();
                // A local file under PATH_VIDEO marks the alarm as downloaded, state 3, even if no
                // download ran in this session.
                String saveName = BaseApplication.PATH_VIDEO + File.separator + DataUtils.getDownloadFileNameByAlarmInfo(mDevId, alarmInfo, false);
                if(FileUtils.isFileExists(saveName) > 0){
                    alarmInfo.setDownloadState(3);
                }
                // Reset first, because recycled holders may still show another row's downloaded
                // icon.
                holder.videoHolder.ivPlay.setImageResource(R.drawable.ic_alarm_video_play);
                //当前是否已经下载过了
                if(alarmInfo.getDownloadState() == 3){
                    //刚下载完成时间少于5s时显示下载完成状态
                    if((System.currentTimeMillis() - alarmInfo.getDownloadCompleteTime()) >= 5 * 1000){
                        holder.videoHolder.pbVideoDownload.setProgress(0);
                        holder.videoHolder.ivPlay.setVisibility(View.VISIBLE);
                        holder.videoHolder.ivPlay.setImageResource(R.drawable.icon_downloaded);
                        holder.videoHolder.pbVideoDownload.setVisibility(View.VISIBLE);
                        holder.videoHolder.tvDownloadProgress.setVisibility(View.GONE);
                    }else{
                        holder.videoHolder.pbVideoDownload.setProgress(100);
                        holder.videoHolder.ivPlay.setVisibility(View.GONE);
                        holder.videoHolder.pbVideoDownload.setVisibility(View.VISIBLE);
                        holder.videoHolder.tvDownloadProgress.setVisibility(View.VISIBLE);
                        holder.videoHolder.tvDownloadProgress.setText(FunSDK.TS("TR_Download_Success_Tip"));
                    }
                }else if(alarmInfo.getDownloadState() == 2){
                    holder.videoHolder.ivPlay.setVisibility(View.GONE);
                    holder.videoHolder.pbVideoDownload.setVisibility(View.VISIBLE);
                    holder.videoHolder.tvDownloadProgress.setVisibility(View.VISIBLE);
                    holder.videoHolder.pbVideoDownload.setProgress(alarmInfo.getDownloadProgress());
                    holder.videoHolder.tvDownloadProgress.setText(FunSDK.TS("Downloading") + "\n" + alarmInfo.getDownloadProgress() + "%");
                }else{
                    holder.videoHolder.ivPlay.setVisibility(View.VISIBLE);
                    holder.videoHolder.pbVideoDownload.setVisibility(View.VISIBLE);
                    holder.videoHolder.tvDownloadProgress.setVisibility(View.GONE);
                    holder.videoHolder.pbVideoDownload.setProgress(0);
                }
            }else{
                holder.videoHolder.rlLayout.setVisibility(View.GONE);
                holder.picHolder.rlLayout.setVisibility(View.VISIBLE);

                holder.picHolder.tvTime.setText(info.getAlarmTime());
                SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
                if(deviceInfo != null && Define.isWBS_IOT(deviceInfo.st_7_nType) && "IOTAlarm".equals(info.getAlarmEvent())){  //低功耗设备的IOT告警显示扩展信息
                    holder.picHolder.tvMsg.setText(info.getAlarmInfo().getExtInfo());
                    holder.picHolder.tvChannel.setVisibility(View.GONE);
                }else{
                    holder.picHolder.tvMsg.setText(JLinkPushManager.getAlarmName(mRvAlarmPicVideo.getContext(), info.getAlarmEvent(), info.getAlarmInfo().getMsg(), info.getAlarmInfo().getMsgType(), true));
                    //多通道才显示通道号
                    if(Define.isMultiChn(holder.itemView.getContext(), mDevId)){
                        holder.picHolder.tvChannel.setVisibility(View.VISIBLE);
                    }else{
                        holder.picHolder.tvChannel.setVisibility(View.GONE);
                    }
                }

                holder.picHolder.ivThumb.setTag("pic_thumb:" + position);
                holder.picHolder.rlLayout.setTag("pic_layout:" + position);
                holder.picHolder.ivSelFlag.setTag("pic_flag:" + position);
                holder.picHolder.tvChannel.setText(FunSDK.TS("TR_CHANNEL") + ":" + (info.getAlarmInfo().getChannel() + 1));
                // Picture rows without a cloud picture skip the request, so bitmap stays null and
                // the no-picture image is used below.
                if(info.isHavePic()){
                    bitmap = mCloudImageManager.downloadImage(info.getAlarmInfo(), 2, position, 96, 54, !mIsDoNotDownloadImage);
                }
                if(mIsSupportDelete){
                    holder.picHolder.ivDeleteMsg.setVisibility(View.VISIBLE);
                }else{
                    holder.picHolder.ivDeleteMsg.setVisibility(View.GONE);
                }

                holder.picHolder.slItem.setSwipeEnable(!mIsEditEnable);
                if(mIsEditEnable){
                    dealWithEditSelect(holder.picHolder.ivSelFlag, position, false);
                }else{
                    if(mSelPosition == position){
                        showSelectFlag(holder.picHolder.ivSelFlag);
                    }else{
                        hideSelectFlag(holder.picHolder.ivSelFlag);
                    }
                }
            }
            //当前是否需要显示顶上日期标记
            if(info.isShowTopFlag()){
                holder.llDateFlag.setVisibility(View.VISIBLE);
                holder.tvDateFlag.setText(info.getAlarmDate());
            }else{
                holder.llDateFlag.setVisibility(View.GONE);
            }

            // A set bottom flag hides the divider line and a clear one shows it, always on
            // whichever half is visible.
            if(info.isShowBottomFlag()){
                if(holder.videoHolder.rlLayout.getVisibility() == View.VISIBLE){
                    holder.videoHolder.ivBottomLine.setVisibility(View.GONE);
                }else if(holder.picHolder.rlLayout.getVisibility() == View.VISIBLE){
                    holder.picHolder.ivBottomLine.setVisibility(View.GONE);
                }
            }else{
                if(holder.videoHolder.rlLayout.getVisibility() == View.VISIBLE){
                    holder.videoHolder.ivBottomLine.setVisibility(View.VISIBLE);
                }else if(holder.picHolder.rlLayout.getVisibility() == View.VISIBLE){
                    holder.picHolder.ivBottomLine.setVisibility(View.VISIBLE);
                }
            }
            // A cached bitmap is shown directly. Otherwise picture rows show a loading background
            // when a picture exists, or the no-picture image; video rows always show the loading
            // background.
            if(holder.picHolder.rlLayout.getVisibility() == View.VISIBLE){
                if(bitmap != null){
                    holder.picHolder.ivThumb.setImageBitmap(bitmap);
                }else{
                    if(info.isHavePic()){
                        holder.picHolder.ivThumb.setImageResource(R.drawable.monitor_bg);
                    }else{
                        holder.picHolder.ivThumb.setImageResource(R.drawable.ic_alarm_no_pic);
                    }
                }
            }else if(holder.videoHolder.rlLayout.getVisibility() == View.VISIBLE){
                if(bitmap != null){
                    holder.videoHolder.ivThumb.setImageBitmap(bitmap);
                }else{
                    holder.videoHolder.ivThumb.setImageResource(R.drawable.monitor_bg);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole list and returns true only when the new list is non-empty. It returns
     * false on null input or any exception.
     */
    public boolean setData(List<AlarmPicVideoInfo> alarmList, int selPosition){
        if(alarmList == null || mAlarmList == null){
            return false;
        }
        try{
            mAlarmList.clear();
            mAlarmList.addAll(alarmList);
            // An out-of-range position is stored as 0, e.g. 7 with five entries. The raw value
            // still goes to dealWithAlarmInfoList, where 7 maps to 0 but -1 triggers no callback.
            mSelPosition = (selPosition >= 0 && selPosition < mAlarmList.size()) ? selPosition : 0;
            // An active select-all carries over to the new data, adding every new position to the
            // map.
            if(mIsItemAllSelected){
                for(int i = 0; i < mAlarmList.size(); i++){
                    AlarmPicVideoInfo info = mAlarmList.get(i);
                    mSelectMap.put(i, info);
                }
            }
            return dealWithAlarmInfoList(selPosition);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the zero-based channel, or 0 when the position is past the end or the entry has no
     * AlarmInfo, so 0 does not by itself mean the data was found.
     */
    public int getAlarmChnId(int position){
        if(mAlarmList == null || position >= mAlarmList.size()){
            return 0;
        }
        AlarmPicVideoInfo info = mAlarmList.get(position);
        if(info == null || info.getAlarmInfo() == null){
            return 0;
        }
        int retChn = 0;
        AlarmInfo alarmInfo = info.getAlarmInfo();
        if(alarmInfo != null){
            retChn = alarmInfo.getChannel();
        }
        return retChn;
    }

    /**
     * Returns AlarmInfo's start time, which is not necessarily the same string as the alarm time
     * shown in the row.
     */
    public String getAlarmTime(int position){
        if(mAlarmList == null || position >= mAlarmList.size()){
            return null;
        }
        AlarmPicVideoInfo info = mAlarmList.get(position);
        if(info == null || info.getAlarmInfo() == null){
            return null;
        }
        String retTime = null;
        AlarmInfo alarmInfo = info.getAlarmInfo();
        if(alarmInfo != null){
            retTime = alarmInfo.getStartTime();
        }
        return retTime;
    }

    /**
     * Fetches the full picture for the given listener instead of this adapter. Entries without a
     * cloud picture fail at once with type 2 and position -1.
     */
    public void showPic(int position, CloudImageManager.OnCloudImageListener listener){
        if(mAlarmList == null || position >= mAlarmList.size()){
            return;
        }
        AlarmPicVideoInfo info = mAlarmList.get(position);
        if(info == null || info.getAlarmInfo() == null){
            return;
        }
        if(info.isHavePic()){  //该告警消息是否存在云图
            AlarmInfo alarmInfo = info.getAlarmInfo();
            if(alarmInfo != null){
                mCloudImageManager.downloadImage(alarmInfo, 2, 0, 0, -1, listener);
            }
        }else{
            if(listener != null){
                listener.onDownloadResult(false, null, null, 2, -1);
            }
        }
    }

    /**
     * Resets all list, selection and mode state and releases the image manager. There is no
     * notifyDataSetChanged here, so shown rows keep their content until the next refresh.
     */
    public void release(boolean isReleaseAll){
        if(mAlarmList != null){
            mAlarmList.clear();
        }
        if(mSelectMap != null){
            mSelectMap.clear();
        }
        if(mCloudImageManager != null){
            mCloudImageManager.release(isReleaseAll);
        }
        mSelPosition = 0;
        mIsEditEnable = false;
        mIsItemAllSelected = false;
        mIsDoNotDownloadImage = false;
    }

    /**
     * Tells the listener to open one entry, passing a null view. Positions at or past the end fall
     * back to 0, and negative positions return false. Video is chosen from AlarmInfo.isVideoInfo
     * plus permission, otherwise picture if present. An entry with neither still returns true with
     * no callback.
     */
    public boolean showFirstPicOrVideo(int selPosition){
        if(mAlarmList == null || mAlarmList.isEmpty() || selPosition < 0){
            return false;
        }
        int position = selPosition;
        if(selPosition >= mAlarmList.size()){
            position = 0;
        }
        AlarmPicVideoInfo info = mAlarmList.get(position);
        if(info == null || info.getAlarmInfo() == null){
            return false;
        }
        AlarmInfo alarmInfo = info.getAlarmInfo();
        if(alarmInfo != null){
            if(alarmInfo.isVideoInfo() && DataCenter.getInstance().hasPermissionViewCloudVideo(mDevId)){
                if(mListener != null){
                    mListener.onItemAlarmPicVideoClick(null, 1, position);
                }
            }else if(alarmInfo.isHavePic()){
                if(mListener != null){
                    mListener.onItemAlarmPicVideoClick(null, 2, position);
                }
            }
        }
        return true;
    }

    @Override
    public void onDownloadResult(boolean result, String savePath, Bitmap bmp, int type, int position) {
        if(!result){
            return;
        }
        ImageView ivThumb = null;
        if(type == 2){
            ivThumb = mRvAlarmPicVideo.findViewWithTag("pic_thumb:" + position);
        }else if(type == 1){
            ivThumb = mRvAlarmPicVideo.findViewWithTag("video_thumb:" + position);
        }
        if(ivThumb != null && bmp != null){
            ivThumb.setImageBitmap(bmp);
        }
    }

    public void setOnItemAlarmPicVideoListener(AlarmPicVideoShowContract.IAlarmPicVideoAdapter listener){
        this.mListener = listener;
    }

    /**
     * Also refreshes the delete permission that binding and long clicks read. Without a rebind
     * afterwards, visible rows keep their old delete-button state.
     */
    public void setDevId(String devId){
        this.mDevId = devId;
        if(mCloudImageManager != null){
            mCloudImageManager.setDevId(devId);
        }
        mIsSupportDelete = DataCenter.getInstance().hasPermissionDeleteAlarmInfo(devId);
    }

    @Override
    public void onDeleteResult(boolean result, int position) {}
}
