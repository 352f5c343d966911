/*
 * Drives portrait playback of recordings stored on a device: it searches the chosen day's files,
 * plays them through a DevRecordPlayer, and keeps a timeline fragment, a file-list fragment and a
 * progress bar in step. MyOnCreate builds views, intent data, the player and listeners in that
 * order, then asks an IDRManager to authenticate the device; only its success callback starts
 * playback. The player reports back through listener callbacks (search results, play info, state,
 * buffering, end, saved media), and this activity relays them to the fragments and the toolbar
 * buttons. Shared fields such as mCalender, mCutPlayTimes and isFullScreen carry the selected
 * date, the last played position and the layout mode between these callbacks.
 */
package com.sydevia.activity.playback;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.DownloadTaskActivity;
import com.jf.arms.utils.FixUtils;
import com.jf.arms.utils.Operator;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.device.idr.IDRManager;
import com.manager.device.idr.IDRManagerCallBack;
import com.mobile.base.BasePermissionActivity;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.ui.controls.BubbleSeekBar;
import com.ui.controls.ButtonCheck;
import com.ui.controls.SquareProgressBar;
import com.ui.controls.XTitleBar;
import com.ui.media.VideoWndCtrl;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.alarm.AlarmPicViewActivity;
import com.sydevia.dialog.CalendarDlg;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.AutoHideManager;
import com.sydevia.manager.ScreenOrientationManager;
import com.sydevia.media.playback.DevRecordPlayer;
import com.sydevia.media.playback.SearchFile;
import com.sydevia.model.PlayBackByFileModel;
import com.sydevia.utils.BitmapUtils;
import com.sydevia.utils.MyToast;
import com.sydevia.utils.ShareToPlatform;
import com.sydevia.widget.PlayBackGuideHover;
import com.sydevia.widget.RingProgressView;
import com.sydevia.widget.SwitchFishEyeView;
import com.sydevia.xinterface.OnMediaFileOperationListener;
import com.sydevia.xinterface.OnNetPlayBackListener;
import com.sydevia.xinterface.OnPlayInfoListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.PermissionResultListener;
import com.sydevia.xinterface.VideoBufferEndListener;
import com.sydevia.xinterface.VideoPlayEndListener;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class PlayBackPortraitActivity extends BasePermissionActivity implements SearchFile.OnSearchResultListener, OnNetPlayBackListener, OnPlayInfoListener,
        ButtonCheck.OnButtonClickListener, CompoundButton.OnCheckedChangeListener, OnPlayStateListener, VideoWndCtrl.OnViewSimpleGestureListener, CalendarDlg.OnCalendarListener,
        VideoBufferEndListener, SquareProgressBar.OnSpeedPlayBtnClickListener, VideoPlayEndListener, OnMediaFileOperationListener, AutoHideManager.OnAutoHideListener {

    /**
     * Width-to-height ratio of the video window; dealWithVideoScale overwrites this starting value
     * from the measured window width and originalVideoHeight.
     */
    private float mWndScale = 4f / 3;

    @Override
    public void OnClicked(int id) {
        // The interval icon toggles isHrs. While isHrs is true the icon shows the minute image and
        // the timeline uses MIN_UNIT (10); otherwise the hour image and HRS_UNIT (60).
        // quitFullScreen reapplies the same mapping.
        if (id == R.id.remoteplay_interval_iv) {
            if (!isHrs) {
                isHrs = true;
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_min);
                mTimeFragment.changeInterval(MIN_UNIT);
            } else {
                mIvInterval.setBackgroundResource(R.drawable.remoteplay_hrs);
                mTimeFragment.changeInterval(HRS_UNIT);
                isHrs = false;
            }
        } else if (id == R.id.playback_montage || id == R.id.playback_montage_scr) {
            montage();
        } else if (id == R.id.ll_show_notice_message) {
            // Sharing needs write access to storage; the share target depends on flag, which
            // onMediaSave sets to 1 after a snapshot and the stop or montage paths set to 2 after
            // a recording.
            checkPermission(FunSDK.TS("No_Permission_WRITE_EXTERNAL_STORAGE"), new PermissionResultListener() {
                @Override
                public void permissionResult(@Nullable Permission permission) {
                    // A denied or null permission result does nothing, so nothing is shared.
                    if (permission != null && permission.granted) {
                        if (flag == 1) {
                            //分享图片
                            ShareToPlatform.getInstance(PlayBackPortraitActivity.this).sharePicture(mSharePath);
                        }
                        if (flag == 2) {
                            //分享视频
                            ShareToPlatform.getInstance(PlayBackPortraitActivity.this).shareVideo(mSharePath);
                        }
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    public void onState(String id, int state, int type, int status) {
        // State 0 is the one changeAudio demands before toggling sound, and it is treated as
        // playing here: stop buttons show the playing value and any fish-eye switch is shown.
        if (mRecordPlayer.getPlayState() == 0) {
            mBcStop.setBtnValue(1);
            mBcStopScr.setBtnValue(1);
            if (mRecordPlayer.isFishSW360()) {
                mSwitchFishEyeView.show360VR();
            } else if (mRecordPlayer.isFishSW180()) {
                mSwitchFishEyeView.show180VR();
            }

            //状态为 9、10 时不更新声音按钮
            if (status != 9 && status != 10) {
                mBcAudioScr.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
                mBcAudio.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
            }
        } else {
            // Any other state resets both stop buttons and ends an active montage, so the record
            // rings and the player's recording flag never outlive playback.
            mBcStop.setBtnValue(0);
            mBcStopScr.setBtnValue(0);
            mBcMontage.onStop();
            mBcMontageScr.onStop();
            mRecordPlayer.setRecording(false);
            // State 1 keeps the current speed; other states drop back to normal speed and hide the
            // speed label.
            if (mRecordPlayer.getPlayState() != 1) {
                mRecordPlayer.setPlaySpeed(0);
                mChangePlaySpeedTv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onPlayInfo(String[] strEvent, String[] strTime) {
        // Play info only moves the UI while the timeline is in scroll mode, and strTime needs at
        // least three parts because the third supplies the minute string.
        if (mTimeFragment.isScroll() && strTime.length >= 3) {
            mTimeFragment.updateTime(strTime);
            mFileFragment.onUpdateTime(strTime);

            H264_DVR_FILE_DATA data;
            data = mFileFragment.getCurPlayFileData();
            if (data == null) return; // No file, just return;

            String dayStr = strTime[0];
            String monthStr = strTime[1];
            String minStr = strTime[2].substring(0, 2);
            // The current position is kept in mCutPlayTimes so startPlay can seek back to it after
            // the device is re-authenticated.
            mCutPlayTimes = (int) TimeUtils.getLongTimes(dayStr, monthStr, minStr);
            long startTime = data.getLongStartTime();
            long endTime = data.getLongEndTime24Hours();
            // Progress is the position within the current file as a percentage; for a file from
            // 3600 to 7200 and a position of 5400 this gives 100 * 1800 / 3600 = 50. A file whose
            // end is not after its start leaves the bar untouched, which also avoids dividing by
            // zero.
            if (endTime > startTime) {
                mPlayBackSb.setProgress((int) (100 * (mCutPlayTimes - startTime) / (endTime - startTime)));
            }
        }
    }

    /**
     * Called from the password error dialog. It reruns IDR creation with the same callback, so a
     * success again reaches startPlay; the loading dialog appears only when onCreate reports that
     * it started.
     */
    private void onPasswordRetry(int errorId) {
        // 设备修改密码后需要进行重新连接设备
        if (mIDRManager.onCreate(mCreateCallBack)) {
            showLoadingDialogWithContent(FunSDK.TS("Searching"));
        }
    }

    @Override
    public boolean onButtonClick(ButtonCheck view, final boolean bState) {
        int id = view.getId();
        // The two audio buttons mirror each other: after a successful toggle the other button is
        // set to match the player's voice state, and a refused toggle returns false.
        if (id == R.id.playback_voice_scr) {
            if (!changeAudio()) {
                return false;
            }
            mBcAudio.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
            return true;
        } else if (id == R.id.playback_voice) {
            if (!changeAudio()) {
                return false;
            }
            mBcAudioScr.setBtnValue(mRecordPlayer.isVoice() ? 1 : 0);
            return true;
        } else if (id == R.id.playback_takephoto || id == R.id.playback_takephoto_scr) {
            // capture returns the path it will write to; the loading dialog stays up until
            // onMediaSave hides it.
            String photo = mRecordPlayer.capture(BaseApplication.PATH_PHOTO);
            if (photo != null) showLoadingDialog();
        } else if (id == R.id.playback_stop || id == R.id.playback_stop_scr) {
            // Stopping while a montage is recording first closes the recording so the file is kept
            // and the share path points at it, then pauses playback.
            if (mRecordPlayer.isRecord()) {
                mSharePath = mRecordPlayer.stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    flag = 2;//视频
                    mRecordPlayer.setRecording(false);
                }
            }
            mRecordPlayer.pause();
        } else if (id == R.id.playback_scr_scr || id == R.id.playback_full) {
            fullScreen();
        } else if (id == R.id.edit_download) {
            // Starts downloading the selected files, opens the download task screen, and clears
            // the select-all button so the next selection starts empty.
            mFileFragment.downloadFiles();
            Intent intent = new Intent(PlayBackPortraitActivity.this, DownloadTaskActivity.class);
            startActivity(intent);
            //下载后全选按钮恢复到未按状态
            ButtonCheck checkSelectBtn = findViewById(R.id.edit_select);
            checkSelectBtn.setBtnValue(0);
        } else if (id == R.id.edit_share) {
            ToastUtils.showLong(PlayBackPortraitActivity.this, FunSDK.TS("NO_Support_Share"));
        } else if (id == R.id.edit_cancle) {
            // Cancel leaves edit mode only while the bottom file menu is visible: it hides the
            // menu, returns the file list to mode 0 and clears every selection.
            if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
                showFileMenu(false);
                mFileFragment.changeMode(0);
                mFileFragment.selectedAllFile(false);
                ButtonCheck btn = findViewById(R.id.edit_select);
                btn.setBtnValue(0);
            }
        } else if (id == R.id.edit_select) {
            // Selects every file when the select-all button currently reads 0 and clears the
            // selection otherwise.
            mFileFragment.selectedAllFile(((ButtonCheck) findViewById(R.id.edit_select)).getBtnValue() == 0 ? true : false);
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // onTouch blocks unchecking the only checked box, so a change here always leaves at least
        // one box checked. Each change stops playback and re-searches the day with the type values
        // for the new combination.
        if (buttonView.getId() == R.id.record_regular) {
            // Both boxes checked uses the same single value that onDate uses for that combination.
            if (isChecked && mRecordAlarm.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 67108863);
            } else if (!isChecked && mRecordAlarm.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 0, 12, 8, 18);
            }
        } else if (buttonView.getId() == R.id.record_alarm) {
            if (isChecked && mRecordRegular.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 67108863);
            } else if (!isChecked && mRecordRegular.isChecked()) {
                mRecordPlayer.stop();
                searchFileByType(0, 17, 7);
            }
        }
    }

    @Override
    public boolean onDate(int year, Date date, String week, int channelNo) {
        // A date picked in the calendar dialog stops playback, switches to the dialog's channel
        // and moves mCalender to that day before searching it.
        mRecordPlayer.stop();
        mRecordPlayer.setChnId(channelNo);
        // Date.getYear counts from 1900 and getMonth is zero-based, which matches Calendar.set's
        // month argument.
        mCalender.set(date.getYear() + 1900, date.getMonth(), date.getDate());

        // The type values follow the checkboxes the same way onCheckedChanged does; with neither
        // box checked no search starts.
        if (mRecordAlarm.isChecked() && mRecordRegular.isChecked()) {
            searchFileByType(0, 67108863);
        } else if (mRecordAlarm.isChecked()) {
            searchFileByType(0, 0, 12, 8, 18);
        } else if (mRecordRegular.isChecked()) {
            searchFileByType(0, 17, 7);
        }

        mTimeFragment.updateDate(mCalender);
        // Marks that a date was chosen so the calendar dialog's dismiss listener does not resume
        // the old video.
        mHasChangeDate = true;

        //切换日期时全选按钮恢复到未按状态
        if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
            mFileFragment.selectedAllFile(false);
            ButtonCheck checkSelectBtn = findViewById(R.id.edit_select);
            checkSelectBtn.setBtnValue(0);
        }
        return true;
    }

    @Override
    public void onDeleteFile(boolean isDelete) {
    }

    @Override
    public boolean onDoubleTap(View v, MotionEvent e) {
        // A double tap only closes the fish-eye switch popup; returning false leaves the gesture
        // to the video window.
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(View v, MotionEvent e) {
        //only full screen play back, can touch make play fast
        if (isFullScreen) {
            llPlaySpeed.setVisibility(View.VISIBLE);
            mRecordPlayer.setPlaySpeed(2);
        }
    }

    @Override
    public boolean onScroll(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(View v, MotionEvent e) {
        // Taps toggle the auto-hidden controls only while a file is playing. When the hide manager
        // holds no views its own visibility cannot be read, so the progress bar flag set by onShow
        // and onHide decides instead.
        if (mFileFragment.getCurPlayFileData() != null) {
            if (!mViewHideManager.isEmptyView()) {
                if (mViewHideManager.isVisible()) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
            } else {
                if (isPlayBackSbShow) {
                    mViewHideManager.hide();
                } else {
                    mViewHideManager.show();
                }
            }

        }
        mSwitchFishEyeView.touchOutSideHidden();
        return false;
    }

    @Override
    public boolean onSingleTapUp(View v, MotionEvent e) {
        return false;
    }

    @Override
    public void onSpeedPlay(int type) {
        // Type 0 hides the label and returns to normal speed. The player holds half the label
        // value, so it is doubled back before stepping.
        int speed = mRecordPlayer.getPlaySpeed() * 2;
        if (type == 0) {
            speed = 0;
            mChangePlaySpeedTv.setVisibility(View.GONE);
        } else if (type == 2) {
            speed = FixUtils.calcuSpeed(speed, Operator.MIN);
            // A result of 0 is normal speed, so the label is hidden for it.
            mChangePlaySpeedTv.setVisibility(speed == 0 ? View.GONE : View.VISIBLE);
            mChangePlaySpeedTv.setText(String.valueOf(speed + "x" + getString(R.string.cloud_video_playback_speed_slow_play)));
        } else if (type == 1) {
            speed = FixUtils.calcuSpeed(speed, Operator.ADD);
            mChangePlaySpeedTv.setVisibility(speed == 0 ? View.GONE : View.VISIBLE);
            mChangePlaySpeedTv.setText(String.valueOf(speed + "x" + getString(R.string.cloud_video_playback_speed_fast_play)));
        }

        mRecordPlayer.setPlaySpeed(speed / 2);
    }

    @Override
    public void searchResult(Object data, boolean isExisted) {
        // Both fragments are cleared before either branch so stale results from a previous date or
        // filter never remain.
        mTimeFragment.clearData();
        mFileFragment.onClearData();
        // A null result means no recordings: the player is released, the timeline shows the
        // no-record pattern, the video surface and progress bar are hidden and a toast explains
        // why.
        if (data == null) {
            mSwitchFishEyeView.hidden180VR();
            mSwitchFishEyeView.hidden360VR();
            mRecordPlayer.destroy();
            mTimeFragment.setShow(true);
            mTimeFragment.setData(mCalender, mTimeFragment.getmModel().getDataNoRecord());
            mTimeFragment.resetTime();
            mFileFragment.onClearData();
            mViewHideManager.hide();
            mSurface.setVisibility(View.GONE);
            mPlayBackSb.setVisibility(View.GONE);
            mFileFragment.setShow(true);
            MyToast.makeTextLong(this, getString(R.string.sdk_video_not_found), true);
        } else {
            // Non-null data is the timeline grid for the day, passed through as a char matrix.
            mTimeFragment.setData(mCalender, (char[][]) data);
            mTimeFragment.setShow(true);
            mFileFragment.setShow(true);
            mSurface.setVisibility(View.VISIBLE);
            mPlayBackSb.setVisibility(View.VISIBLE);
            SPUtil spUtil = SPUtil.getInstance(this);
            spUtil.isFirstTimeUsePlayBack();
            mSwitchFishEyeView.setFishShow(mDevId, mChnId);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacts on ACTION_DOWN, before the checkbox toggles. Touching the only checked box shows
        // a hint and returns true to consume the touch, so it stays checked; for example, with
        // only regular checked, touching regular is blocked while touching alarm checks it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            if (id == R.id.record_alarm) {
                if (!(mRecordRegular.isChecked() & mRecordAlarm.isChecked())) {
                    if (mRecordAlarm.isChecked()) {
                        ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                        return true;
                    }
                }
            } else if (id == R.id.record_regular) {
                if (!(mRecordRegular.isChecked() & mRecordAlarm.isChecked())) {
                    if (mRecordRegular.isChecked()) {
                        ToastUtils.showShort(this, FunSDK.TS("Cancel_Tip"));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onHide() {
        try {
            // When the controls hide, the progress bar keeps a small thumb and loses its side
            // padding so it stays visible as a thin line; onShow reverses both.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.point);
            mPlayBackSb.setThumb(drawable);
            isPlayBackSbShow = false;
            mPlayBackSb.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {
        try {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.seek_thumb1);
            mPlayBackSb.setThumb(drawable);
            isPlayBackSbShow = true;
            mPlayBackSb.setPadding((int) getResources().getDimension(R.dimen.normal_padding), 0, (int) getResources().getDimension(R.dimen.normal_padding), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMediaSave(int type, String path, int protocol) {
        // Closes the dialog opened by a snapshot. Only a non-empty path with a non-negative type
        // shows the snapshot notice and marks the share target as a picture.
        hideLoadingDialog();
        this.mSharePath = path;
        if (StringUtils.isNotEmpty(mSharePath) && type >= 0) {
            showOperateMsg(false, mSharePath, "snapshot_notice");
            flag = 1;//图片
        }
    }

    @Override
    public void onLive(boolean bState) {
    }

    @Override
    public boolean isUnNormalPlay() {
        // Any non-zero speed counts as unusual playback for the file fragment.
        return mRecordPlayer.getPlaySpeed() != 0;
    }

    @Override
    public boolean isSeekToFirstPlay() {
        return true;
    }

    @Override
    public boolean isSeekToLastPlay() {
        return true;
    }

    @Override
    public boolean isSortFileShow() {
        return true;
    }

    private static final String TAG = "zyy---------";
    public static final int ALL_RECORD     = 0;
    public static final int ALARM_RECORD   = 1;
    public static final int GENERAL_RECORD = 2;
    private static final int MIN_UNIT = 10;
    private static final int HRS_UNIT = 60;

    /**
     * Created in initPlayer and used by almost every callback, so nothing that reaches it may run
     * before MyOnCreate finishes.
     */
    public DevRecordPlayer mRecordPlayer;   //播放器管理类
    private SeekBar         mPlayBackSb;//回看进度调
    private TextView mChangePlaySpeedTv;//改变播放速度的textview

    private RelativeLayout mSurface;
    private FragmentManager        mFragmentManager;
    private PlayBackByFileFragment mFileFragment;
    private PlayBackByTimeFragment mTimeFragment;
    private LinearLayout mToolbar;

    private ButtonCheck mBcAudio;
    private ButtonCheck mBcSnapshot;
    private ButtonCheck mBcStop;
    private RingProgressView mBcMontage;
    private ButtonCheck mBcFull;
    private ButtonCheck mBcAudioScr;
    private ButtonCheck mBcSnapshotScr;
    private ButtonCheck mBcStopScr;
    private RingProgressView mBcMontageScr;
    private ButtonCheck mBcFullScr;

    private TextView       mNoticeMessage;
    private ImageView      mIvShowNoticeMessage;
    private LinearLayout   mShowNoticeMessageLl;
    private ImageView      mIvInterval;
    private ImageView      mIvRecordTypeLogo;
    /**
     * True selects the minute interval on the timeline; see OnClicked.
     */
    private boolean        isHrs;
    private FrameLayout    mWndLayout;      // 录像回放 window布局
    private LinearLayout mBottomLayout;     // 底部时间轴和设置页面等布局
    /**
     * Layout params of the video window, edited in place to switch between full screen and the
     * windowed height kept in originalVideoHeight.
     */
    private ViewGroup.LayoutParams mWndLP;  // 録像回放 window布局参数，全屏或窗口 LayoutParams

    /**
     * Share target for the notice banner: 1 after a snapshot, 2 after a recording, 0 before
     * either.
     */
    private int      flag           = 0;
    private String   mSharePath;

    /**
     * Posts the delayed banner hide and the restart after playback ends; onDestroy removes all its
     * callbacks.
     */
    public Handler mHandler = new Handler();

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    private String mDevId;
    private int    mChnId;

    public  boolean isPlaying;
    private boolean isFullScreen;
    /**
     * Last progress value from the seek bar, read by onStopTrackingTouch to compute the seek
     * target.
     */
    private int     mFileSeekProgress;      // 移动seek到时间时的进度值
    /**
     * Tracks whether onShow or onHide ran last, for use when the hide manager has no views.
     */
    private boolean isPlayBackSbShow;       // 进度条是否显示
    private XTitleBar      mXtbTitle;

    private LinearLayout mFullLayout;
    private AutoHideManager        mViewHideManager;

    /**
     * Reset when the calendar opens and set by onDate; decides whether closing the dialog resumes
     * playback.
     */
    private boolean mHasChangeDate;

    private CheckBox mSmartPlaySwitch;

    private SwitchFishEyeView      mSwitchFishEyeView;

    /**
     * Window attributes taken once in MyOnCreate; onResume raises the brightness through them and
     * onStop restores the default.
     */
    private WindowManager.LayoutParams mWinLayoutParams;    //当前窗口的属性

    /**
     * Authenticates or wakes the device before playback and follows the activity lifecycle through
     * onResume, onStop and clear.
     */
    private IDRManager mIDRManager;//认证的IDRManager

    private ScreenOrientationManager mScreenOrientationManager;
    private CheckBox mRecordAlarm;   //报警录像
    private CheckBox mRecordRegular; //普通录像
    private Calendar mCalender;

    /**
     * Reads the start time, device id and channel from the intent, falling back to the current
     * time from mCalender, which must already exist. mPlayTimes holds year, month, day, hour,
     * minute and second in that order and is applied to mCalender later in startPlay.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        mPlayTimes = new int[6];

        mPlayTimes[0] = intent.getIntExtra("year", mCalender.get(Calendar.YEAR));
        mPlayTimes[1] = intent.getIntExtra("month", mCalender.get(Calendar.MONTH));
        mPlayTimes[2] = intent.getIntExtra("day", mCalender.get(Calendar.DATE));
        mPlayTimes[3] = intent.getIntExtra("hour", mCalender.get(Calendar.HOUR));
        mPlayTimes[4] = intent.getIntExtra("min", mCalender.get(Calendar.MINUTE));
        mPlayTimes[5] = intent.getIntExtra("sec", mCalender.get(Calendar.SECOND));
        mDevId = intent.getStringExtra("devId");
        mChnId = intent.getIntExtra("chnId", 0);
        // The fragments need the device and channel before any search result arrives.
        mFileFragment.setDevId(mDevId, 0, false);
        mTimeFragment.updateChnId(mChnId);
        SDBDeviceInfo info = DataCenter.getInstance().getDBDeviceInfo(mDevId);
        if (info != null) {
            mXtbTitle.setTitleText(info.getDevName());
        }

        // Lets onSeekToTime treat the first seek differently when the screen was opened from the
        // alarm picture viewer.
        fromActivity = intent.getStringExtra("fromActivity");

        isActDestroySleepDev = intent.getBooleanExtra("is_activity_destroy_sleep_dev", false);
    }

    private void initFishLayout() {
        FrameLayout.LayoutParams switchLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        // The fish-eye switch sits over the bottom-left of the video window and drives the player
        // directly; it is built after initPlayer because it needs mRecordPlayer.
        mSwitchFishEyeView = new SwitchFishEyeView(getApplication(), mRecordPlayer);
        mSwitchFishEyeView.setLayoutParams(switchLayoutParams);
        mWndLayout.addView(mSwitchFishEyeView);
    }

    private void initListener() {
        mXtbTitle.setLeftClick(new LeftClickListenerImpl());
        mXtbTitle.setRightIvClick(mDataPickClick);

        // Dragging the timeline shows a thumbnail for the seconds being passed over in the file
        // list and hides it when the drag stops.
        mTimeFragment.setOnTimeSeekBarListener(new PlayBackByTimeFragment.OnTimeSeekBarListener() {
            @Override
            public void onStartChanged() {
            }

            @Override
            public void onChanged(int seconds) {
                mFileFragment.showThumbByTime(seconds);
            }

            @Override
            public void onStopChanged() {
                mFileFragment.hideThumbByTime();
            }
        });

        // The activity itself serves as seek bar, checkbox touch and check, fragment and button
        // listener, so all these events arrive through the overrides above.
        mPlayBackSb.setOnSeekBarChangeListener(this);
        mRecordAlarm.setOnTouchListener(this);
        mRecordAlarm.setOnCheckedChangeListener(this);
        mRecordRegular.setOnTouchListener(this);
        mRecordRegular.setOnCheckedChangeListener(this);
        mFileFragment.setOnPlayBackListener(this);
        mFileFragment.setOnSpeedPlayBtnClickListener(this);
        mTimeFragment.setOnPlayBackListener(this);

        mBcAudio.setOnButtonClick(this);
        mShowNoticeMessageLl.setOnClickListener(this);
        mBcSnapshot.setOnButtonClick(this);
        mBcStop.setOnButtonClick(this);
        mBcMontage.setOnClickListener(this);
        mBcFull.setOnButtonClick(this);
        mBcAudioScr.setOnButtonClick(this);
        mBcSnapshotScr.setOnButtonClick(this);
        mBcStopScr.setOnButtonClick(this);
        mBcMontageScr.setOnClickListener(this);
        mBcFullScr.setOnButtonClick(this);

        mSmartPlaySwitch.setOnClickListener(this);
        mIvInterval.setOnClickListener(this);
        mViewHideManager.setOnAutoHideListener(this);

        ((ButtonCheck) findViewById(R.id.edit_download)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_cancle)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_share)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_select)).setOnButtonClick(this);
        // While a montage records, each ring update passes the ring's cut time to the player.
        mBcMontage.setOnUpdateViewListener(new RingProgressView.OnUpdateViewListener() {
            @Override
            public void onUpdateView() {
                mRecordPlayer.setRecordingTime(mBcMontage.getCutTimes());
            }
        });
    }

    private final IDRManagerCallBack<Boolean> mCreateCallBack = new IDRManagerCallBack<Boolean>() {
        @Override
        public void onStartWakeUp() {
        }

        @Override
        public void onSuccess(Boolean result) {
            // Playback begins only after the device has been authenticated or woken successfully.
            if (result) {
                startPlay();
            }
        }

        @Override
        public void onError(Message msg, MsgContent ex) {
            hideLoadingDialog();
            // Two error codes open the password dialog with numFlag 2 and a third with numFlag 1;
            // any other error shows a failure toast and closes the screen.
            if (msg.arg1 == -11301 || msg.arg1 == -11318) {// 密码不正确要重新认证
                passError(2, msg);
            } else if (msg.arg1 == -11302) {
                passError(1, msg);
            } else {
                ToastUtils.showShort(getApplicationContext(), "查询录像失败，请重试...");
                finish();
            }
        }

        @Override
        public void onFail(int error) {
            // Error 3 shows the message that the device is asleep and cannot be woken, then closes
            // every activity except a home activity class resolved by name through reflection, and
            // this one too.
            if (error == 3) {
                ToastUtils.showLong(PlayBackPortraitActivity.this, FunSDK.TS("DEV_SLEEP_AND_CAN_NOT_WAKE_UP"));
                ActivityUtils.finishOtherActivities((Class) ReflectUtils.reflect("com.jf.jlinkiot.mvp.view.base.HomeActivity").get());
                finish();
            }
        }
    };

    /**
     * Builds the title for the password error dialog from numFlag (2 or 1; any other value leaves
     * it empty) and shows the dialog on the current activity; a retry from the dialog calls
     * onPasswordRetry.
     */
    private void passError(int numFlag, Message msg) {
        String userID = "";
        if (numFlag == 2) {
            userID = FunSDK.TS("input_device_psd");
        } else if (numFlag == 1) {
            userID = FunSDK.TS("TR_Dlg_User_Exit_Title");
        }

        XMPromptDlg.onShowPasswordErrorDialog(BaseApplication.getInstance().getCurActive(),
                DataCenter.getInstance().getDBDeviceInfo(mDevId), msg.what, userID, numFlag, true, this::onPasswordRetry, true);
    }

    private void startPlay() {
        // Binds the player to the device channel's surface and restores the fish-eye switch before
        // choosing how to resume.
        mRecordPlayer.switchSurfaceView(mDevId, mChnId);
        mSwitchFishEyeView.setFishShow(mDevId, mChnId);
        mViewHideManager.show();
        if (mRecordPlayer.getPlayState() == 1) {
            pausePlayBack();
        } else {
            // A positive mCutPlayTimes means playback already reached a position, for example
            // before a password retry, so it seeks there instead of searching again.
            if (mCutPlayTimes > 0) {
                seekToTime(mCutPlayTimes);
            } else {
                //获取传来需播放录像的的年月日
                mCalender.set(mPlayTimes[0], mPlayTimes[1], mPlayTimes[2], mPlayTimes[3], mPlayTimes[4], mPlayTimes[5]);
                //根据是否勾选过滤条件再进行查询
                if (mRecordAlarm.isChecked() && mRecordRegular.isChecked()) {
                    searchFile(0);
                } else if (mRecordAlarm.isChecked()) {
                    searchFileByType(0, 0, 12, 8, 18);
                } else if (mRecordRegular.isChecked()) {
                    searchFileByType(0, 17, 7);
                }
            }
        }
    }

    private void quitFullScreen() {
        // Hiding, removing the full-screen bar and showing again takes that bar out of auto-hide
        // before the normal controls come back.
        mViewHideManager.hide();
        mViewHideManager.removeView(mFullLayout);
        mViewHideManager.show();
        mWndLP.width = mScreenWidth;
        // Restores the windowed height recorded by setFullScreen before it switched to
        // MATCH_PARENT.
        mWndLP.height = originalVideoHeight;
        isFullScreen = false;
        FrameLayout.LayoutParams switchLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(switchLayoutParams);
        mToolbar.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
        mXtbTitle.setRightVisible(View.VISIBLE);
        mTimeFragment.changeInterval(isHrs ? MIN_UNIT : HRS_UNIT);
        mTimeFragment.updateTime(mTimeFragment.getTimes());
        dealWithVideoScale();
    }

    /**
     * 视频查询失败
     */
    @Override
    public void searchError(Message msg, MsgContent ex) {
        // One error code shows the no SD card message and closes the screen; every other error
        // goes to ErrorManager.
        if (msg.arg1 == -70153) {
            ToastUtils.showShort(BaseApplication.getInstance(), getString(R.string.device_settings_none_SDcard));
            finish();
        } else {
            ErrorManager.Instance().ShowError(msg.what, msg.arg1, ex.str, false);
        }
    }

    //播放/查询 中间进度当前值
    private int mCutPlayTimes;

    /**
     * 开始动态拖动
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, the bubble indicator appears and auto-hide is paused so the controls
        // cannot vanish under the finger.
        if (seekBar.getId() == R.id.playback_progress_sb || seekBar.getId() == R.id.sb_alarm_pic_video) {
            ((BubbleSeekBar) seekBar).showIndicator(0);
            mViewHideManager.setAutoHide(false);
        }
    }

    /**
     * 结束动态拖动
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.playback_progress_sb || seekBar.getId() == R.id.sb_alarm_pic_video) {
            // The drop position becomes a time inside the current file; for a file from 3600 to
            // 7200 at progress 25 it is 25 * 3600 / 100 = 900, so the seek goes to 4500. Without a
            // playing file nothing happens, and auto-hide stays paused.
            H264_DVR_FILE_DATA data = mFileFragment.getCurPlayFileData();
            if (data != null) {
                long startTime = data.getLongStartTime();
                long endTime = data.getLongEndTime24Hours();

                long startSecond = mFileSeekProgress * (endTime - startTime) / 100;

                seekToTime((int) (startSecond + data.getLongStartTime()));
                mViewHideManager.setAutoHide(true);
                mViewHideManager.show();
                ((BubbleSeekBar) seekBar).hideIndicator();
            }
        }
    }


    private int mPlayTimes[];

    private void initPlayer() {
        H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
        // The find info carries the calendar's date with a one-based month, while the channel
        // comes from DataCenter's current channel rather than mChnId.
        info.st_2_startTime.st_0_dwYear = mCalender.get(Calendar.YEAR);
        info.st_2_startTime.st_1_dwMonth = mCalender.get(Calendar.MONTH) + 1;
        info.st_2_startTime.st_2_dwDay = mCalender.get(Calendar.DAY_OF_MONTH);
        info.st_0_nChannelN0 = DataCenter.getInstance().getCurChnId();
        info.st_6_StreamType = 0;
        // The player reports searches, play info, state, gestures, end of play, end of buffering
        // and saved media back to this activity through the listeners that follow.
        mRecordPlayer = new DevRecordPlayer(this, 1, mSurface, info, mDevId);
        mRecordPlayer.setOnSearchResultListener(this);
        mRecordPlayer.setOnPlayInfoListener(this);
        mRecordPlayer.setOnPlayStateListener(this);
        mRecordPlayer.setOnViewSimpleGestureListener(this);
        mRecordPlayer.setPlayEndListener(this);
        mRecordPlayer.setVideoBufferEndListener(this);
        mRecordPlayer.setMediaSaveListener(this);
    }

    private void initView() {
        mViewHideManager = new AutoHideManager();
        mFragmentManager = getSupportFragmentManager();
        mFileFragment = (PlayBackByFileFragment) mFragmentManager.findFragmentById(R.id.record_by_file_fragment);
        mTimeFragment = (PlayBackByTimeFragment) mFragmentManager.findFragmentById(R.id.record_by_time_fragment);
        mToolbar = (LinearLayout) findViewById(R.id.playback_controls_layout);
        mBcAudio = (ButtonCheck) findViewById(R.id.playback_voice);
        // 底部时间轴和设置页面等布局
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_rl);
        mNoticeMessage = (TextView) findViewById(R.id.tv_show_notice_message);
        mNoticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0));
        mShowNoticeMessageLl = (LinearLayout) findViewById(R.id.ll_show_notice_message);
        mIvShowNoticeMessage = (ImageView) findViewById(R.id.iv_show_notice_message);
        mRecordRegular = (CheckBox) findViewById(R.id.record_regular);
        mRecordAlarm = (CheckBox) findViewById(R.id.record_alarm);
        mBcSnapshot = (ButtonCheck) findViewById(R.id.playback_takephoto);
        mBcStop = (ButtonCheck) findViewById(R.id.playback_stop);
        mBcMontage = (RingProgressView) findViewById(R.id.playback_montage);
        mBcFull = (ButtonCheck) findViewById(R.id.playback_full);
        mBcAudioScr = (ButtonCheck) findViewById(R.id.playback_voice_scr);
        mBcSnapshotScr = (ButtonCheck) findViewById(R.id.playback_takephoto_scr);
        mBcStopScr = (ButtonCheck) findViewById(R.id.playback_stop_scr);
        mBcMontageScr = (RingProgressView) findViewById(R.id.playback_montage_scr);
        mBcFullScr = (ButtonCheck) findViewById(R.id.playback_scr_scr);
        mBcFullScr.setVisibility(View.VISIBLE);
        findViewById(R.id.playback_full_line).setVisibility(View.VISIBLE);
        mFullLayout = (LinearLayout) findViewById(R.id.playback_controls_layout_scr);
        mXtbTitle = (XTitleBar) findViewById(R.id.playback_title);
        mIvInterval = (ImageView) findViewById(R.id.remoteplay_interval_iv);
        // 录像回放 window布局
        mWndLayout = (FrameLayout) findViewById(R.id.layout_wnd);
        // Holding the window's layout params lets full screen switch by editing this one object.
        mWndLP = mWndLayout.getLayoutParams();
        llPlaySpeed = findViewById(R.id.ll_play_speed);
        mSurface = (RelativeLayout) findViewById(R.id.mywndviews);
        mSmartPlaySwitch = (CheckBox) findViewById(R.id.smart_play_switch);
        findViewById(R.id.edit_share).setVisibility(View.GONE);
        mPlayBackSb = (SeekBar) findViewById(R.id.playback_progress_sb);
        mChangePlaySpeedTv = (TextView) findViewById(R.id.change_play_speed_tv);

        mIvRecordTypeLogo = (ImageView) findViewById(R.id.iv_record_type);
        mIvRecordTypeLogo.setImageResource(R.drawable.sd_card);
    }

    /**
     * 开始或停止剪辑录像
     */
    private void montage() {
        // A recording shorter than the player's minimum is kept running and only a toast is shown;
        // a long enough one is stopped, announced with the notice banner when it is an mp4, and
        // marked as the video to share.
        if (mRecordPlayer.isRecord()) {
            if (mRecordPlayer.isRecordOverMinTime()) {
                mSharePath = mRecordPlayer.stopRecord();
                if (mSharePath != null) {
                    if (mSharePath.endsWith(".mp4")) {
                        showOperateMsg(true, mSharePath, "montage_notice");
                    }
                    mBcMontage.onStop();
                    mBcMontageScr.onStop();
                    flag = 2;//视频
                    mRecordPlayer.setRecording(false);
                }
            } else {
                ToastUtils.showShort(getBaseContext(), getString(R.string.player_video_snap_camera_time));
            }
        } else {
            // Both record rings and the recording flag change only when the player actually starts
            // recording.
            if (mRecordPlayer.startRecord(BaseApplication.PATH_VIDEO)) {
                mBcMontage.onStart();
                mBcMontageScr.onStart();
                mRecordPlayer.setRecording(true);
            }
        }
    }

    /**
     * 显示日期的dialog
     */
    public void showCalendarDlg() {
        // The dialog is shown before the player pauses; isPlaying records whether playback was
        // running when the dialog opened.
        mHasChangeDate = false;
        CalendarDlg selectCalendarDlg = new CalendarDlg(this, mCalender, GetCurDevId(), "h264", 0, 0, false);
        selectCalendarDlg.setOnCalendarListener(this);
        selectCalendarDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mHasChangeDate) resumePlayBack();
            }
        });
        selectCalendarDlg.onShow();

        // The calendar is used in windowed mode, so full screen is left first.
        if (isFullScreen) {
            fullScreen();
        }
        isPlaying = mRecordPlayer.getPlayState() == 0;
        mRecordPlayer.videoPause();
    }

    /**
     * 显示或隐藏底部文件菜单
     */
    public void showFileMenu() {
        // Flips the bottom file menu and always pauses the video, even when the menu closes.
        findViewById(R.id.playback_bottom_menu).setVisibility(findViewById(R.id.playback_bottom_menu).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mRecordPlayer.videoPause();
    }

    /**
     * 恢复播放
     */
    public void resumePlayBack() {
        mRecordPlayer.videoResume();
    }

    /**
     * 暂停播放
     */
    public void pausePlayBack() {
        mRecordPlayer.pause();
    }

    /**
     * 远程查询符合条件录像
     *
     * @param second 秒
     * @param files  文件类型
     */
    private void searchFileByType(int second, int... files) {
        showLoadingDialogWithContent(FunSDK.TS("Searching"));
        // The calendar's date and time are copied into fields, then the device search gets a
        // one-based month; the file fragment receives the same date, offset and type values so the
        // list matches the timeline.
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);
        mHour = mCalender.get(Calendar.HOUR);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);
        mRecordPlayer.searchFileByTime(new int[]{
                mYear, mMonth + 1, mDay
        }, files);
        mFileFragment.onUpdateTime(mDevId, mChnId, mCalender.getTime(), second, files);
    }

    /**
     * 远程查询所有录像文件
     */
    private void searchFile(int second) {
        showLoadingDialogWithContent(FunSDK.TS("Searching"));
        mYear = mCalender.get(Calendar.YEAR);
        mMonth = mCalender.get(Calendar.MONTH);
        mDay = mCalender.get(Calendar.DAY_OF_MONTH);
        // Same as searchFileByType but with no type filter.
        mHour = mCalender.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalender.get(Calendar.MINUTE);
        mSecond = mCalender.get(Calendar.SECOND);
        mRecordPlayer.searchFileByTime(new int[]{
                mYear, mMonth + 1, mDay
        });
        mFileFragment.onUpdateTime(mDevId, mChnId, mCalender.getTime(), second);
    }

    /**
     * 播放回看
     *
     * @param seekForTime
     */
    private void seekToTime(int seekForTime) {
        // Puts the timeline in scroll mode so onPlayInfo will move it. FunSDK.ToTimeType builds a
        // value for midnight of the selected date, and the player gets both the offset and the
        // offset plus that value.
        mTimeFragment.setScroll(true);
        int time = FunSDK.ToTimeType(new int[]{mCalender.get(Calendar.YEAR), mCalender.get(Calendar.MONTH) + 1, mCalender.get(Calendar.DAY_OF_MONTH), 0, 0, 0});
        mRecordPlayer.seekToTime(seekForTime, seekForTime + time, null);
        mTimeFragment.setSecond(0);
    }

    /**
     * 显示操作结果提示（截图或剪辑）
     *
     * @param visible 是否显示播放按钮
     * @param path    文件路径
     */
    private void showOperateMsg(boolean visible, String path, String message) {
        //图片路径不为空
        if (path != null) {
            // The thumbnail frame is shown in both branches; a path also loads the image, and the
            // play overlay appears only for recordings.
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
            SetViewVisibility(R.id.iv_show_play_btn, visible ? View.VISIBLE : View.GONE);
            BitmapUtils.showImage(this, mIvShowNoticeMessage, path);
        } else {
            SetViewVisibility(R.id.fl_show_notice_img, View.VISIBLE);
        }
        mNoticeMessage.setText(FunSDK.TS(message));
        if (mShowNoticeMessageLl.getVisibility() == View.VISIBLE) {
            mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        } else {
            mShowNoticeMessageLl.setVisibility(View.VISIBLE);
        }
        // The banner hides itself five seconds later; each call posts its own delayed hide.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShowNoticeMessageLl.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * 改变声音
     *
     * @return boolean
     */
    private boolean changeAudio() {
        // Sound can only be toggled in play state 0; in any other state a hint is shown and false
        // tells the caller not to update the twin button.
        if (mRecordPlayer.getPlayState() != 0) {
            ToastUtils.showShort(this, getString(R.string.player_video_operate_need_started));
            return false;
        }
        if (mRecordPlayer.isVoice())
            mRecordPlayer.closeVoice();
        else
            mRecordPlayer.openVoice();
        return true;
    }

    /**
     * Returns the toolbar's x, y and height, which PlayBackGuideHover uses to place its guide over
     * the toolbar.
     */
    private float[] getToolBarLoc() {
        float toolbarX = mToolbar.getX();
        float toolbarY = mToolbar.getY();
        float[] floats = new float[3];
        floats[0] = toolbarX;
        floats[1] = toolbarY;
        floats[2] = mToolbar.getHeight();
        return floats;
    }

    private void showFistUseHover() {
        PlayBackGuideHover playBackGuideHover = new PlayBackGuideHover(PlayBackPortraitActivity.this, getToolBarLoc());
        playBackGuideHover.showHover();
    }

    private class LeftClickListenerImpl implements XTitleBar.OnLeftClickListener {
        /**
         * Back first leaves full screen; only in windowed mode does it close the screen.
         */
        public void onLeftclick() {
            if (isFullScreen) {
                fullScreen();
                return;
            }
            finish();
        }
    }

    XTitleBar.OnRightClickListener mDataPickClick = new XTitleBar.OnRightClickListener() {

        public void onRightClick() {
            showCalendarDlg();
        }
    };

    @Override
    public void videoBufferEnd(MsgContent msg) {
        Log.i(TAG, "videoBufferEnd");
        // Once buffering ends the video is playing, so the stop buttons switch to their playing
        // value and the fish-eye switch matches the stream.
        mBcStop.setBtnValue(1);
        mBcStopScr.setBtnValue(1);

        if (mRecordPlayer.isFishSW360()) {
            mSwitchFishEyeView.show360VR();
        } else if (mRecordPlayer.isFishSW180()) {
            mSwitchFishEyeView.show180VR();
        }

        // The windowed height is measured only the first time, so later full-screen changes cannot
        // overwrite it with the full-screen height.
        if (originalVideoHeight == 0) {
            originalVideoHeight = mWndLayout.getHeight();
        }

        dealWithVideoScale();
    }

    /**
     * 按播放器比例调整画面大小
     */
    private void changeSurface() {
        ViewGroup.LayoutParams layoutParams = mSurface.getLayoutParams();
        // Fits the surface inside the window while keeping the player's ratio. A 1080 by 600
        // window has ratio 1.8, above 16/9, so the height stays 600 and the width becomes 1066; a
        // narrower window keeps its width and takes the height from the ratio instead.
        if (mWndLayout.getWidth() * 1.0f / mWndLayout.getHeight() > mRecordPlayer.getScale()) {
            layoutParams.height = mWndLayout.getHeight();
            layoutParams.width = (int) (mWndLayout.getHeight() * mRecordPlayer.getScale());
        } else {
            layoutParams.width = mWndLayout.getWidth();
            layoutParams.height = (int) (mWndLayout.getWidth() / mRecordPlayer.getScale());
        }

        mSurface.requestLayout();
    }


    private String fromActivity = "";

    @Override
    public void onSeekToTime(Class clz, int timeStamp) {
        // Seeks that arrive after the screen started finishing are ignored.
        if (isFinishing()) return;

        // Coming from the alarm picture viewer, the first seek is replaced by the start of the
        // file that holds the intent's hour, minute and second; 14:30:05 gives 14 * 3600 + 30 * 60
        // + 5 = 52205. The size check skips an index past the list, and clearing fromActivity
        // makes this happen once.
        if (AlarmPicViewActivity.class.getSimpleName().equals(fromActivity)) {
            PlayBackByFileModel model = mFileFragment.getmModel();
            int seekTimestamp = mPlayTimes[3] * 3600 + mPlayTimes[4] * 60 + mPlayTimes[5];
            int index = model.seekFilePosition(seekTimestamp);
            if (mFileFragment.getmModel().mList.size() > index) {
                timeStamp = (int) mFileFragment.getmModel().mList.get(index).getLongStartTime();
            }
            fromActivity = null;
        }

        seekToTime(timeStamp);

        // A seek from the file list resets the progress bar and moves the timeline; a seek from
        // elsewhere updates the file list instead.
        if (clz == mFileFragment.getClass()) {
            mPlayBackSb.setProgress(0);
            mTimeFragment.updateTime(timeStamp);
        } else {
            mFileFragment.onUpdateTime(timeStamp);
        }
    }


    public void showFileMenu(boolean showMenu) {
        SetViewVisibility(R.id.playback_bottom_menu, showMenu ? View.VISIBLE : View.GONE);
        // Both showing and hiding the menu pause the video.
        mRecordPlayer.videoPause();
    }

    @Override
    public void onDestroy() {
        // Clearing the position keeps a later startPlay from seeking to an old time.
        mCutPlayTimes = 0;
        mIDRManager.clear();
        // When the intent asked for it, the device is queued to sleep and removed from the set of
        // devices being played.
        if (isActDestroySleepDev) {
            IDRManager.addToSleepQueue(this, mDevId);
            IdrDefine.exitPlayDevices(GetCurDevId());
        }

        if (null != mRecordPlayer) {
            mRecordPlayer.destroy();
            mRecordPlayer.onDestroy();
        }

        if (mScreenOrientationManager != null) {
            mScreenOrientationManager.release(this);
        }

        // Drops pending banner hides and restart seeks so none of them run after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mRecordPlayer.videoPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // The IDR manager is told on restart and again in onResume.
        mIDRManager.onResume();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIDRManager.onResume();
        // With the auto-brightest setting on, the window is set slightly above the system
        // brightness, capped at 1; a system value of 204 gives 204 / 255 = 0.8, then 0.9.
        if (SPUtil.getInstance(this).getSettingParam("is_auto_brightest", false)) {
            int systemBrightness = XUtils.getSystemBrightness(this);
            float brightness = systemBrightness / 255F;
            mWinLayoutParams.screenBrightness = Math.min(brightness + 0.1f, 1.0f);
            getWindow().setAttributes(mWinLayoutParams);
        }
    }

    /**
     * 拖动触发
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Every change, user or programmatic, is remembered for onStopTrackingTouch.
        mFileSeekProgress = progress;
        if (fromUser) {
            H264_DVR_FILE_DATA data = mFileFragment.getCurPlayFileData();
            if (data != null) {
                // During a drag the bubble shows the clock time for the thumb; at progress 50 in a
                // file from 3600 to 7200 it shows the time for 3600 + 1800 seconds.
                int second = (int) (progress * (data.getLongEndTime24Hours() - data.getLongStartTime())) / 100;
                ((BubbleSeekBar) seekBar).moveIndicator(TimeUtils.formatTimesV3(((int) data.getLongStartTime()) + second));
            }
        }
    }

    //长按|短按快进的文本提示
    private LinearLayout llPlaySpeed;

    /**
     * 当手指松开时，可以播放视频了
     *
     * @param ev
     */
    @Override
    public void onLongPressCancel(MotionEvent ev) {
        // Lifting the finger after a long press hides the speed hint, returns to normal speed and
        // refreshes the file list.
        llPlaySpeed.setVisibility(View.GONE);
        mRecordPlayer.setPlaySpeed(0);
        mChangePlaySpeedTv.setVisibility(View.GONE);
        mFileFragment.refreshAdapter();
    }

    @Override
    protected void onStop() {
        // A brightness of -1 hands control back to the system, undoing the override from onResume.
        mWinLayoutParams.screenBrightness = -1f;
        getWindow().setAttributes(mWinLayoutParams);
        mIDRManager.onStop();
        mRecordPlayer.stop();
        super.onStop();
    }

    @Override
    protected void permissionForbidden(@Nullable Permission permission) {

    }

    @Override
    protected void permissionGranted(@Nullable Permission permission) {

    }

    @Override
    protected void permissionResult(boolean success, @Nullable Permission permission) {
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        // Order matters: mCalender must exist for initData, initView must find the fragments and
        // title bar that initData uses, initData supplies mDevId for initPlayer, and the player
        // must exist before the fish-eye view and the listeners.
        setContentView(R.layout.activity_remote_playback_portrait);
        mCalender = Calendar.getInstance();
        initView();
        initData();
        initPlayer();
        initFishLayout();
        initListener();

        // Playback starts only from mCreateCallBack after the IDR manager reports success.
        mIDRManager = new IDRManager(this, mDevId);
        mIDRManager.onCreate(mCreateCallBack);
        mWinLayoutParams = getWindow().getAttributes();
    }

    private boolean isActDestroySleepDev;

    //    回放结束后的回调
    @Override
    public void onPlayEnd() {
        // Restarts at most once per minute: the first end records the time and restarts; an end
        // within 60 seconds of it is ignored; a later end clears the time and restarts, so the
        // next end records again.
        if (playEndTime == -1) {
            playEndTime = System.currentTimeMillis();
        } else {
            long time = System.currentTimeMillis() - playEndTime;
            if (time < 60 * 1000) {
                //防止循环播放
                return;
            } else {
                playEndTime = -1;
            }
        }
        ToastUtils.showShort(this, FunSDK.TS("Play_completed_restart"));
        mSwitchFishEyeView.hidden360VR();
        mSwitchFishEyeView.hidden180VR();
        // The player is released and both audio buttons cleared; one second later playback starts
        // again from offset 0 with the speed hint hidden.
        mRecordPlayer.destroy();
        mBcAudio.setBtnValue(0);
        mBcAudioScr.setBtnValue(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPlaySpeed.setVisibility(View.GONE);
                seekToTime(0);
            }
        }, 1000);

    }

    private void fullScreen() {
        if (isFullScreen) {
            quitFullScreen();
        } else {
            setFullScreen();
        }
    }

    /**
     * 设置视频全屏
     */
    private void setFullScreen() {
        mViewHideManager.setAutoHide(false);
        // Full screen puts its own control bar into auto-hide with slide animations and turns
        // auto-hide off.
        mViewHideManager.addView(mFullLayout, R.anim.bottom_in, R.anim.bottom_out);
        mViewHideManager.show();
        //文件菜单显示时先关闭菜单并清空选择
        if (GetViewVisibility(R.id.playback_bottom_menu) == View.VISIBLE) {
            showFileMenu(false);
            mFileFragment.changeMode(0);
            mFileFragment.selectedAllFile(false);
            ((ButtonCheck) findViewById(R.id.edit_select)).setBtnValue(0);
        }
        // The current windowed height is kept for quitFullScreen and dealWithVideoScale before the
        // window switches to MATCH_PARENT.
        originalVideoHeight = mWndLayout.getHeight();
        mWndLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWndLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mToolbar.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
        isFullScreen = true;
        FrameLayout.LayoutParams switchLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START);
        mSwitchFishEyeView.setLayoutParams(switchLayoutParams);
        dealWithVideoScale();
    }

    private void dealWithVideoScale() {
        // In full screen the video takes the screen size. In windowed mode mWndScale is recomputed
        // from the window width and stored height, and the player gets its own ratio plus a target
        // size built from that width and height.
        if (isFullScreen) {
            mRecordPlayer.changeVideoSize(XUtils.getScreenWidth(this), XUtils.getScreenHeight(this));
        } else {
            mWndScale = mWndLayout.getWidth() * 1.0f / originalVideoHeight;
            if (mWndScale > mRecordPlayer.getScale()) {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1,
                        (int) (originalVideoHeight * mWndScale), originalVideoHeight);
            } else {
                mRecordPlayer.changeSurfaceViewRatio(mRecordPlayer.getScale(), 1,
                        mWndLayout.getWidth(), (int) (mWndLayout.getWidth() / mWndScale));
            }
        }

    }

    /**
     * -1 means no recent end of play; otherwise it holds the time onPlayEnd last recorded.
     */
    private long playEndTime = -1;
    /**
     * Windowed video height, 0 until videoBufferEnd or setFullScreen measures the window.
     */
    private int originalVideoHeight;
}
