/*
 * Binds door-lock alarm records into a RecyclerView where each row holds a picture half and a
 * video half, and only one is shown, picked by whether the record has video or is a low-battery
 * alarm. convert sets the icon and time, and builds a message from the event plus a nickname read
 * from JSON extra info or link-center fields. It then loads the thumbnail through Glide and runs
 * the countdown logic. One CountDownTimer and its alarm id are shared by all rows, and only row 0
 * can start it. setDevId should run before binding, because the device id and portrait mode feed
 * nickname lookup, file names and thumbnail widths.
 */
package com.xm.monitor.mvp.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.PictureUtils;
import com.jf.arms.widget.radar.CircleCountdownView;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.manager.image.BaseImageManager;
import com.manager.image.CloudImageManager;
import com.mobile.main.DataCenter;
import com.mobile.main.MyApplication;
import com.utils.FileUtils;
import com.utils.LogUtils;
import com.xm.monitor.R;
import com.xm.monitor.mvp.view.ViotDevHomeActivity;
import com.sydevia.utils.DataUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements the image-manager listener so that thumbnails fetched by cloudImageManager come back
 * through onDownloadResult, which finds the target view by its tag.
 */
public class AlarmMessageDoorAdapter extends BaseQuickAdapter<AlarmPicVideoInfo, AlarmMessageDoorAdapter.AlarmViewHolder>
        implements BaseImageManager.OnImageManagerListener {

    // 属性
    private String devId;       // 设备序列号
    /**
     * Read both when a holder is built, to size thumbnails, and when a background is picked; it
     * stays false until setDevId finds device info, and keeps its last value if a later lookup
     * finds none.
     */
    private boolean isPortraitVideo;    // 是否是竖屏

    // VIEW
    private ViotDevHomeActivity activity;
    /**
     * Searched with findViewWithTag in onDownloadResult, so it must be the list whose rows this
     * adapter binds.
     */
    private RecyclerView rvAlarmPicVideo;
    /**
     * Every click handler calls this without a null check, so it has to be set before any row can
     * be tapped.
     */
    private AlarmMessageItemClickListener listener;
    /**
     * Created in the constructor with this adapter as its listener; setDevId forwards the device
     * id to it and release frees it.
     */
    private CloudImageManager cloudImageManager;

    // 工具
    private CountDownTimer countDownTimer;
    /**
     * 60,000 ms; also the divisor for the ring progress and the total passed to each
     * CircleCountdownView.
     */
    public final int CIRCLE_TIME_LIMIT = 60 * 1000; // 图片圆圈限定时间
    /**
     * Id of the alarm whose countdown is running: set right after the timer starts, cleared in
     * onFinish, and matched in getCountDownAlarmInfo.
     */
    private String countDownAlarmId;

    /**
     * 96 dp converted to pixels once in the constructor; applied to thumbnails of devices that are
     * not portrait.
     */
    private final int landImgWidth; // 横屏图片宽度
    /**
     * 40 dp converted to pixels; applied when isPortraitVideo is true.
     */
    private final int porImgWidth; // 竖屏图片宽度

    // 图片处理
    private final int mBorderColor = Color.parseColor("#E9E9E9");
    /**
     * Used with mBorderWidth only on downloaded bitmaps in onDownloadResult; countdown backgrounds
     * pass their own values, 20 and 8.
     */
    private final int mBorderRadius = 5;    // 图片圆角弧度
    private final int mBorderWidth = 2; // 描边尺寸


    public AlarmMessageDoorAdapter(Context context, RecyclerView rvAlarmPicVideo) {
        // The row layout must contain every view id that AlarmViewHolder looks up, for both
        // halves.
        super(R.layout.ry_alarm_message_door_adapter);
        // Any other context leaves activity null, which only disables nickname matching.
        if (context instanceof ViotDevHomeActivity) {
            activity =  (ViotDevHomeActivity) context;
        }
        // Registering this before any download starts makes sure each result reaches
        // onDownloadResult.
        cloudImageManager = new CloudImageManager(MyApplication.PATH_PUSH_DOWNLOAD_PHOTO);
        cloudImageManager.setOnImageManagerListener(this);
        this.rvAlarmPicVideo = rvAlarmPicVideo;
        // Both widths are fixed at construction, so a later density change is not picked up.
        this.landImgWidth = ArmsUtils.dip2px(context, 96);
        this.porImgWidth = ArmsUtils.dip2px(context, 40);
    }

    /**
     * Asks cloudImageManager for the image of the first record and returns the Bitmap it yields.
     * With an empty list, get(0) throws, the exception is logged and null is returned, as it is
     * when the download itself fails.
     */
    public Bitmap downloadOriginalPicFromServer() {
        Bitmap bitmap = null;
        try {
            AlarmPicVideoInfo videoInfo = getData().get(0);
            bitmap = cloudImageManager.downloadImage(videoInfo.getAlarmInfo(), 1, 0, 0, 0);
        } catch (Exception e) {
            LogUtils.debugInfo("[APP_DOWNLOAD]->", "下载缩略图原图失败");
        }
        return bitmap;
    }

    /**
     * 改变View的宽度
     */
    private void changeViewWidth(boolean isPor, ChildHolder childHolder3, ChildHolder childHolder4) {

        try {
            if (childHolder4 != null) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) childHolder4.ivThumb.getLayoutParams();
                layoutParams2.width = isPor ? porImgWidth : landImgWidth;
                childHolder4.ivThumb.setLayoutParams(layoutParams2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            if (childHolder3 == null) {
                return;
            }

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) childHolder3.ivThumb.getLayoutParams();
            layoutParams2.width = isPor ? porImgWidth : landImgWidth;
            childHolder3.ivThumb.setLayoutParams(layoutParams2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化告警类型
     *
     * @param event 告警事件
     */
    private void initAlarmTypeImage(String event, AlarmViewHolder holder) {
        if (!StringUtils.isStringNULL(event)) {
            switch (event) {
                case "DoorLockAlarm":   // 门锁告警
                case "LowBatteryAlarm":     // 低电告警
                    holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_abnormal);
                    holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_abnormal);
                    break;
                case "DoorLockNotify":          // 门锁通知
                    holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_notice);
                    holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_notice);
                    break;
                case "DoorLockCall":         // 门锁呼叫
                    holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_call);
                    holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_call);
                    break;
                case "DoorLockClose":           // 关锁告警
                    holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_lock);
                    holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_lock);
                    break;
                case "DoorLockOpen":            // 开锁告警
                    holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_unlock);
                    holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_unlock);
                    break;
                default:
                    holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_default);
                    holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_default);
            }
        } else {
            holder.picHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_default);
            holder.videoHolder.ivAlarmType.setImageResource(R.mipmap.ic_alarm_default);
        }
    }

    /**
     * 是否是呼叫事件
     */
    private boolean isCallAlarm(String event, String devId) {
        switch (event) {
            case "LocalAlarm":   // 本地告警
                if (LocalDataManager.getInstance().isLowPowerDev(devId)) {
                    return true;
                }
                return false;
            case "ForceDismantleAlarm":     // 拆除告警
            case "DoorLockCall":         // 门锁呼叫
            case "RemoteCallAlarm":         // 呼叫告警
                return true;
            case "DoorLockAlarm":           // 告警
            case "DoorLockClose":           // 关锁
            case "DoorLockOpen":            // 开锁
            case "LowBatteryAlarm":     // 低电告警
            case "DoorLockNotify":          // 门锁通知
            default:
                return false;
        }
    }

    /**
     * 设置倒计时布局可见
     */
    private void setCountDownLayoutVisibility(final AlarmInfo alarmInfo, final AlarmViewHolder holder) {
        // The server's start time must follow this exact pattern; any other layout makes parse
        // throw, and the outer catch logs it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        try {
            Date datePre = simpleDateFormat.parse(alarmInfo.getStartTime());
            // The cast applies to the difference, then integer division drops the leftover
            // milliseconds: 12,345 ms elapsed gives 12 * 1000 = 12,000.
            int alarmStartTime = (int) (System.currentTimeMillis() - datePre.getTime()) / 1000 * 1000;
            // getPosition() == 0 ties the ring to the top row only; lower rows always take the
            // else branch.
            if (holder.getPosition() == 0 && alarmStartTime < CIRCLE_TIME_LIMIT && LocalDataManager.getInstance().isAlarmNeedShowCountDown(alarmInfo.getId())) {
                // Marks the row as counting down; the click handlers pass this flag on to the
                // listener.
                holder.setFinishCountDown(false);
                holder.picHolder.tvCountDown.setVisibility(View.VISIBLE);
                holder.picHolder.cvView.setVisibility(View.VISIBLE);
                holder.picHolder.cvView.setCountdownTime(alarmStartTime, CIRCLE_TIME_LIMIT);
                // The fraction still left: with 12,000 ms elapsed, (60,000 - 12,000) / 60,000 =
                // 0.8, so the ring starts 80% full.
                holder.picHolder.cvView.setProgress((float) (CIRCLE_TIME_LIMIT - alarmStartTime) / (float) CIRCLE_TIME_LIMIT);
                holder.picHolder.cvView.startCountdown();

                // The play icon is hidden while the ring is drawn over the video thumbnail, and
                // onFinish shows it again.
                holder.videoHolder.ivPlay.setVisibility(View.GONE);
                holder.videoHolder.cvView.setVisibility(View.VISIBLE);
                holder.videoHolder.tvCountDown.setVisibility(View.VISIBLE);
                holder.videoHolder.cvView.setCountdownTime(alarmStartTime, CIRCLE_TIME_LIMIT);
                holder.videoHolder.cvView.setProgress((float) (CIRCLE_TIME_LIMIT - alarmStartTime) / (float) CIRCLE_TIME_LIMIT);
                holder.videoHolder.cvView.startCountdown();

                // Cancelling first keeps an older timer from writing into the rows after this one
                // starts.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // Runs for the time left with a one-second tick; with 12,000 ms elapsed it lasts
                // 48,000 ms. The label shows whole seconds truncated, so 47,999 ms left shows 47.
                countDownTimer = new CountDownTimer(CIRCLE_TIME_LIMIT - alarmStartTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.picHolder.tvCountDown.setText((millisUntilFinished / 1000) + "");
                        holder.videoHolder.tvCountDown.setText((millisUntilFinished / 1000) + "");
                    }

                    @Override
                    public void onFinish() {
                        // Restores the same idle state as the else branch below, so a row looks
                        // the same whether its countdown ran out or never started.
                        holder.setFinishCountDown(true);
                        holder.picHolder.cvView.setVisibility(View.GONE);
                        holder.picHolder.tvCountDown.setVisibility(View.GONE);

                        holder.videoHolder.ivPlay.setVisibility(View.VISIBLE);
                        holder.videoHolder.cvView.setVisibility(View.GONE);
                        holder.videoHolder.tvCountDown.setVisibility(View.GONE);
                        holder.videoHolder.ivPlay.setImageResource(R.drawable.ic_alarm_video_play);

                        // After this, getCountDownAlarmId reports no running countdown, and
                        // isAlarmNeedShowCountDown is checked against the updated global state on
                        // the next bind.
                        countDownAlarmId = null;
                        //同步到全局状态中
                        LocalDataManager.getInstance().removeAlarmDoorCountDown(alarmInfo.getId());
                    }
                };
                countDownTimer.start();
                // Set only after start, so the id always names the alarm of the live timer.
                countDownAlarmId = alarmInfo.getId();
            } else {
                // Reset on every non-countdown bind because a recycled holder may still carry the
                // ring and hidden play icon from an earlier item.
                holder.setFinishCountDown(true);
                holder.picHolder.cvView.setVisibility(View.GONE);
                holder.picHolder.tvCountDown.setVisibility(View.GONE);

                holder.videoHolder.ivPlay.setVisibility(View.VISIBLE);
                holder.videoHolder.cvView.setVisibility(View.GONE);
                holder.videoHolder.tvCountDown.setVisibility(View.GONE);
                holder.videoHolder.ivPlay.setImageResource(R.drawable.ic_alarm_video_play);
                // Returning here means the background image below is only applied while a
                // countdown runs.
                return;
            }

            // An INVISIBLE image area means convert found no picture; during a countdown it is
            // made visible and filled with a rounded, bordered device background in portrait or
            // landscape form.
            if (holder.picHolder.rlImageLayout.getVisibility() == View.INVISIBLE) {
                holder.picHolder.rlImageLayout.setVisibility(View.VISIBLE);
                // 获取背景图片
                Bitmap bg = null;
                try {
                    Resources res = getContext().getResources();
                    // Any failure while decoding or adding the border leaves bg null, and the
                    // plain drawable is set instead.
                    Bitmap source = BitmapFactory.decodeResource(res, isPortraitVideo ? R.drawable.monitor_bg_por : R.drawable.monitor_bg);
                    bg = PictureUtils.addRoundBorderCompose(source, mBorderColor, 20, 8);
                } catch (Exception ignored) {
                }
                if (bg != null) {
                    holder.picHolder.ivThumb.setImageBitmap(bg);
                } else {
                    // 默认图片
                    if (isPortraitVideo) {
                        holder.picHolder.ivThumb.setImageResource(R.drawable.monitor_bg_por);
                    } else {
                        holder.picHolder.ivThumb.setImageResource(R.drawable.monitor_bg);
                    }
                }
            }

            // The video half is filled only when its image area is INVISIBLE, which convert sets
            // when the Glide setup throws.
            if (holder.videoHolder.rlImageLayout.getVisibility() != View.INVISIBLE) {
                return;
            }
            holder.videoHolder.rlImageLayout.setVisibility(View.VISIBLE);
            // 获取背景图片
            Bitmap bg2 = null;
            try {
                Resources res = getContext().getResources();
                Bitmap source = BitmapFactory.decodeResource(res, isPortraitVideo ? R.drawable.monitor_bg_por : R.drawable.monitor_bg);
                bg2 = PictureUtils.addRoundBorderCompose(source, mBorderColor, 20, 8);
            } catch (Exception ignored) {
            }
            if (bg2 != null) {
                holder.videoHolder.ivThumb.setImageBitmap(bg2);
            } else {
                // 默认图片
                if (isPortraitVideo) {
                    holder.videoHolder.ivThumb.setImageResource(R.drawable.monitor_bg_por);
                } else {
                    holder.videoHolder.ivThumb.setImageResource(R.drawable.monitor_bg);
                }
            }
        } catch (Exception e) {
            LogUtils.debugInfo("ccy", "查询报警消息时，服务器返回的时间格式不对:" + alarmInfo.getStartTime());
            e.printStackTrace();
        }
    }

    /**
     * 展示低电消息
     */
    private void showLowBatteryAlarm(ChildHolder childHolder, AlarmPicVideoInfo item) {
        childHolder.ivThumb.setVisibility(View.VISIBLE);
        // childHolder is passed as both arguments, so its thumbnail gets the portrait or landscape
        // width.
        changeViewWidth(isPortraitVideo, childHolder, childHolder);
        // 使用默认图片
        int res = R.mipmap.ic_jlink_low_power_bg;
        if (isPortraitVideo) {
            res = R.mipmap.ic_jlink_low_power_bg_por;
        }
        childHolder.rlImageLayout.setVisibility(View.VISIBLE);
        // The current drawable serves as the placeholder, so the old image stays until the new one
        // is ready, with monitor_bg when there is none. Both listener callbacks return false,
        // which leaves Glide to set the result or the error drawable itself.
        Glide.with(childHolder.ivThumb)
                .load(res)
                .placeholder(childHolder.ivThumb.getDrawable() == null ? getContext().getDrawable(R.drawable.monitor_bg) : childHolder.ivThumb.getDrawable())
                .error(R.drawable.monitor_bg)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(childHolder.ivThumb);
    }

    /**
     * Overridden so the base adapter builds AlarmViewHolder, whose picture and video child holders
     * convert depends on.
     */
    @Override
    protected AlarmViewHolder createBaseViewHolder(View view) {
        return new AlarmViewHolder(view);
    }

    @Override
    protected void convert(AlarmViewHolder holder, AlarmPicVideoInfo item) {
        if (item == null) {
            return;
        }
        try {
            String localPath;
            // 设置告警类型
            initAlarmTypeImage(item.getAlarmInfo().getEvent(), holder);
            // 低电告警
            if (StringUtils.contrast(item.getAlarmInfo().getEvent(), "LowBatteryAlarm")) {
                // Same tag scheme as the normal picture path, so onDownloadResult can still find
                // this view.
                holder.picHolder.ivThumb.setTag("pic_thumb:" + holder.getPosition());
                holder.picHolder.rlLayout.setTag("pic_layout:" + holder.getPosition());
                holder.videoHolder.rlLayout.setVisibility(View.GONE);
                holder.picHolder.rlLayout.setVisibility(View.VISIBLE);
                holder.picHolder.tvMsg.setText(getContext().getString(R.string.alarm_msg_low_battery));
                showLowBatteryAlarm(holder.picHolder, item);
                setCountDownLayoutVisibility(item.getAlarmInfo(), holder);

                // 画线
                if (holder.getPosition() == 0) {
                    holder.picHolder.viewLine.setVisibility(View.GONE);
                    holder.videoHolder.viewLine.setVisibility(View.GONE);
                } else {
                    holder.picHolder.viewLine.setVisibility(View.VISIBLE);
                    holder.videoHolder.viewLine.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Starts empty and is filled from ExtInfo JSON or the link-center fields; it becomes
            // the nickname whenever no name is found.
            String userId = "";
            // 视频设置
            if (item.isHaveVideo()) {
                holder.picHolder.rlLayout.setVisibility(View.GONE);
                holder.videoHolder.rlLayout.setVisibility(View.VISIBLE);
                holder.videoHolder.tvTime.setText((CharSequence) (item.getAlarmTime()));
                // 如果是IOTAlarm就直接展示ExtInfo里面的信息
                if ((DataCenter.getInstance().getDBDeviceInfo(devId) != null) &&
                        "IOTAlarm".equals(item.getAlarmEvent())) {
                    holder.videoHolder.tvMsg.setText(item.getAlarmInfo().getExtInfo());
                } else {
                    // ExtInfo: 是json串，客户端解析出来，获取到nickname，然后与去全局缓存中匹配到nickname，然后进行展示nickname
                    // 如果ExtInfo为空，则使用linkcenterext中的信息
                    // 如果用户的昵称为空，则直接展示用户id
                    String nickName = "";
                    // userId ---> nickName
                    if (item.getAlarmInfo() != null) {
                        String extInfo = item.getAlarmInfo().getExtInfo();
                        AlarmInfo.LinkCenterExt linkCenterExt = item.getAlarmInfo().getLinkCenterExt();
                        // 本地解析
                        if (!TextUtils.isEmpty(extInfo)) {
                            try {
                                // Example: ExtInfo {"NickName":"","UserId":"u1","UserType":"x"}
                                // gives nickName "" and userId "u1"; if findNickName returns
                                // nothing, nickName becomes "u1". Missing keys keep their empty
                                // defaults.
                                JSONObject jsonObject = JSON.parseObject(extInfo);
                                if (jsonObject != null) {
                                    if (jsonObject.containsKey("NickName")) {
                                        nickName = jsonObject.getString("NickName");
                                    }
                                    if (jsonObject.containsKey("UserId")) {
                                        userId = jsonObject.getString("UserId");
                                    }
                                    String userType = new String("");
                                    if (jsonObject.containsKey("UserType")) {
                                        userType = jsonObject.getString("UserType");
                                    }

                                    // 从全局缓存中匹配昵称
                                    if (activity != null) {
                                        // A non-empty match from the activity overrides the
                                        // nickname carried in the alarm itself.
                                        String name = activity.findNickName(devId, userType, userId);
                                        if (!TextUtils.isEmpty(name)) {
                                            nickName = name;
                                        }
                                    }

                                    if (TextUtils.isEmpty(nickName)) {
                                        nickName = userId;
                                    }
                                }
                            } catch (Exception e) {
                                // Malformed JSON clears nickName, while userId keeps whatever was
                                // read before the failure.
                                e.printStackTrace();
                                nickName = "";
                            }
                        } else {
                            // ExtInfo为空,使用linkcenterext中的信息
                            if (linkCenterExt != null) {
                                // Each link-center field replaces the default only when non-empty,
                                // and the same override and user-id fallback follow as in the JSON
                                // path.
                                if (!TextUtils.isEmpty(linkCenterExt.getNickName())) {
                                    nickName = linkCenterExt.getNickName();
                                }
                                if (!TextUtils.isEmpty(linkCenterExt.getUserId())) {
                                    userId = linkCenterExt.getUserId();
                                }
                                String userType = new String("");
                                if (!TextUtils.isEmpty(linkCenterExt.getUserType())) {
                                    userType = linkCenterExt.getUserType();
                                }
                                // 从全局缓存中匹配昵称
                                if (activity != null) {
                                    String name = activity.findNickName(devId, userType, userId);
                                    if (!TextUtils.isEmpty(name)) {
                                        nickName = name;
                                    }
                                }
                                if (TextUtils.isEmpty(nickName)) {
                                    nickName = userId;
                                }
                            }
                        }
                    }

                    // 门铃只显示门铃文字
                    String msg;
                    // The event is compared with the localized door-bell text, so this match
                    // depends on the current language's string.
                    if (StringUtils.contrast(item.getAlarmEvent(), getContext().getString(R.string.alarm_msg_door_door_bell))) {
                        msg = getContext().getString(R.string.alarm_msg_door_door_bell);
                    } else {
                        // The last argument tells getAlarmNameWithMsg whether a nickname is
                        // missing; with an empty nickName the message still ends in one trailing
                        // space.
                        msg = JLinkPushManager.getAlarmNameWithMsg(getContext(),
                                item.getAlarmInfo().getEvent(),
                                item.getAlarmInfo().getMsg(),
                                item.getAlarmInfo().getMsgType(),
                                TextUtils.isEmpty(nickName)) + " " + nickName;
                    }
                    holder.videoHolder.tvMsg.setText(msg);
                }
                // 添加Tag,用于下载回调时查找对应控件
                holder.videoHolder.ivThumb.setTag("video_thumb:" + holder.getPosition());
                holder.videoHolder.rlLayout.setTag("video_layout:" + holder.getPosition());
                // 界面默认图片 并下载原图
                try {
                    // The area is made visible before loading so the placeholder shows. If the
                    // setup throws, it is set INVISIBLE, which setCountDownLayoutVisibility later
                    // treats as having no image.
                    holder.videoHolder.rlImageLayout.setVisibility(View.VISIBLE);
                    Glide.with(holder.videoHolder.ivThumb)
                            .load(item.getAlarmInfo().getPic())
                            .placeholder(holder.videoHolder.ivThumb.getDrawable() == null ? getContext().getDrawable(R.drawable.monitor_bg) : holder.videoHolder.ivThumb.getDrawable())
                            .error(R.drawable.monitor_bg)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(holder.videoHolder.ivThumb);
                } catch (Exception e) {
                    holder.videoHolder.rlImageLayout.setVisibility(View.INVISIBLE);
                    LogUtils.debugInfo("APP_PUSH_CLOUD", "报警消息下载图片异常:" + e.toString());
                }
                // 如果已下载设置为完成状态
                String downloadVideoFileName = DataUtils.getDownloadFileNameByAlarmInfo(devId, item.getAlarmInfo(), false);
                localPath = BaseApplication.PATH_VIDEO + File.separator + downloadVideoFileName;
                boolean isExist = FileUtils.isFileExists(localPath) > 0;
                if (isExist) {
                    // Only ever sets this state; a missing file leaves whatever state the alarm
                    // already had.
                    item.getAlarmInfo().setDownloadState(3);
                }
            } else {
                // Picture rows hide the video half and run the same nickname resolution, writing
                // into the picture half instead.
                holder.videoHolder.rlLayout.setVisibility(View.GONE);
                holder.picHolder.rlLayout.setVisibility(View.VISIBLE);
                holder.picHolder.tvTime.setText((CharSequence) (item.getAlarmTime()));
                // 如果是IOTAlarm就直接展示ExtInfo里面的信息
                if ((DataCenter.getInstance().getDBDeviceInfo(devId) != null) &&
                        "IOTAlarm".equals(item.getAlarmEvent())) {
                    holder.picHolder.tvMsg.setText(item.getAlarmInfo().getExtInfo());
                } else {
                    // ExtInfo: 是json串，客户端解析出来，获取到nickname，然后与去全局缓存中匹配到nickname，然后进行展示nickname
                    // 如果ExtInfo为空，则使用linkcenterext中的信息
                    // 如果用户的昵称为空，则直接展示用户id
                    String nickName = "";
                    // userId ---> nickName
                    if (item.getAlarmInfo() != null) {
                        String extInfo = item.getAlarmInfo().getExtInfo();
                        AlarmInfo.LinkCenterExt linkCenterExt = item.getAlarmInfo().getLinkCenterExt();
                        // 本地解析
                        if (!TextUtils.isEmpty(extInfo)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(extInfo);
                                if (jsonObject != null) {
                                    if (jsonObject.containsKey("NickName")) {
                                        nickName = jsonObject.getString("NickName");
                                    }
                                    if (jsonObject.containsKey("UserId")) {
                                        userId = jsonObject.getString("UserId");
                                    }
                                    String userType = new String("");
                                    if (jsonObject.containsKey("UserType")) {
                                        userType = jsonObject.getString("UserType");
                                    }

                                    // 从全局缓存中匹配昵称
                                    if (activity != null) {
                                        String name = activity.findNickName(devId, userType, userId);
                                        if (!TextUtils.isEmpty(name)) {
                                            nickName = name;
                                        }
                                    }

                                    if (TextUtils.isEmpty(nickName)) {
                                        nickName = userId;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                nickName = "";
                            }
                        } else {
                            // ExtInfo为空,使用linkcenterext中的信息
                            if (linkCenterExt != null) {
                                if (!TextUtils.isEmpty(linkCenterExt.getNickName())) {
                                    nickName = linkCenterExt.getNickName();
                                }
                                if (!TextUtils.isEmpty(linkCenterExt.getUserId())) {
                                    userId = linkCenterExt.getUserId();
                                }
                                String userType = new String("");
                                if (!TextUtils.isEmpty(linkCenterExt.getUserType())) {
                                    userType = linkCenterExt.getUserType();
                                }
                                // 从全局缓存中匹配昵称
                                if (activity != null) {
                                    String name = activity.findNickName(devId, userType, userId);
                                    if (!TextUtils.isEmpty(name)) {
                                        nickName = name;
                                    }
                                }
                                if (TextUtils.isEmpty(nickName)) {
                                    nickName = userId;
                                }
                            }
                        }
                    }

                    // 门铃只显示门铃文字
                    String msg;
                    if (StringUtils.contrast(item.getAlarmEvent(), getContext().getString(R.string.alarm_msg_door_door_bell))) {
                        msg = getContext().getString(R.string.alarm_msg_door_door_bell);
                    } else {
                        msg = JLinkPushManager.getAlarmNameWithMsg(getContext(),
                                item.getAlarmInfo().getEvent(),
                                item.getAlarmInfo().getMsg(),
                                item.getAlarmInfo().getMsgType(),
                                TextUtils.isEmpty(nickName)) + " " + nickName;
                    }
                    holder.picHolder.tvMsg.setText(msg);
                }

                // 添加Tag,用于下载回调时查找对应控件
                holder.picHolder.ivThumb.setTag("pic_thumb:" + holder.getPosition());
                holder.picHolder.rlLayout.setTag("pic_layout:" + holder.getPosition());

                // 界面默认图片 并下载原图
                if (item.isHavePic()) {
                    try {
                        // A null or empty picture URL is treated as no picture and hides the image
                        // area.
                        if (!StringUtils.isStringNULL(item.getAlarmInfo().getPic())) {
                            holder.picHolder.rlImageLayout.setVisibility(View.VISIBLE);
                            Glide.with(holder.picHolder.ivThumb)
                                    .load(item.getAlarmInfo().getPic())
                                    .placeholder(holder.picHolder.ivThumb.getDrawable() == null ? getContext().getDrawable(R.drawable.monitor_bg) : holder.picHolder.ivThumb.getDrawable())
                                    .error(R.drawable.monitor_bg)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(holder.picHolder.ivThumb);
                        } else {
                            holder.picHolder.rlImageLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        holder.picHolder.rlImageLayout.setVisibility(View.INVISIBLE);
                        LogUtils.debugInfo("APP_PUSH_CLOUD", "报警消息下载图片异常:" + e.toString());
                    }
                } else {
                    Glide.with(holder.picHolder.ivThumb).clear(holder.picHolder.ivThumb);
                    holder.picHolder.rlImageLayout.setVisibility(View.INVISIBLE);
                }
            }

            if (StringUtils.contrast(item.getAlarmInfo().getEvent(), "LowBatteryAlarm")) {
                showLowBatteryAlarm(holder.picHolder, item);
            } else {
                if (holder.picHolder.rlLayout.getVisibility() == View.VISIBLE) {

                }
            }

            // Runs for every row on every bind, so a recycled holder always gets its countdown
            // state set again.
            setCountDownLayoutVisibility(item.getAlarmInfo(), holder);

            // 画线
            if (holder.getPosition() == 0) {
                holder.picHolder.viewLine.setVisibility(View.GONE);
                holder.videoHolder.viewLine.setVisibility(View.GONE);
            } else {
                holder.picHolder.viewLine.setVisibility(View.VISIBLE);
                holder.videoHolder.viewLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before rows become clickable, since the holders call the listener directly.
     */
    public void setOnAlarmMessageItemClickListener(AlarmMessageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置设备ID
     */
    public void setDevId(String devId) {
        this.devId = devId;
        if (cloudImageManager != null) {
            cloudImageManager.setDevId(devId);
        }
        // 获取是否支持竖屏
        GroupDeviceListResp devInfo = LocalDataManager.getInstance().getDevInfo(devId);
        if (devInfo != null) {
            isPortraitVideo = LocalDataManager.getInstance().isSupportPortrait(devId, devInfo.getPid());
        }
    }

    @Override
    public void onDownloadResult(boolean success, String filePath, Bitmap bitmap, int imgType, int position) {
        if (success) {
            ImageView imageView = null;
            if (imgType == 2) {
                imageView = rvAlarmPicVideo.findViewWithTag("pic_thumb:" + position);
            } else if (imgType == 1) {
                imageView = rvAlarmPicVideo.findViewWithTag("video_thumb:" + position);
            }
            if (bitmap != null) {
                // Adds the rounded border with radius 5 and width 2 in the light gray border
                // colour before display.
                bitmap = PictureUtils.addRoundBorderCompose(bitmap, mBorderColor, mBorderRadius, mBorderWidth);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess, int occurId) {

    }

    /**
     * 释放资源
     */
    public void release() {
        if (cloudImageManager != null) {
            cloudImageManager.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取当前正在倒计时的告警id
     */
    public String getCountDownAlarmId() {
        return countDownAlarmId;
    }

    /**
     * 获取当前正在倒计时的AlarmInfo
     */
    public AlarmInfo getCountDownAlarmInfo() {
        List<AlarmPicVideoInfo> alarmPicVideoInfos = getData();
        if (!alarmPicVideoInfos.isEmpty()) {
            for (AlarmPicVideoInfo info :
                    alarmPicVideoInfos) {
                if (StringUtils.contrastIgnoreCase(info.getAlarmInfo().getId(), countDownAlarmId)) {
                    return info.getAlarmInfo();
                }
            }
        }
        return null;
    }


    /**
     * Holds the views of one half of a row. ivPlay is set only for the video half, so
     * picHolder.ivPlay stays null, and the countdown code only touches videoHolder.ivPlay.
     */
    class ChildHolder {
        ImageView ivAlarmType;
        RelativeLayout rlLayout;
        TextView tvTime;
        TextView tvMsg;
        ImageView ivThumb;
        RelativeLayout rlImageLayout;
        CircleCountdownView cvView;
        TextView tvCountDown;
        RelativeLayout rlItem;
        View viewLine;
        // 视频部分
        ImageView ivPlay;
    }

    /**
     * Adds the two child holders and the countdown flag to the base holder; the adapter's fields
     * are reached through the inner-class link.
     */
    public class AlarmViewHolder extends BaseViewHolder {
        ChildHolder picHolder;
        ChildHolder videoHolder;
        /**
         * Starts true, so a row that never ran a countdown reports it as finished;
         * setCountDownLayoutVisibility flips it.
         */
        private boolean isFinishCountDown = true;

        public AlarmViewHolder(View view) {
            super(view);
            picHolder = new ChildHolder();
            picHolder.ivAlarmType = view.findViewById(R.id.iv_alarm_pic_type);
            picHolder.rlLayout = view.findViewById(R.id.layout_alarm_pic_video_pic);
            picHolder.tvTime = view.findViewById(R.id.tv_item_alarm_pic_video_pic_time);
            picHolder.tvMsg = view.findViewById(R.id.tv_item_alarm_pic_video_pic_msg);
            picHolder.ivThumb = view.findViewById(R.id.iv_item_alarm_pic_video_pic_thumb);
            picHolder.cvView = view.findViewById(R.id.cv_item_alarm_pic);
            picHolder.rlImageLayout = view.findViewById(R.id.rl_iv_pic_video_pic);
            picHolder.tvCountDown = view.findViewById(R.id.tv_item_alarm_pic_count_down);
            // The width is fixed at creation from isPortraitVideo, so holders built before
            // setDevId use the landscape width until changeViewWidth runs.
            ViewGroup.LayoutParams layoutParams = picHolder.ivThumb.getLayoutParams();
            layoutParams.width = isPortraitVideo ? porImgWidth : landImgWidth;
            picHolder.ivThumb.setLayoutParams(layoutParams);

            picHolder.rlItem = view.findViewById(R.id.rl_pic_item);
            picHolder.viewLine = view.findViewById(R.id.p_line);

            videoHolder = new ChildHolder();
            videoHolder.ivAlarmType = view.findViewById(R.id.iv_video_alarm_type);
            videoHolder.rlLayout = view.findViewById(R.id.layout_alarm_pic_video_video);
            videoHolder.tvTime = view.findViewById(R.id.tv_item_alarm_pic_video_video_time);
            videoHolder.tvMsg = view.findViewById(R.id.tv_item_alarm_pic_video_video_msg);
            videoHolder.ivThumb = view.findViewById(R.id.iv_item_alarm_pic_video_video_thumb);
            ViewGroup.LayoutParams layoutParams1 = videoHolder.ivThumb.getLayoutParams();
            layoutParams1.width = isPortraitVideo ? porImgWidth : landImgWidth;
            videoHolder.ivThumb.setLayoutParams(layoutParams1);
            videoHolder.rlImageLayout = view.findViewById(R.id.rl_iv_pic_video_video);
            videoHolder.rlItem = view.findViewById(R.id.rl_video_item);
            videoHolder.ivPlay = view.findViewById(R.id.iv_video_play);
            videoHolder.cvView = view.findViewById(R.id.cv_item_alarm_video);
            videoHolder.tvCountDown = view.findViewById(R.id.tv_item_alarm_video_count_down);
            videoHolder.viewLine = view.findViewById(R.id.v_line);

            // A tap on the outer layout is forwarded to rlItem, so both areas reach the same
            // handler.
            picHolder.rlLayout.setOnClickListener(v -> {
                picHolder.rlItem.performClick();
            });

            picHolder.rlItem.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while an item is being removed or a layout is
                // pending, and the upper bound covers a list that shrank since binding.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition < 0 || adapterPosition >= getData().size()) {
                    return;
                }
                // viewType 2 means the picture half, the same code onDownloadResult uses for
                // picture thumbnails.
                listener.onItemAlarmPicVideoClick(v, 2, adapterPosition, isFinishCountDown);
            });

            videoHolder.rlLayout.setOnClickListener(v -> {
                videoHolder.rlItem.performClick();
            });

            videoHolder.rlItem.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition < 0 || adapterPosition >= getData().size()) {
                    return;
                }
                // viewType 1 means the video half; the flag passed is this holder's own countdown
                // state.
                listener.onItemAlarmPicVideoClick(v, 1, adapterPosition, isFinishCountDown);
            });
        }

        /**
         * Exposes the flag set by setCountDownLayoutVisibility and by the timer's onFinish.
         */
        public boolean isFinishCountDown() {
            return isFinishCountDown;
        }

        public void setFinishCountDown(boolean finishCountDown) {
            isFinishCountDown = finishCountDown;
        }
    }

    /**
     * viewType is 2 for the picture half and 1 for the video half, and position is already
     * bounds-checked. isFinishCountDown is false while that row's countdown is running.
     */
    public interface AlarmMessageItemClickListener {
        /**
         * 告警消息点击事件
         */
        void onItemAlarmPicVideoClick(View view, int viewType, int position, boolean isFinishCountDown);
    }
}
