/*
 * Declares the three roles of the alarm picture and video screen. There is a view that the
 * presenter calls back, a presenter that holds search, deletion, download and playback state, and
 * the set of callbacks coming from the list adapter. Results of asynchronous work reach the view
 * as success flags or state arguments, not as return values. The presenter's getters expose its
 * current selection for the view to read.
 */
package com.sydevia.activity.alarm.contract;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.lib.sdk.bean.cloudmedia.CloudMediaFilesBean;
import com.lib.sdk.struct.SDK_FishEyeFrame;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 报警图片/视频展示：界面、Presenter和列表适配器回调
 */
public interface AlarmPicVideoShowContract {
    /**
     * Implemented by the screen. Besides receiving results, it supplies the Context and the
     * currently selected alarm to the presenter.
     */
    interface IAlarmPicVideoView {
        Context getContext();
        void showWaiting(boolean isShow);
        void showPlayCtrlBar();
        void updateView();
        /**
         * Each outcome arrives as a boolean, so the view shows success or failure without reading
         * presenter state.
         */
        void onUpdateSearchResult(boolean isSearchSuccess);
        void onUpdateDeleteResult(boolean isDeleteSuccess);
        /**
         * Carries both the text to show and an int state; the meaning of the state values is set
         * by the implementations.
         */
        void onUpdateDownloadResult(String showText, int downloadState);
        void onDevLoginResult(boolean isSuccess, int errId);
        AlarmPicVideoInfo getCurSelAlarmInfo();
        void videoBufferEnd();
        void onFrameCallBack(SDK_FishEyeFrame frame);
        void onPlayState(int playState);
        void onPlayProgress(int curPos, int curTime, int totalTime);
        void onShowBuyCloudServerUI(boolean isNeedBuy, boolean isMoreChn);
        void onDoubleClick(View view, MotionEvent ev);
        boolean isSharingVideo();
        void onShareSearchResult();
    }

    /**
     * The screen's logic. Commands return void or a boolean, and the other methods report the
     * presenter's current device, date, channel and playback state.
     */
    interface IAlarmPicVideoPresenter {
        void checkDevLogin();
        void continueToSearchAlarmInfo(int curSelPos);
        void deleteAlarmMsg(AlarmPicVideoInfo deleteAlarmInfo);
        /**
         * Takes a HashMap, so each Integer key appears at most once; adding the same key twice
         * leaves only one alarm to delete.
         */
        void deleteAlarmMsgs(HashMap<Integer, AlarmPicVideoInfo> deleteAlarmInfos);
        void destroyPlay();
        boolean downloadRecord();
        List<AlarmPicVideoInfo> getAlarmInfos(String selectAlarmType, int chnId);
        List<CloudMediaFilesBean> getAlarmVideos();
        int getCloudState();
        int getDevElectricity(String info);
        String getDevId();
        int getDevType();
        Calendar getSearchCalendar();
        int getSelectedAlarmChnId();
        String getSelectedAlarmType();
        List<Date> getSelectedDates();
        int getSelectedDayNum();
        int getShowFirstPicOrVideoPos();
        boolean initPicOrVideoByAlarmTime(String alarmTime);
        void initRecordPlayer(Context context, ViewGroup viewGroup);
        boolean isNVRCloud();
        boolean isPlayBtnShow();
        boolean isPlayViewCreated();
        boolean isRecordFileDownload();
        boolean isSearching();
        void pausePlay();
        boolean playAndPause();
        void playImage(ImageView imageView);
        void release();
        /**
         * Two overloads: one with only a calendar, and one that also takes selectedDayNum.
         */
        void searchAlarmInfo(Calendar calendar);
        void searchAlarmInfo(Calendar calendar, int selectedDayNum);
        /**
         * These two return booleans, letting the caller know whether the search was carried out.
         */
        boolean searchAlarmInfoPlusEndTime();
        boolean searchAlarmInfoReduceEndTime();
        boolean searchAlarmVideo(String alarmTime, int chnId);
        void setDevId(String devId);
        void setDevType(int devType);
        void setEditEnable(boolean isEdit);
        void setNeedPlayFirstVideo(boolean isNeed);
        void setSelectedAlarmChnId(int chnId);
        boolean setVoice(boolean isOpen);
        void stopPlay();
        void updateAlarmInfo();
        void updateChnCloudState(int chnId);
    }

    /**
     * Callbacks raised by the list adapter. Item clicks carry a clickType and a position, and
     * deletion passes both the alarm and its position.
     */
    interface IAlarmPicVideoAdapter {
        void onItemAlarmPicVideoClick(View view, int clickType, int pos);
        void onItemAlarmMsgDelete(View view, AlarmPicVideoInfo alarmPicVideoInfo, int pos);
        void onShowAlarmOriginalPic(int pos);
        void onChangeItemAllSelected(boolean isAllSelected);
        void onChangeEditEnable(boolean isEditEnable);
    }
}
