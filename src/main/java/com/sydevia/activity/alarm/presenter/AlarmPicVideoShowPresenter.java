/*
 * Fetches a device's alarm messages day by day, groups them by date, filters them for the view,
 * deletes them in batches, and plays or downloads the cloud recording around a chosen alarm.
 * searchAlarmInfo queues one entry per day, and searchAlarmInfoByDayQueue sends the head entry as
 * an SDK request. Each reply reaches OnFunSDKResult and then dealWithSearchAlarmResult, which
 * parses and sorts the messages and keeps asking for older ones until 150 are held or the queue
 * runs out; then the view is told to call getAlarmInfos. mAlarmInfoList is shared by the search,
 * filter and delete paths and is locked while changed. setDevId must run before searching, and
 * initRecordPlayer must run before the list is filtered or playback starts.
 */
package com.sydevia.activity.alarm.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.basic.G;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.base.DownloadTaskActivity;
import com.jf.arms.service.push.JLinkPushManager;
import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.bean.HandleConfigData;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.alarm.AlarmGroup;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.lib.sdk.bean.alarm.AlarmPicVideoInfo;
import com.lib.sdk.bean.alarm.SearchAlarmInfo;
import com.lib.sdk.bean.cloudmedia.CloudMediaFileInfoBean;
import com.lib.sdk.bean.cloudmedia.CloudMediaFilesBean;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.manager.device.idr.IDRManager;
import com.manager.sysability.OnSysAbilityResultListener;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.ErrorManager;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.mobile.utils.XUtils;
import com.ui.media.PlayerAttribute;
import com.ui.media.VideoWndCtrl;
import com.xm.csee.R;
import com.xm.device.idr.entity.CallRecord;
import com.xm.device.idr.model.IDRCallRecordModel;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.activity.alarm.contract.AlarmPicVideoShowContract;
import com.sydevia.data.DownloadInfo;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.media.playback.CloudRecordPlayer;
import com.sydevia.media.playback.RecordPlayerAttribute;
import com.sydevia.media.playback.SearchFile;
import com.sydevia.service.VideoDownLoadService;
import com.sydevia.utils.DataUtils;
import com.sydevia.utils.Define;
import com.sydevia.utils.FileUtils;
import com.sydevia.utils.FishEyeParamsCache;
import com.sydevia.xinterface.OnPlayInfoListener;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.OnUserFrameListener;
import com.sydevia.xinterface.VideoBufferEndListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 报警消息列表查询、删除等操作
 */
public class AlarmPicVideoShowPresenter implements IFunSDKResult, AlarmPicVideoShowContract.IAlarmPicVideoPresenter, OnPlayInfoListener, SearchFile.OnSearchResultListener, OnPlayStateListener {

    /**
     * Cloud storage state worked out in setDevId: 0 not supported, 3 supported but not normal, 1
     * enabled and not expired, 2 enabled but expired; it is left unchanged when the service is
     * normal but not enabled.
     */
    private int mCloudState;
    /**
     * While true, playRecord refuses to start and setEditEnable stops any running playback.
     */
    private boolean mIsEditEnable;
    /**
     * Raw search results, one AlarmGroup per date string, newest date first after each reply is
     * sorted; shared with the delete path and locked while changed.
     */
    private List<AlarmGroup> mAlarmInfoList;
    /**
     * Rows for the view, rebuilt from mAlarmInfoList by dealWithAlarmInfoList using the current
     * type and channel filters.
     */
    private List<AlarmPicVideoInfo> mAlarmPicVideoInfos;
    private AlarmPicVideoShowContract.IAlarmPicVideoView mIAlarmPicVideoView;
    private SysAbilityManager mSysAbilityManager;

    /**
     * Highest number of cloud channels the device allows, read from the ability map; -1 means the
     * map gave no such value, and updateChnCloudState then never treats the limit as reached.
     */
    private int mMaxChannel = -1;

    /**
     * Set by isRecordFileDownload from the selected alarm, so it only reflects the last alarm
     * checked.
     */
    private String mCurrentRecordFile;  //当前录像路径
    private String mCurrentThumbFile;   //当前缩略图路径

    /**
     * Selected day; each queued search day is an offset from it, and playRecord falls back to its
     * 23:59:59 when an end time is missing.
     */
    private Calendar mSearchCalendar; //选中的日历

    /**
     * Upper bound for mSelectedDayNum, enforced by searchAlarmInfoPlusEndTime.
     */
    public static final int SEARCH_DAYS = 7;

    /**
     * Number of days, counting back from mSearchCalendar, that searchAlarmInfo queues; kept within
     * 1..SEARCH_DAYS by the plus and reduce methods.
     */
    private int mSelectedDayNum = SEARCH_DAYS;

    /**
     * Items from the last delete request, kept until the final delete reply so
     * deleteAlarmInfoResult knows which AlarmInfo objects to drop.
     */
    private List<AlarmPicVideoInfo> mTempDeleteAlarmInfos;

    /**
     * Id returned by FunSDK.GetId for this receiver; it is passed to every FunSDK and MpsClient
     * request here.
     */
    private int mUserId;

    private String mDevId;

    private int mDevType;

    /**
     * Alarm event filter; null or empty means every type matches, and checkDevLogin resets it to
     * null.
     */
    private String mSelectAlarmType;

    /**
     * Channel filter for both the request and the rows; -1 means all channels.
     */
    private int mChnId = -1;

    /**
     * Per-channel cloud enable flags, split on "_" from the ability map; index i pairs with
     * mExpirationTimesChn[i].
     */
    private String[] mVideoEnableChn;       // 是否开启云服服

    /**
     * Per-channel expiry values in epoch seconds, compared against currentTimeMillis / 1000.
     */
    private String[] mExpirationTimesChn;   // 到期时间

    /**
     * True from sending a search until dealWithSearchResult; continueToSearchAlarmInfo and
     * getShowFirstPicOrVideoPos do nothing while it is set.
     */
    private boolean mIsSearching;

    /**
     * Searching goes on until the groups hold at least this many messages in total.
     */
    private static final int SEARCH_MIN_COUNT = 150;
    /**
     * When fewer rows than this pass the filters, getAlarmInfos fetches the next queued day.
     */
    private static final int SHOW_MIN_COUNT = 30;
    /**
     * Delete ids are sent in packets of at most this many.
     */
    private static final int DELETE_SEND_DATA_MAX_COUNT = 50;

    //查询报警信息的队列
    private Queue<SearchAlarmInfo> mSearchAlarmInfoQueue;

    /**
     * Alarm time the view asked to open first; getShowFirstPicOrVideoPos looks for the row with
     * this exact time.
     */
    private String mShowPicOrVideoAlarmTime;

    /**
     * Makes getShowFirstPicOrVideoPos return a position once per search; it is reset by each new
     * search.
     */
    private boolean mIsNeedPlayFirstVideo = true;

    private CloudRecordPlayer mRecordPlayer;

    /**
     * Start of the part already shown, as "yyyy-MM-dd HH:mm:ss"; onPlayInfo ignores callbacks at
     * or before it, and searchResult uses it to pick the cloud file.
     */
    private String mCurPlayTime;

    /**
     * Chooses per-day queued searching over the single searchAlarmInfoAll request;
     * dealWithSearchAlarmResult only continues paging when it is true.
     */
    private boolean mIsCloudVidNormal;

    /**
     * Cloud file being played; onPlayInfo measures progress against its start and end times.
     */
    private CloudMediaFileInfoBean mCurPlayMediaFileInfo;

    public AlarmPicVideoShowPresenter(AlarmPicVideoShowContract.IAlarmPicVideoView iAlarmPicVideoView) {
        mIAlarmPicVideoView = iAlarmPicVideoView;
        // The id returned here is stored and passed to every request below.
        mUserId = FunSDK.GetId(mUserId, this);
        mSearchCalendar = Calendar.getInstance();
        mSysAbilityManager = SysAbilityManager.getInstance();
        // The queue head is the day being searched; it is peeked while that day still has older
        // messages to fetch and polled once the day is used up.
        mSearchAlarmInfoQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Runs on the final delete reply and removes each deleted message from the first group that
     * holds it; mAlarmPicVideoInfos is not rebuilt here, so the view must ask again through
     * getAlarmInfos.
     */
    private void deleteAlarmInfoResult() {
        // Locks on the list object itself, the same lock taken by deleteAlarmMsg, deleteAlarmMsgs
        // and isHaveAlarmInfo.
        synchronized (mAlarmInfoList) {
            try {
                if (mTempDeleteAlarmInfos != null && mAlarmInfoList != null && !mAlarmInfoList.isEmpty()) {
                    for (AlarmPicVideoInfo picVideoInfo : mTempDeleteAlarmInfos) {
                        if (picVideoInfo == null) continue;

                        for (AlarmGroup group : mAlarmInfoList) {
                            if (group == null) continue;
                            List<AlarmInfo> alarmInfos = group.getInfoList();
                            if (alarmInfos == null) continue;
                            // Matching uses AlarmInfo equality on the object the row was built
                            // from, so a row kept across a new search no longer finds its entry.
                            if (alarmInfos.contains(picVideoInfo.getAlarmInfo())) {
                                alarmInfos.remove(picVideoInfo.getAlarmInfo());
                                // A message lives in one group only, so the search stops at the
                                // first hit.
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The view is told the delete succeeded even when nothing was removed, because the server
        // already confirmed it.
        mIAlarmPicVideoView.onUpdateDeleteResult(true);
    }

    /**
     * Turns the date groups into flat rows for the view, keeping only messages that pass the type
     * and channel filters, and marks the first kept row of a group as its top and the last kept
     * row as its bottom.
     */
    private void dealWithAlarmInfoList() {
        if (mAlarmInfoList != null) {
            mAlarmPicVideoInfos = new ArrayList<>();
        } else {
            return;
        }

        AlarmGroup alarmGroup;
        List<AlarmInfo> alarmInfoList;
        AlarmPicVideoInfo alarmPicVideoInfo;
        AlarmInfo alarmInfo;
        // Not reset per group, so a group that keeps no rows marks the previous group's last row
        // again; that row already has the flag.
        int addCount = -1; //最后添加的报警信息的位置
        boolean isTopFlag;
        for (int i = 0; i < mAlarmInfoList.size(); i++) {
            alarmGroup = mAlarmInfoList.get(i);
            if (alarmGroup == null) continue;
            alarmInfoList = alarmGroup.getInfoList();
            if (alarmInfoList == null) {
                continue;
            }
            isTopFlag = true; //每组第一条显示顶部标记
            // Loops to getCount rather than the list size, so the two must agree or get(j) can go
            // out of range.
            for (int j = 0; j < alarmGroup.getCount(); j++) {
                alarmInfo = alarmInfoList.get(j);
                if (alarmInfo == null) continue;
                if (isMatchAlarmType(alarmInfo.getEvent()) && isMatchAlarmChn(alarmInfo.getChannel())) {
                    // With one channel selected, IOTAlarm events are left out even though they
                    // pass both filters.
                    if (mChnId != -1 && "IOTAlarm".equals(alarmInfo.getEvent())) {
                        continue;
                    }
                    alarmPicVideoInfo = new AlarmPicVideoInfo();

                    // The shown name comes from JLinkPushManager.getAlarmName using the event,
                    // message and message type.
                    alarmPicVideoInfo.setAlarmEvent(JLinkPushManager.getAlarmName(mIAlarmPicVideoView.getContext(), alarmInfo.getEvent(), alarmInfo.getMsg(), alarmInfo.getMsgType(), true));
                    alarmPicVideoInfo.setAlarmTime(alarmInfo.getStartTime());
                    alarmPicVideoInfo.setHavePic(alarmInfo.isHavePic());
                    alarmPicVideoInfo.setHaveVideo(alarmInfo.isVideoInfo());
                    alarmPicVideoInfo.setShowTopFlag(isTopFlag);
                    // Dates within a day or two are replaced by the Today or Yesterday label from
                    // dealWithDateStr.
                    alarmPicVideoInfo.setAlarmDate(dealWithDateStr(alarmGroup.getDate()));
                    alarmPicVideoInfo.setAlarmInfo(alarmInfo);

                    mAlarmPicVideoInfos.add(alarmPicVideoInfo);
                    isTopFlag = false;
                    addCount = mAlarmPicVideoInfos.size() - 1;
                }
            }

            //最后添加的一条显示底部标记
            if (addCount >= 0 && addCount < mAlarmPicVideoInfos.size()) {
                alarmPicVideoInfo = mAlarmPicVideoInfos.get(addCount);
                if (alarmPicVideoInfo != null) {
                    alarmPicVideoInfo.setShowBottomFlag(true);
                }
            }
        }

        if (mAlarmPicVideoInfos == null || mAlarmPicVideoInfos.isEmpty()) {
            // With no rows the player is told there are no records, so mRecordPlayer must exist;
            // initRecordPlayer has to run before getAlarmInfos.
            mRecordPlayer.setHaveRecords(false);
        }
    }

    /**
     * Relabels LocalAlarm messages that match a received call as TYPE_RECEIVED_CALL. Groups are
     * sorted newest first, so the last item of the last group is taken as the oldest time, and
     * only calls since then are loaded.
     */
    private void dealWithCallMsg() {
        if (mAlarmInfoList == null || mAlarmInfoList.isEmpty()) return;
        int size = mAlarmInfoList.size();
        List<AlarmInfo> alarmInfoList;
        String alarmId;
        // Requires the last group's info list to be non-empty; parseAlarmInfos only creates a
        // group when it adds an item to it.
        String firstAlarmTime = mAlarmInfoList.get(size - 1).getInfoList().get(mAlarmInfoList.get(size - 1).getInfoList().size() - 1).getStartTime();
        List<CallRecord> callRecordList = IDRCallRecordModel.getReceivedCalls(mIAlarmPicVideoView.getContext(), mDevId, firstAlarmTime);
        for (int i = 0, len = callRecordList.size(); i < len; i++) {
            CallRecord callRecord = callRecordList.get(i);
            // Call records and alarms are joined on the alarm id as text.
            alarmId = String.valueOf(callRecord.getAlarmID());
            for (int j = 0; j < size; j++) {
                alarmInfoList = mAlarmInfoList.get(j).getInfoList();
                int alarmInfoSize = alarmInfoList.size();
                boolean isDo = false;
                for (int k = 0; k < alarmInfoSize; k++) {
                    if (alarmId.equals(alarmInfoList.get(k).getId())) {
                        // Only LocalAlarm events are renamed; any other event with a matching id
                        // is left as it is but still ends the search for that call.
                        if (StringUtils.contrast(alarmInfoList.get(k).getEvent(), "LocalAlarm")) {
                            alarmInfoList.get(k).setEvent("TYPE_RECEIVED_CALL");
                        }
                        isDo = true;
                        break;
                    }
                }
                // Ids are unique across groups, so once a call is matched the remaining groups are
                // skipped.
                if (isDo) {
                    break;
                }
            }
        }
    }

    /**
     * Cuts both calendars down before comparing them; a difference under 86400 seconds becomes the
     * Today label, under 172800 seconds the Yesterday label, and anything older keeps the original
     * date string.
     */
    private String dealWithDateStr(String dateStr) {
        Calendar searchCalendar = TimeUtils.getNormalFormatCalenderByDate(dateStr);
        searchCalendar.set(Calendar.SECOND,0);
        searchCalendar.set(Calendar.MILLISECOND,0);
        searchCalendar.set(Calendar.HOUR,0);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.set(Calendar.SECOND,0);
        curCalendar.set(Calendar.MILLISECOND,0);
        curCalendar.set(Calendar.HOUR,0);

        // Seconds between the two days; a future date gives a negative value and so also counts as
        // Today.
        long timeInterval = (curCalendar.getTimeInMillis() - searchCalendar.getTimeInMillis()) / 1000;

        if(timeInterval < 24 * 3600){
            dateStr = FunSDK.TS("TR_Today");
        }else if(timeInterval < 48 * 3600){
            dateStr = FunSDK.TS("TR_Yesterday");
        }
        return dateStr;
    }

    /**
     * Joins the selected message ids as "id;" and cuts a packet after every 50th item and after
     * the last one, then sends each packet. For example, 120 items give packets after items 50,
     * 100 and 120, so three requests are sent and 3 is returned.
     */
    private int dealWithDeleteAlarmMsgs(List<AlarmPicVideoInfo> deleteAlarmInfos) {
        AlarmPicVideoInfo picVideoInfo;
        StringBuffer ids = new StringBuffer();
        List<String> idsData = new ArrayList<>();
        for (int i = 0; i < deleteAlarmInfos.size(); i++) {
            picVideoInfo = deleteAlarmInfos.get(i);
            if (picVideoInfo == null) continue;
            AlarmInfo alarmInfo = picVideoInfo.getAlarmInfo();
            if (alarmInfo == null) continue;
            ids.append(alarmInfo.getId());
            ids.append(";");
            // Each item adds its id and ";" before this check, so the check runs on the packet
            // built so far, not on this id alone.
            if (StringUtils.isStringNULL(ids.toString())) continue;//id不为空

            // The index counts skipped null items too, so a cut falls on positions 50, 100 and so
            // on of the input list rather than on the 50th id actually added.
            if ((i + 1) % DELETE_SEND_DATA_MAX_COUNT == 0 || i + 1 == deleteAlarmInfos.size()) { //保证每50条数据发送请求
                idsData.add(ids.toString());
                ids = new StringBuffer();
            }
        }

        // With no usable ids nothing is sent and the view gets no delete reply.
        if (idsData.isEmpty()) return 0;

        boolean sendMsgSeq;

        for (int i = 0; i < idsData.size(); i++) {
            String idStr = idsData.get(i);

            // Only the last packet is sent with 1; the 6012 handler runs deleteAlarmInfoResult
            // only when msgContent.seq is 1.
            sendMsgSeq = (i + 1) == idsData.size();
            MpsClient.DeleteMediaFile(mUserId, mDevId, "MSG", idStr, sendMsgSeq ? 1 : 0); //0：表示不是最后一包 1：表示最后一包
        }

        return idsData.size();
    }

    /**
     * Handles one search reply. With no messages, the current day is polled from the queue and the
     * next queued day is searched while fewer than 150 are held. Otherwise the messages are added
     * and sorted, calls are matched, and the same day is searched again up to one second before
     * the oldest message received.
     */
    private void dealWithSearchAlarmResult(int count, byte[] pData, int seq) {
        if (count <= 0) {
            // The head day has nothing more, so it leaves the queue and the next peek moves to the
            // older day.
            mSearchAlarmInfoQueue.poll();

            if (mIsCloudVidNormal) {
                if (isContinueToSearchAlarmInfo()) {
                    // searchAlarmInfoByDayQueue returns false once the queue is empty, so the
                    // search ends here.
                    if (!searchAlarmInfoByDayQueue()) { //没有要查询的数据
                        dealWithSearchResult();
                    }
                } else {
                    dealWithSearchResult();
                }
            } else {
                dealWithSearchResult();
            }

            return;
        }
        // Returns the last message parsed from this reply; replies arrive newest first, so it is
        // the oldest and marks where the next page starts.
        AlarmInfo roughAlarmInfo = parseAlarmInfos(count, pData);
        // Date strings are "yyyy-MM-dd", so comparing the text orders them by time; o2 before o1
        // puts the newest date first.
        Collections.sort(mAlarmInfoList, (o1, o2) -> o2.getDate().compareTo(o1.getDate()));
        dealWithCallMsg();

        if (mIsCloudVidNormal) {
            if (roughAlarmInfo != null) {
                if (isContinueToSearchAlarmInfo()) {
                    // seq carries the day offset that was queued as the flag, so the next page
                    // keeps to the same day from its midnight.
                    searchAlarmInfoByTime(roughAlarmInfo.getStartTime(), seq);
                } else {
                    // Enough messages are held, so instead of asking for more, the head entry's
                    // end is moved to one second before the oldest message; a later
                    // searchAlarmInfoByDayQueue call then resumes from there, for example 14:30:00
                    // becomes 14:29:59.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    try {
                        date = simpleDateFormat.parse(roughAlarmInfo.getStartTime());
                    } catch (ParseException e) {
                        Log.e("ccy", "查询报警消息时，服务器返回的时间格式不对");
                        e.printStackTrace();
                    }
                    // If parsing fails, date stays at now, so the resume point becomes one second
                    // before the current time.
                    Calendar dateCalendar = Calendar.getInstance();
                    dateCalendar.setTime(date);
                    dateCalendar.add(Calendar.SECOND, -1);

                    SearchAlarmInfo roughSearchAlarmInfo = mSearchAlarmInfoQueue.peek();
                    if (roughSearchAlarmInfo != null) {
                        roughSearchAlarmInfo.setSearchCalendar(dateCalendar);
                    }
                    dealWithSearchResult();
                }
            }
        } else {
            dealWithSearchResult();
        }
    }

    /**
     * Ends a search round and tells the view whether any group exists, whatever the filters would
     * keep.
     */
    private void dealWithSearchResult() {
        mIsSearching = false;
        mIAlarmPicVideoView.onUpdateSearchResult(isHaveAlarmInfo());
    }

    /**
     * For a three-lens picture shown zoomed out, switches to shape 24 and, unless screen 1 or 2 is
     * selected, to draw mode 1 with two-lens support.
     */
    private void dealWithVideoScale() {
        if (mRecordPlayer != null) {
            if (isTwoLens()) {
                mRecordPlayer.setVRSoftShapeType(24);
                int screenCount = mRecordPlayer.getTwoLensesScreen();
                if (screenCount != 1 && screenCount != 2) {
                    mRecordPlayer.setTwoLensesDrawMode(1);
                    mRecordPlayer.setSupportTwoLenses(true);
                }
            }
        }
    }

    /**
     * True while fewer than SEARCH_MIN_COUNT messages are held across all groups, or when there
     * are none; for example 120 held continues and 150 stops.
     */
    private boolean isContinueToSearchAlarmInfo() {
        if (mAlarmInfoList == null || mAlarmInfoList.isEmpty()) {
            return true;
        }

        int alarmInfoCount = 0;
        for (int i = 0; i < mAlarmInfoList.size(); i++) {
            AlarmGroup alarmGroup = mAlarmInfoList.get(i);
            if (alarmGroup == null) continue;

            // Adds getCount per group, the same count dealWithAlarmInfoList loops over.
            alarmInfoCount += alarmGroup.getCount();
        }

        //当添加的报警信息合计数量小于设定的最小查询数量时，继续查询
        if (alarmInfoCount < SEARCH_MIN_COUNT) {
            return true;
        }
        return false;
    }

    private boolean isHaveAlarmInfo() {
        boolean isHave = false;
        if (mAlarmInfoList == null) {
            return false;
        }
        // Locks the list so a delete running at the same time cannot change it during the check.
        synchronized (mAlarmInfoList) {
            if (!mAlarmInfoList.isEmpty()) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * -1 means no channel filter, so every channel matches.
     */
    private boolean isMatchAlarmChn(int channelId) {
        if (mChnId == -1) return true;
        if (channelId == mChnId) {
            return true;
        }
        return false;
    }

    /**
     * Matches when the event equals the selected type, or when no type is selected.
     */
    private boolean isMatchAlarmType(String type) {
        if (StringUtils.contrast(type, mSelectAlarmType)) {
            return true;
        }

        if (StringUtils.isStringNULL(mSelectAlarmType)) {
            return true;
        }
        return false;
    }

    /**
     * Reads count strings from pData one after another, parses each into an AlarmInfo and adds
     * those without extended user data to the group for its date, creating the group when none
     * exists. Returns the last AlarmInfo created, even one that failed to parse.
     */
    private AlarmInfo parseAlarmInfos(int count, byte[] pData) {
        AlarmInfo roughAlarmInfo = null;
        if (mAlarmInfoList == null) {
            mAlarmInfoList = new ArrayList<>();
        }

        int offset = 0;
        int[] lenOut = new int[1];
        lenOut[0] = 0;
        String tempAlarmDate = "";

        for (int i = 0; i < count; i++) {
            // lenOut receives the position after this entry, which becomes the start of the next
            // one.
            String alarmInfoStr = G.ArrayToString(pData, offset, lenOut);

            offset = lenOut[0];

            roughAlarmInfo = new AlarmInfo();
            if (!roughAlarmInfo.onParse(alarmInfoStr)) {
                // Entries that fail to parse are tried again with a leading brace; if that also
                // fails they are dropped.
                if (!roughAlarmInfo.onParse("{" + alarmInfoStr)) { //部分报警信息字符串开头缺少"{"
                    continue;
                }
            }
            // Messages that carry extended info with non-empty extended user data are parsed but
            // never grouped, so they are not shown.
            if ((roughAlarmInfo.getExtInfo() == null) || (roughAlarmInfo.getExtUserData() == null) || (roughAlarmInfo.getExtUserData().length() <= 0)) {
                if (XUtils.notEmpty(roughAlarmInfo.getStartTime()) && roughAlarmInfo.getStartTime().split(" ").length > 0) {
                    // The group key is the date part before the space; if the start time is empty,
                    // the key of the previous entry is used again.
                    tempAlarmDate = roughAlarmInfo.getStartTime().split(" ")[0];
                }

                //是否存在该分组
                boolean isHave = false;
                AlarmGroup isHaveAlarmGroup = null;
                if (mAlarmInfoList.isEmpty()) {
                    isHaveAlarmGroup = new AlarmGroup();
                    isHaveAlarmGroup.setDate(tempAlarmDate);
                    ((List<AlarmInfo>) isHaveAlarmGroup.getInfoList()).add(roughAlarmInfo);
                } else {
                    for (AlarmGroup alarmGroup : mAlarmInfoList) {
                        // Every group with the same date gets the message; parseAlarmInfos only
                        // creates a group for a date that has none, so there is one.
                        if (alarmGroup.getDate().equals(tempAlarmDate)) {
                            isHave = true;
                            ((List<AlarmInfo>) alarmGroup.getInfoList()).add(roughAlarmInfo);
                        }
                    }

                    if (!isHave) {
                        isHaveAlarmGroup = new AlarmGroup();
                        isHaveAlarmGroup.setDate(tempAlarmDate);
                        ((List<AlarmInfo>) isHaveAlarmGroup.getInfoList()).add(roughAlarmInfo);
                    }
                }

                if (isHaveAlarmGroup != null && mAlarmInfoList != null) {
                    mAlarmInfoList.add(isHaveAlarmGroup);
                }
            }
        }
        return roughAlarmInfo;
    }

    /**
     * Starts cloud playback from startTime to endTime through FunSDK.ToTimeType values, using
     * 23:59:59 of the selected day when no end is given. Returns false while editing, without a
     * start time, or when startPlay does not return 0.
     */
    private boolean playRecord(String startTime, String endTime) {

        if (mIsEditEnable) {
            return false;
        }

        if (StringUtils.isStringNULL(startTime)) return false;

        Calendar stCalendar = TimeUtils.getNormalFormatCalender(startTime);
        Calendar eCalendar;
        if (StringUtils.isStringNULL(endTime)) {
            eCalendar = Calendar.getInstance();
            eCalendar.setTime(mSearchCalendar.getTime());
            eCalendar.set(Calendar.HOUR_OF_DAY, 23);
            eCalendar.set(Calendar.MINUTE, 59);
            eCalendar.set(Calendar.SECOND, 59);
        } else {
            eCalendar = TimeUtils.getNormalFormatCalender(endTime);
        }

        // Calendar months start at 0, so one is added to give months 1 to 12.
        int stime = FunSDK.ToTimeType(new int[]{stCalendar.get(Calendar.YEAR), stCalendar.get(Calendar.MONTH) + 1, stCalendar.get(Calendar.DAY_OF_MONTH), stCalendar.get(Calendar.HOUR_OF_DAY), stCalendar.get(Calendar.MINUTE), stCalendar.get(Calendar.SECOND)});
        int etime = FunSDK.ToTimeType(new int[]{eCalendar.get(Calendar.YEAR), eCalendar.get(Calendar.MONTH) + 1, eCalendar.get(Calendar.DAY_OF_MONTH), eCalendar.get(Calendar.HOUR_OF_DAY), eCalendar.get(Calendar.MINUTE), eCalendar.get(Calendar.SECOND)});

        if (mRecordPlayer.startPlay(stime, etime) == 0) {
            return true;
        }
        return false;
    }

    //查询选中当天的数据
    private void searchAlarmInfoAll() {
        mIsSearching = true;
        XPMS_SEARCH_ALARMINFO_REQ alarmInfo_req = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(alarmInfo_req.st_00_Uuid, mDevId);
        Calendar startCalender = Calendar.getInstance();
        startCalender.setTime(mSearchCalendar.getTime());
        alarmInfo_req.st_02_StarTime.st_0_year = startCalender.get(Calendar.YEAR);
        alarmInfo_req.st_02_StarTime.st_1_month = startCalender.get(Calendar.MONTH) + 1;
        alarmInfo_req.st_02_StarTime.st_2_day = startCalender.get(Calendar.DAY_OF_MONTH);
        alarmInfo_req.st_02_StarTime.st_4_hour = 0;
        alarmInfo_req.st_02_StarTime.st_5_minute = 0;
        alarmInfo_req.st_02_StarTime.st_6_second = 0;
        alarmInfo_req.st_03_EndTime.st_0_year = startCalender.get(Calendar.YEAR);
        alarmInfo_req.st_03_EndTime.st_1_month = startCalender.get(Calendar.MONTH) + 1;
        alarmInfo_req.st_03_EndTime.st_2_day = startCalender.get(Calendar.DAY_OF_MONTH);
        alarmInfo_req.st_03_EndTime.st_4_hour = 23;
        alarmInfo_req.st_03_EndTime.st_5_minute = 59;
        alarmInfo_req.st_03_EndTime.st_6_second = 59;
        alarmInfo_req.st_04_Channel = mChnId;
        // The request's number field is sent as 0, the same as in the paged search.
        alarmInfo_req.st_06_Number = 0;
        MpsClient.SearchAlarmInfo(mUserId, G.ObjToBytes(alarmInfo_req), 0);
    }

    /**
     * Searches from midnight of the given day up to the given calendar itself, which is 23:59:59
     * for a freshly queued day or the saved resume point after paging stopped.
     */
    private boolean searchAlarmInfoByDay(Calendar searchCalendar, int flag) {
        if (searchCalendar == null) return false;
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(searchCalendar.getTime());
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(searchCalendar.getTime());
        searchAlarmInfoByTime(startCalendar, endCalendar, flag);
        return true;
    }

    /**
     * Sends the head day again without removing it; it is polled only when a reply for it is
     * empty. Returns false when the queue is empty, which callers take as the end of the search.
     */
    private boolean searchAlarmInfoByDayQueue() {
        if (mSearchAlarmInfoQueue == null || mSearchAlarmInfoQueue.isEmpty()) return false;
        // The lock guards the peek and send; offer and poll elsewhere rely on the blocking deque.
        synchronized (mSearchAlarmInfoQueue) {
            SearchAlarmInfo searchAlarmInfo = mSearchAlarmInfoQueue.peek(); //仅仅取对象，不移除
            if (searchAlarmInfo == null) return false;
            return searchAlarmInfoByDay(searchAlarmInfo.getSearchCalendar(), searchAlarmInfo.getFlag());
        }
    }

    /**
     * 从查询当天的零点查询到指定报警时间的前一秒
     *
     * @param timeStr 报警时间
     * @param day     相对选中日期的天数偏移
     */
    private void searchAlarmInfoByTime(String timeStr, int day) {
        // Midnight of the selected day moved by day, so offset -2 with an alarm at 09:15:00
        // searches from midnight two days back to 09:14:59 on the day the alarm time names.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(mSearchCalendar.getTime());
        startCalendar.add(Calendar.DAY_OF_MONTH, day); //日历面板指定当天+查询天数
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        XPMS_SEARCH_ALARMINFO_REQ alarmInfo_req = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(alarmInfo_req.st_00_Uuid, mDevId);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(timeStr);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(date);
            endCalendar.add(Calendar.SECOND, -1);

            // Checks the total again because this call can also come from outside the reply path;
            // if enough are held, the end point is saved on the queue head instead.
            if (isContinueToSearchAlarmInfo()) {
                searchAlarmInfoByTime(startCalendar, endCalendar, day);
            } else {
                SearchAlarmInfo roughSearchAlarmInfo = mSearchAlarmInfoQueue.peek();
                if (roughSearchAlarmInfo != null) {
                    roughSearchAlarmInfo.setSearchCalendar(endCalendar);
                }

                dealWithSearchResult();
            }
        } catch (ParseException e) {
            // A bad time string ends this branch without sending, so mIsSearching stays true.
            Log.e("ccy", "查询报警消息时，服务器返回的时间格式不对");
            e.printStackTrace();
        }
    }

    /**
     * Copies both calendars field by field into the request, months plus one, and sends it with
     * flag as the last argument; the 6003 reply's seq is later used as that same day offset.
     */
    private void searchAlarmInfoByTime(Calendar startCalendar, Calendar endCalendar, int flag) {
        mIsSearching = true;
        XPMS_SEARCH_ALARMINFO_REQ alarmInfo_req = new XPMS_SEARCH_ALARMINFO_REQ();
        G.SetValue(alarmInfo_req.st_00_Uuid, mDevId);
        alarmInfo_req.st_02_StarTime.st_0_year = startCalendar.get(Calendar.YEAR);
        alarmInfo_req.st_02_StarTime.st_1_month = startCalendar.get(Calendar.MONTH) + 1;
        alarmInfo_req.st_02_StarTime.st_2_day = startCalendar.get(Calendar.DAY_OF_MONTH);
        alarmInfo_req.st_02_StarTime.st_4_hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        alarmInfo_req.st_02_StarTime.st_5_minute = startCalendar.get(Calendar.MINUTE);
        alarmInfo_req.st_02_StarTime.st_6_second = startCalendar.get(Calendar.SECOND);
        alarmInfo_req.st_03_EndTime.st_0_year = endCalendar.get(Calendar.YEAR);
        alarmInfo_req.st_03_EndTime.st_1_month = endCalendar.get(Calendar.MONTH) + 1;
        alarmInfo_req.st_03_EndTime.st_2_day = endCalendar.get(Calendar.DAY_OF_MONTH);
        alarmInfo_req.st_03_EndTime.st_4_hour = endCalendar.get(Calendar.HOUR_OF_DAY);
        alarmInfo_req.st_03_EndTime.st_5_minute = endCalendar.get(Calendar.MINUTE);
        alarmInfo_req.st_03_EndTime.st_6_second = endCalendar.get(Calendar.SECOND);
        alarmInfo_req.st_04_Channel = mChnId;
        alarmInfo_req.st_06_Number = 0;
        MpsClient.SearchAlarmInfoByTime(mUserId, G.ObjToBytes(alarmInfo_req), flag);
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        if (message.arg1 < 0) {
            // Failures of the channel-name request are ignored.
            if (message.what == 5100) {
                return 0;
            }

            if (message.arg1 == -222400) { //没有报警消息
                // The head day has no messages, so it leaves the queue in the same way as an empty
                // reply.
                mSearchAlarmInfoQueue.poll();

                if (!isHaveAlarmInfo()) { //当前没有可用的报警消息
                    if (!searchAlarmInfoByDayQueue()) { //没有要查询的数据
                        // The toast is only shown when nothing is held and no day is left to
                        // search.
                        ToastUtils.showShort(mIAlarmPicVideoView.getContext(),mIAlarmPicVideoView.getContext().getString(R.string.sdk_video_not_found)); //弹框提示“没有报警消息”
                        dealWithSearchResult();
                    }
                } else {
                    if (isContinueToSearchAlarmInfo()) { //查询的数据数量不足以显示，最小查询的最小值
                        if (!searchAlarmInfoByDayQueue()) { //没有要查询的数据
                            dealWithSearchResult();
                        }
                    } else {
                        dealWithSearchResult();
                    }
                }
                return 0;
            } else if (message.arg1 == -11301 || message.arg1 == -11318) { //密码错误|设置加密密码
                mIsSearching = false;
                SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
                XMPromptDlg.onShowPasswordErrorDialog(
                        BaseApplication.getInstance().getCurActive(),
                        deviceInfo,
                        message.what,
                        FunSDK.TS("input_device_psd"),
                        2,
                        true,
                        json -> {
                            mIAlarmPicVideoView.showWaiting(true);
                            checkDevLogin();
                        }, true);
                return 0;
            } else if (message.arg1 == -11302) {
                mIsSearching = false;
                SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
                XMPromptDlg.onShowPasswordErrorDialog(
                        BaseApplication.getInstance().getCurActive(),
                        deviceInfo,
                        message.what,
                        FunSDK.TS("TR_Dlg_User_Exit_Title"),
                        1,
                        true,
                        json -> {
                            mIAlarmPicVideoView.showWaiting(true);
                            checkDevLogin();
                        }, true);
                return 0;
            }
        }
        switch (message.what) {
            case 5128: {
                // Only the SystemInfo reply, requested by checkDevLogin, is handled under 5128.
                if ("SystemInfo".equals(msgContent.str)) {
                    if (message.arg1 >= 0) {
                        HandleConfigData<SystemInfoBean> inputData = new HandleConfigData();
                        if (msgContent.pData != null && inputData.getDataObj(G.ToString(msgContent.pData), SystemInfoBean.class)) {
                            SystemInfoBean deviceSnInfo = inputData.getObj();
                            if (deviceSnInfo != null) {
                                String hardWare = deviceSnInfo.getHardWare();
                                String softWareVersion = deviceSnInfo.getSoftWareVersion();

                                // Saves the device info and stores hardware and software versions
                                // under keys that end in the serial number.
                                DataCenter.getInstance().updateDeviceInfo(deviceSnInfo.getSerialNo(), deviceSnInfo, message.arg2);
                                SPUtil.getInstance(mIAlarmPicVideoView.getContext()).setSettingParam("device_hardware" + deviceSnInfo.getSerialNo(), hardWare);
                                SPUtil.getInstance(mIAlarmPicVideoView.getContext()).setSettingParam("device_software" + deviceSnInfo.getSerialNo(), softWareVersion);
                                if (!JLinkPushManager.isPushLinkOperation(mIAlarmPicVideoView.getContext(), deviceSnInfo.getSerialNo()))//如果设备没有打开过云推送，则默认设置为打开状态
                                    JLinkPushManager.setPushLinkNeedOpen(mIAlarmPicVideoView.getContext(), deviceSnInfo.getSerialNo(), true);
                            }
                        }
                        // Login counts as done even if the SystemInfo data could not be read.
                        mIAlarmPicVideoView.onDevLoginResult(true, 0);

                        SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);

                        // NVR, type-0 or multi-channel devices without cached channel names also
                        // request them; the 5100 reply stores them.
                        if (deviceInfo != null && (Define.isNVR(deviceInfo.st_7_nType) || deviceInfo.st_7_nType == 0 //
                                || Define.isMultiChn(mIAlarmPicVideoView.getContext(), deviceInfo.getSN())) //
                                && deviceInfo.getChannel() == null) {
                            FunSDK.DevGetChnName(mUserId, mDevId, "", "", 0);
                        }
                    } else {
                        mIsSearching = false;
                        ErrorManager.Instance().ShowError(message.what, message.arg1, msgContent.str, true);
                        mIAlarmPicVideoView.onDevLoginResult(false, message.arg1);
                    }
                }
                break;
            }
            case 5100: {
                if (msgContent.pData != null) {
                    SDK_ChannelNameConfigAll pAll = new SDK_ChannelNameConfigAll();
                    G.BytesToObj(pAll, msgContent.pData);
                    // The channel count comes from arg3 and replaces the value in the decoded
                    // structure.
                    pAll.nChnCount = msgContent.arg3;
                    SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(mDevId);
                    if (deviceInfo != null) {
                        deviceInfo.setChannel(pAll);
                    }

                    SPUtil.getInstance(mIAlarmPicVideoView.getContext()).setSettingParam("device_chn_count" + mDevId, msgContent.arg3);
                    mIAlarmPicVideoView.updateView();
                }
                break;
            }
            case 6003: {
                if (message.arg1 >= 0) {
                    // arg3 is the number of messages and pData the packed strings that
                    // parseAlarmInfos reads.
                    dealWithSearchAlarmResult(msgContent.arg3, msgContent.pData, msgContent.seq);
                } else {
                    ErrorManager.Instance().ShowError(message.what, message.arg1, msgContent.str, true);
                    dealWithSearchResult();
                }
                break;
            }
            case 6012: {
                if (message.arg1 >= 0) {
                    // Only the reply for the packet sent with 1, the last one, finishes the
                    // delete; earlier packets are ignored.
                    if (msgContent.seq == 1) { //删除完毕
                        deleteAlarmInfoResult();
                    }
                } else {
                    // Any failed packet reports failure, even if later packets succeed.
                    mIAlarmPicVideoView.onUpdateDeleteResult(false);
                    ErrorManager.Instance().ShowError(message.what, message.arg1, msgContent.str, false);
                }
                break;
            }
            default:
                break;
        }

        return 0;
    }

    public void changeVideoSize(int type, int size) {
        if (mRecordPlayer != null) {
            mRecordPlayer.changeVideoSize(type, size);
        }
    }

    @Override
    public void checkDevLogin() {
        // The type filter is cleared on every login check.
        mSelectAlarmType = null;
        if (DataCenter.getInstance().isFirstLoginDev(mIAlarmPicVideoView.getContext(), getDevId())) {
            SDBDeviceInfo deviceInfo = DataCenter.getInstance().getDBDeviceInfo(getDevId());
            if (IDRManager.isUnWakeUp(getDevId())) { //设备进入休眠模式
                mIAlarmPicVideoView.onDevLoginResult(false, -1);
                return;
            }

            if (deviceInfo != null && deviceInfo.isOnline) {
                FunSDK.DevGetConfigByJson(mUserId, mDevId, "SystemInfo", 1024, -1, 8000, 0);
            } else {
                mIAlarmPicVideoView.onDevLoginResult(false, -2);
            }
        } else {
            mIAlarmPicVideoView.onDevLoginResult(true, 0);
        }
    }

    @Override
    public void continueToSearchAlarmInfo(int curSelPos) {
        if (mAlarmPicVideoInfos == null || mAlarmPicVideoInfos.isEmpty()) return;
        if (mIsSearching) return;
        if (curSelPos > (mAlarmPicVideoInfos.size() / 2)) { //滑动过程大于一半的要进行查询
            searchAlarmInfoByDayQueue();
        }
    }

    @Override
    public void deleteAlarmMsg(AlarmPicVideoInfo deleteAlarmInfo) {
        // mAlarmInfoList must already exist, or taking the lock throws before the null check
        // inside.
        synchronized (mAlarmInfoList) {
            try {
                if (deleteAlarmInfo == null || deleteAlarmInfo.getAlarmInfo() == null) {
                    mIAlarmPicVideoView.onUpdateDeleteResult(false);
                    return;
                }
                List<AlarmPicVideoInfo> deleteAlarmInfos = new ArrayList<>();

                deleteAlarmInfos.add(deleteAlarmInfo);

                mTempDeleteAlarmInfos = deleteAlarmInfos;

                dealWithDeleteAlarmMsgs(deleteAlarmInfos);
            } catch (Exception e) {
                e.printStackTrace();
                mIAlarmPicVideoView.onUpdateDeleteResult(false);
            }

        }
    }

    @Override
    public void deleteAlarmMsgs(HashMap<Integer, AlarmPicVideoInfo> deleteAlarmInfos) {
        if (mAlarmInfoList == null || mAlarmInfoList.isEmpty()) {
            return;
        }
        synchronized (mAlarmInfoList) {
            try {
                if (deleteAlarmInfos == null || deleteAlarmInfos.isEmpty()) {
                    mIAlarmPicVideoView.onUpdateDeleteResult(false);
                    return;
                }
                mTempDeleteAlarmInfos = new ArrayList<>();
                // Only values are used, so the map keys play no part in the request.
                for (Map.Entry<Integer, AlarmPicVideoInfo> entry : deleteAlarmInfos.entrySet()) {
                    AlarmPicVideoInfo deleteAlarmInfo = entry.getValue();
                    if (deleteAlarmInfo != null) {
                        mTempDeleteAlarmInfos.add(deleteAlarmInfo);
                    }
                }

                dealWithDeleteAlarmMsgs(mTempDeleteAlarmInfos);
            } catch (Exception e) {
                e.printStackTrace();
                mIAlarmPicVideoView.onUpdateDeleteResult(false);
            }

        }
    }

    @Override
    public void destroyPlay(){
        if (mRecordPlayer != null){
            mRecordPlayer.destroy();
        }
    }

    @Override
    public boolean downloadRecord(){
        if (mRecordPlayer != null && mRecordPlayer.cloudMediaFiles != null){
            List<H264_DVR_FILE_DATA> fileDatas = mRecordPlayer.cloudMediaFiles.cloudMediaInfoToH264FileData();

            if (fileDatas != null && !fileDatas.isEmpty()) {
                H264_DVR_FILE_DATA fileData = fileDatas.get(0);
                if (fileData != null) {
                    downloadRecord(fileData);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a task for the selected alarm's video. If the file is already on disk and not yet in
     * the task list, a finished entry with state 3 and progress 100 is added; otherwise any old
     * task for that name is removed and VideoDownLoadService is started with the new task.
     */
    private void downloadRecord(H264_DVR_FILE_DATA fileData){
        if (mIAlarmPicVideoView.getCurSelAlarmInfo() == null || mIAlarmPicVideoView.getCurSelAlarmInfo().getAlarmInfo() == null) {
            return;
        }

        DownloadInfo<H264_DVR_FILE_DATA> downloadInfo;

        String fileName = BaseApplication.PATH_VIDEO + File.separator + DataUtils.getDownloadFileNameByAlarmInfo(mDevId, mIAlarmPicVideoView.getCurSelAlarmInfo().getAlarmInfo(), false);

        List<DownloadInfo> downloadInfos = DataCenter.getInstance().getDownloadList();
        if (FileUtils.isFileExists(fileName) > 0) {
            int position = DownloadTaskActivity.seachPosition(fileName);
            // A file already on disk that is also in the task list is left as it is.
            if (position != -1) {
                return;
            }
            fileData.downloadStatus = 3;
            fileData.setRecordLenType(com.manager.device.media.attribute.RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT);
            downloadInfo = new DownloadInfo<>(0, mDevId, fileData);
            downloadInfo.setDownloadState(3);
            downloadInfo.setChnId(fileData.st_0_ch);
            downloadInfo.setFileName(fileName);

            downloadInfo.setProgress(100);
        } else {
            int position = DownloadTaskActivity.seachPosition(fileName);

            if (position != -1 && downloadInfos != null) {
                // The old task for this name is removed before the new one is added, so the list
                // holds one entry per file name.
                downloadInfos.remove(position);
            }

            fileData.downloadStatus = -1;
            fileData.setRecordLenType(com.manager.device.media.attribute.RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT);
            downloadInfo = new DownloadInfo<>(0, mDevId, fileData);
            downloadInfo.setFileName(fileName);
            // mCurrentThumbFile is the value set by the last isRecordFileDownload call.
            downloadInfo.setTempFileName(mCurrentThumbFile);
            downloadInfo.setChnId(fileData.st_0_ch);

            Intent intent = new Intent(mIAlarmPicVideoView.getContext(), VideoDownLoadService.class);
            intent.putExtra("download_info", downloadInfo);
            mIAlarmPicVideoView.getContext().startService(intent);
        }
        if (downloadInfos != null) {
            downloadInfos.add(downloadInfo);
        }
    }

    @Override
    public List<AlarmPicVideoInfo> getAlarmInfos(String selectAlarmType, int chnId) {
        mSelectAlarmType = selectAlarmType;
        mChnId = chnId;
        dealWithAlarmInfoList();
        if (mAlarmPicVideoInfos == null || mAlarmPicVideoInfos.isEmpty() || mAlarmPicVideoInfos.size() < SHOW_MIN_COUNT) { //需要数据适配
            if (searchAlarmInfoByDayQueue()) {
                mIAlarmPicVideoView.showWaiting(true);
                // Marked as searching here too, so scrolling does not fire a second request before
                // the reply.
                mIsSearching = true;
            } else {
                mIAlarmPicVideoView.showWaiting(false);
            }
            return mAlarmPicVideoInfos;
        }
        mIAlarmPicVideoView.showWaiting(false);
        return mAlarmPicVideoInfos;
    }

    @Override
    public List<CloudMediaFilesBean> getAlarmVideos() {
        return null;
    }

    @Override
    public int getCloudState() {
        return mCloudState;
    }

    public String getCurrentRecordFile() {
        return mCurrentRecordFile;
    }

    public String getCurrentThumbFile() {
        return mCurrentThumbFile;
    }

    @Override
    public int getDevElectricity(String info) {
        if (info == null) return -1;
        try {
            JSONObject object = JSON.parseObject(info);
            if (object == null) return -1;
            Integer integer = object.getInteger("Electricity");
            if (integer == null) return -1;
            if (integer > 100 || integer < 0) return -1;
            return integer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public int getDevType() {
        return mDevType;
    }

    public int getNormalUseCount() {
        // Counts channels whose enable flag is "true" and whose expiry is positive and later than
        // now in seconds. For example, flags true_true_false with expiries in the future, 0 and
        // the future give 1; the arrays are only read when their lengths match.
        int normalUseCount = 0;
        try {
            if (mExpirationTimesChn != null && mVideoEnableChn != null && mVideoEnableChn.length == mExpirationTimesChn.length) {
                for (int i = 0; i < mExpirationTimesChn.length; i++) {
                    // A value that is not a number throws; the catch returns the count reached so
                    // far.
                    normalUseCount += Long.parseLong(mExpirationTimesChn[i]) > 0 && "true".equals(mVideoEnableChn[i]) && Long.parseLong(mExpirationTimesChn[i]) > (System.currentTimeMillis() / 1000) ? 1 : 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return normalUseCount;
    }

    @Override
    public Calendar getSearchCalendar() {
        return mSearchCalendar;
    }

    @Override
    public int getSelectedAlarmChnId() {
        return mChnId;
    }

    @Override
    public String getSelectedAlarmType() {
        return mSelectAlarmType;
    }

    @Override
    public List<Date> getSelectedDates() {
        List<Date> selectedDates = new ArrayList<>();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(mSearchCalendar.getTime());
        startCalendar.add(Calendar.DAY_OF_MONTH, 1 - mSelectedDayNum); //日历面板指定当天往前推查询天数
        selectedDates.add(startCalendar.getTime());
        selectedDates.add(mSearchCalendar.getTime());
        return selectedDates;
    }

    @Override
    public int getSelectedDayNum() {
        return mSelectedDayNum;
    }

    @Override
    public int getShowFirstPicOrVideoPos() {
        if (!mIsSearching && mIsNeedPlayFirstVideo && (mRecordPlayer == null || mRecordPlayer.getPlayState() != 0)) {
            if (mShowPicOrVideoAlarmTime != null && mAlarmPicVideoInfos != null) {
                for (int i = 0; i < mAlarmPicVideoInfos.size(); i++) {
                    AlarmPicVideoInfo alarmPicVideoInfo = mAlarmPicVideoInfos.get(i);
                    if (alarmPicVideoInfo == null) continue;
                    if (StringUtils.contrast(alarmPicVideoInfo.getAlarmTime(), mShowPicOrVideoAlarmTime)) {
                        return i;
                    }
                }
            }
            // The one-time flag is cleared only when rows exist, so an empty first result still
            // lets a later call pick a row.
            if (mAlarmPicVideoInfos != null && !mAlarmPicVideoInfos.isEmpty()) {
                mIsNeedPlayFirstVideo = false;
            }
            return 0;
        }
        return -1;
    }

    public int getTwoLensesScreen() {
        if (mRecordPlayer != null) {
            return mRecordPlayer.getTwoLensesScreen();
        }
        return -1;
    }

    @Override
    public boolean initPicOrVideoByAlarmTime(String alarmTime) {
        mShowPicOrVideoAlarmTime = alarmTime;
        if (StringUtils.isStringNULL(mShowPicOrVideoAlarmTime)) return false;
        Calendar searchCalendar = TimeUtils.getNormalFormatCalender(mShowPicOrVideoAlarmTime);
        searchAlarmInfo(searchCalendar);
        return true;
    }

    @Override
    public void initRecordPlayer(Context context, ViewGroup viewGroup) {
        if (mRecordPlayer == null) {
            mRecordPlayer = new CloudRecordPlayer(context, 1, viewGroup, new CloudMediaFilesBean(mSearchCalendar), mDevId, false);
            mRecordPlayer.setOnPlayInfoListener(this);
            mRecordPlayer.setOnPlayStateListener(this);
            mRecordPlayer.setOnSearchResultListener(this);
            mRecordPlayer.setOnViewSimpleGestureListener(new VideoWndCtrl.OnViewSimpleGestureListener() {
                public boolean onDoubleTap(View view, MotionEvent motionEvent) {
                    return false;
                }

                public boolean onDoubleTapEvent(View view, MotionEvent motionEvent) {
                    return false;
                }

                public boolean onDown(View view, MotionEvent motionEvent) {
                    return false;
                }

                public boolean onFling(View view, MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
                    return false;
                }

                public void onLongPress(View view, MotionEvent motionEvent) {
                }

                public void onLongPressCancel(MotionEvent motionEvent) {

                }

                public boolean onScroll(View view, MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
                    return false;
                }

                // Only a confirmed single tap shows the control bar; the other gestures are passed
                // on by returning false.
                public boolean onSingleTapConfirmed(View view, MotionEvent motionEvent) {
                    if (mIAlarmPicVideoView != null) {
                        mIAlarmPicVideoView.showPlayCtrlBar();
                    }
                    return false;
                }

                public boolean onSingleTapUp(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            // Short record length matches the short length set on downloaded files.
            mRecordPlayer.setRecordLenType(RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT);
            mRecordPlayer.setFrameCallBack(new OnUserFrameListener() {
                @Override
                public void onFrameCallBack(PlayerAttribute attr, SDK_FishEyeFrame frame) {
                    if (frame instanceof SDK_FishEyeFrameSW) {
                        // The frame callback is handed to the main looper before the player and
                        // view are changed.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Lens type 9 is the same type isTwoLens checks; two-lens support is
                            // turned off first, and dealWithVideoScale turns it on again when the
                            // zoom and shape allow.
                            if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 9) {
                                mRecordPlayer.setSupportTwoLenses(false);
                                if (mIAlarmPicVideoView != null) {
                                    mIAlarmPicVideoView.onFrameCallBack(frame);
                                    dealWithVideoScale();
                                }
                            }
                        });
                    }
                }
            });
            mRecordPlayer.setVideoBufferEndListener(new VideoBufferEndListener() {
                @Override
                public void videoBufferEnd(MsgContent msgContent) {
                    if (mIAlarmPicVideoView != null) {
                        mIAlarmPicVideoView.videoBufferEnd();
                        dealWithVideoScale();
                    }
                }
            });
        }
    }

    @Override
    public boolean isNVRCloud() {
        // Treated as per-channel cloud when both arrays exist and have the same length.
        if (mVideoEnableChn != null && mExpirationTimesChn != null && mVideoEnableChn.length == mExpirationTimesChn.length) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlayBtnShow() {
        if (mRecordPlayer != null) {
            return mRecordPlayer.isPlayBtnShow();
        }
        return false;
    }

    @Override
    public boolean isPlayViewCreated() {
        // True once initRecordPlayer has created the player.
        return mRecordPlayer != null ? true : false;
    }

    @Override
    public boolean isRecordFileDownload() {
        if (mIAlarmPicVideoView.getCurSelAlarmInfo() != null && mIAlarmPicVideoView.getCurSelAlarmInfo().getAlarmInfo() != null) {
            return  isRecordFileDownload(mIAlarmPicVideoView.getCurSelAlarmInfo());
        }
        return false;
    }

    /**
     * Builds the video and thumbnail paths for the alarm, stores them in the current-file fields,
     * and reports whether the video already exists on disk.
     */
    public boolean isRecordFileDownload(AlarmPicVideoInfo curSelAlarmInfo) {
        if (curSelAlarmInfo != null && curSelAlarmInfo.getAlarmInfo() != null) {
            AlarmInfo alarmInfo = curSelAlarmInfo.getAlarmInfo();
            mCurrentRecordFile = BaseApplication.PATH_VIDEO + File.separator + DataUtils.getDownloadFileNameByAlarmInfo(mDevId, alarmInfo,false);
            mCurrentThumbFile = BaseApplication.PATH_VIDEO + File.separator + DataUtils.getDownloadFileNameByAlarmInfo(mDevId, alarmInfo,true);

            if (FileUtils.isFileExists(mCurrentRecordFile) > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isSearching() {
        return mIsSearching;
    }

    public boolean isTwoLens() {
        // True only when the picture is zoomed below 1.0, shape 24 is set and the cached frame for
        // this device and channel has lens type 9.
        if (mRecordPlayer != null) {
            boolean isTwoLens = false;
            float scale = mRecordPlayer.getScale();
            boolean isVRSoftType = mRecordPlayer.getVRSoftShapeType() == 24;

            // The cache key is the device id joined with the channel id.
            SDK_FishEyeFrame frame = FishEyeParamsCache.getInstance().getFishFrame(mRecordPlayer.getDevId() + mRecordPlayer.getChannelId());
            boolean is3Len = false;
            if (frame instanceof SDK_FishEyeFrameSW) {
                if (((SDK_FishEyeFrameSW) frame).st_1_lensType == 9) {
                    is3Len = true;
                }
            }
            if (scale < 1.0f && isVRSoftType && is3Len) {
                isTwoLens = true;
            }
            return isTwoLens;
        }
        return false;
    }

    public boolean isVRSoftView() {
        if (mRecordPlayer != null && mRecordPlayer.getVideo().GetView(0) instanceof VRSoftGLView) return true;
        return false;
    }

    @Override
    public void onPlayInfo(String[] str, String[] timeSeg) {
        if (str != null && str.length >= 3 && timeSeg != null && timeSeg.length >= 3) {
            // The seconds part can carry more after a ";", and only the text before it is used.
            String[] mm = timeSeg[2].split(";");
            String timeInfo = String.format("%s-%s-%s %s:%s:%s", str[0], str[1], str[2], timeSeg[0], timeSeg[1], mm[0]);
            System.out.println("timeInfo:" + timeInfo);
            Calendar mCalendar = TimeUtils.getNormalFormatCalender(timeInfo);
            Calendar curPlayCalendar = TimeUtils.getNormalFormatCalender(mCurPlayTime);
            if (!StringUtils.isStringNULL(mCurPlayTime) && mCalendar.getTimeInMillis() <= curPlayCalendar.getTimeInMillis())
                return;
            if (mCurPlayMediaFileInfo != null) {
                Date date = mCurPlayMediaFileInfo.getEndTimeByYear();
                if (date != null && mCalendar.getTimeInMillis() >= date.getTime()) {
                    // On reaching the file's end, the start time is kept so a replay is not
                    // dropped as an old time.
                    mCurPlayTime = mCurPlayMediaFileInfo.startTime;
                    stopPlay();
                    return;
                }
            }
            mCurPlayTime = timeInfo;
            // mCurPlayMediaFileInfo must be set by searchResult or playAndPause before progress
            // arrives.
            long sTime = mCurPlayMediaFileInfo.getStartTimeByYear().getTime() / 1000;
            long eTime = mCurPlayMediaFileInfo.getEndTimeByYear().getTime() / 1000;
            long timeTmp = (mCalendar.getTimeInMillis() / 1000);
            int progress =
                    (int) ((timeTmp - sTime) * 100 / (eTime - sTime));
            System.out.println("eTime:" + eTime + " playTime:" + timeTmp + " progress:" + progress + "mCurPlayTime:" + mCurPlayTime);
            if (mIAlarmPicVideoView != null) {
                mIAlarmPicVideoView.onPlayProgress(progress, (int)(timeTmp -sTime), mCurPlayMediaFileInfo.getFileTimeLong());
            }
        }
    }

    @Override
    public void onState(String playId, int channelId, int state, int playerEvent) {
        if (mIAlarmPicVideoView != null) {
            // The view gets the player's own state, not the state argument.
            mIAlarmPicVideoView.onPlayState(mRecordPlayer.getPlayState());
        }

        // Event 15 starts the next file, so the time check is reset to that file's start time.
        if (playerEvent == 15) { //当一个视频录像播放结束，接着在播放下一个录像文件
            if (mCurPlayMediaFileInfo != null) {
                mCurPlayTime = mCurPlayMediaFileInfo.startTime;
            }
        }
    }

    @Override
    public void pausePlay() {
        if (mRecordPlayer != null && mRecordPlayer.getPlayState() == 0) {
            mRecordPlayer.pause();
        }
    }

    @Override
    public boolean playAndPause() {
        if (mRecordPlayer != null) {
            int recordPlayState = mRecordPlayer.getPlayState();
            if (recordPlayState == 4 || recordPlayState == -1) {
                if (mRecordPlayer.cloudMediaFiles != null && mRecordPlayer.cloudMediaFiles.fileList != null && !mRecordPlayer.cloudMediaFiles.fileList.isEmpty()) {
                    mCurPlayMediaFileInfo = mRecordPlayer.cloudMediaFiles.fileList.get(0);
                    if (mCurPlayMediaFileInfo != null) {
                        playRecord(mCurPlayMediaFileInfo.startTime, mCurPlayMediaFileInfo.endTime);
                    }
                }
                return true;
            } else if (recordPlayState == 0 || recordPlayState == 1) {
                mRecordPlayer.pause();
                return true;
            }
        }
        return false;
    }

    @Override
    public void playImage(ImageView imageView) {

    }

    @Override
    public void release() {
        if (mAlarmInfoList != null){
            mAlarmInfoList.clear();
        }

        if (mTempDeleteAlarmInfos != null){
            mTempDeleteAlarmInfos.clear();
        }

        if (mAlarmPicVideoInfos != null){
            mAlarmPicVideoInfos.clear();
        }

        if (mSearchAlarmInfoQueue != null){
            mSearchAlarmInfoQueue.clear();
        }

        destroyPlay();

    }

    @Override
    public void searchAlarmInfo(Calendar calendar) {
        if (calendar == null) return;

        if (mAlarmInfoList != null) {
            mAlarmInfoList.clear();
        }
        if (mAlarmPicVideoInfos != null) {
            mAlarmPicVideoInfos.clear();
        }

        if (mSearchAlarmInfoQueue != null) {
            mSearchAlarmInfoQueue.clear();
        }

        mSearchCalendar = calendar;

        mSysAbilityManager.isSupports(mIAlarmPicVideoView.getContext(), mDevId, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> ability, boolean success) {

                // This value is replaced just below, so a null map still leads to queued per-day
                // searching.
                if (ability == null) {
                    mIsCloudVidNormal = false;
                }
                try {
                    mIsCloudVidNormal = true;
                    if (mIsCloudVidNormal) { //按天逐个加入查询队列
                        int searchDayNum = 0;
                        // Offsets go from 0 down to 1 - mSelectedDayNum, newest day first; for
                        // example 7 days queue offsets 0 to -6, seven entries each ending at
                        // 23:59:59.
                        for (int i = searchDayNum; i >= 1 - mSelectedDayNum; i--) {
                            Calendar searchCalendar = Calendar.getInstance();
                            searchCalendar.setTime(mSearchCalendar.getTime());
                            searchCalendar.add(Calendar.DAY_OF_MONTH, i); //日历面板指定当天+查询天数
                            searchCalendar.set(Calendar.HOUR_OF_DAY, 23);
                            searchCalendar.set(Calendar.MINUTE, 59);
                            searchCalendar.set(Calendar.SECOND, 59);
                            SearchAlarmInfo searchAlarmInfo = new SearchAlarmInfo();
                            searchAlarmInfo.setSearchCalendar(searchCalendar);
                            // The offset travels as the request flag and returns as the reply's
                            // seq.
                            searchAlarmInfo.setFlag(i);
                            mSearchAlarmInfoQueue.offer(searchAlarmInfo);
                        }
                        searchAlarmInfoByDayQueue();
                    } else {
                        searchAlarmInfoAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set before the ability reply arrives, so the first row is opened once this search is
        // shown.
        mIsNeedPlayFirstVideo = true;
    }

    @Override
    public void searchAlarmInfo(Calendar calendar, int selectedDayNum) {
        mSelectedDayNum = selectedDayNum;
        searchAlarmInfo(calendar);
    }

    @Override
    public boolean searchAlarmInfoPlusEndTime() {
        mSelectedDayNum++;
        if (mSelectedDayNum > SEARCH_DAYS) {
            mSelectedDayNum--;
            return false;
        }
        searchAlarmInfo(mSearchCalendar);
        return true;
    }

    //mSelectedDayNum:报警消息查询多少天
    @Override
    public boolean searchAlarmInfoReduceEndTime() {
        // Narrows the span by one day; stepping to 0 is undone and returns false, so at least one
        // day is always searched.
        mSelectedDayNum--;
        if (mSelectedDayNum <= 0) {
            mSelectedDayNum++;
            return false;
        }
        searchAlarmInfo(mSearchCalendar);
        return true;
    }

    @Override
    public boolean searchAlarmVideo(String alarmTime, int chnId) {
        if (StringUtils.isStringNULL(alarmTime)) {
            return false;
        }
        mCurPlayTime = alarmTime;
        Calendar mCalendar = TimeUtils.getNormalFormatCalender(alarmTime);
        if (mCalendar == null) {
            return false;
        }
        Calendar startCalendar = (Calendar) mCalendar.clone();
        startCalendar.add(Calendar.SECOND, -5);
        Calendar endCalendar = (Calendar) mCalendar.clone();
        endCalendar.add(Calendar.SECOND, 10);

        int startTime = FunSDK.ToTimeType(new int[]{startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH), startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), startCalendar.get(Calendar.SECOND)});
        int endTime = FunSDK.ToTimeType(new int[]{endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH), endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), endCalendar.get(Calendar.SECOND)});
        // The channel has to be set on the player before searching, and mRecordPlayer must already
        // exist.
        mRecordPlayer.setChnId(chnId);
        mRecordPlayer.searchFileByTime(startTime, endTime);
        return true;
    }

    @Override
    public void searchError(Message message, MsgContent msgContent) {
        if (mIAlarmPicVideoView != null) {
            mIAlarmPicVideoView.onPlayState(-1);
        }
    }

    @Override
    public void searchResult(Object o, boolean isSuccess) {
        if (mRecordPlayer != null && mRecordPlayer.cloudMediaFiles != null && mRecordPlayer.cloudMediaFiles.fileList != null && !mRecordPlayer.cloudMediaFiles.fileList.isEmpty()) {
            mCurPlayMediaFileInfo = mRecordPlayer.cloudMediaFiles.getContain(mCurPlayTime);
            if (mCurPlayMediaFileInfo != null) {
                mCurPlayTime = mCurPlayMediaFileInfo.startTime;
                if (mIAlarmPicVideoView != null && mIAlarmPicVideoView.isSharingVideo()){
                    mIAlarmPicVideoView.onShareSearchResult();
                }else {
                    if (playRecord(mCurPlayMediaFileInfo.startTime, mCurPlayMediaFileInfo.endTime)) {
                        if (mIAlarmPicVideoView != null){
                            mIAlarmPicVideoView.showWaiting(false);
                        }
                    }
                }
                return;
            }
        }
        if (mIAlarmPicVideoView != null) {
            mIAlarmPicVideoView.onPlayState(-1);
        }
    }

    @Override
    public void setDevId(String devId) {
        if (!StringUtils.contrast(devId, mDevId)) {
            release();
        }
        mDevId = devId;

        if (mIAlarmPicVideoView == null) return;

        JLinkPushManager.setHaveNewPushMsg(mIAlarmPicVideoView.getContext(), devId, false);
        mSysAbilityManager.isSupports(mIAlarmPicVideoView.getContext(), mDevId, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> ability, boolean success) {

                if (ability == null) return;

                DataCenter.getInstance().hasPermissionViewCloudWeb(mDevId);

                boolean isVidSupport = false;
                boolean isVidEnable = false;
                boolean isVidNormal = false;
                try {
                    if (ability.containsKey("xmc.css.vid.support")) {
                        // The casts assume boolean values; a value of another type throws, and the
                        // catch skips the rest of the update.
                        isVidSupport = (boolean) ability.get("xmc.css.vid.support");
                    }

                    if (ability.containsKey("xmc.css.vid.enable")) {
                        isVidEnable = (boolean) ability.get("xmc.css.vid.enable");
                    }

                    if (ability.containsKey("xmc.css.vid.normal")) {
                        isVidNormal = (boolean) ability.get("xmc.css.vid.normal");
                    }

                    if (ability.containsKey("xmc.css.vid.enable.channels") && ability.get("xmc.css.vid.enable.channels") instanceof String) { // xmc.css.vid.enable.channels(每路云存储状态);1_0_0_0
                        String str = (String) ability.get("xmc.css.vid.enable.channels");
                        if (str != null) {
                            // Values such as "1_0_0_0" split into one entry per channel.
                            mVideoEnableChn = str.split("_");
                        }
                    } else {
                        mVideoEnableChn = null;
                    }

                    if (ability.containsKey("xmc.css.vid.expirationtime.channels") && ability.get("xmc.css.vid.expirationtime.channels") instanceof String) { //xmc.css.vid.expirationtime.channels(每路云存储到期时间);0_0_0_0
                        String str = (String) ability.get("xmc.css.vid.expirationtime.channels");
                        if (str != null) {
                            mExpirationTimesChn = str.split("_");
                        }
                    } else {
                        mExpirationTimesChn = null;
                    }

                    if (ability.containsKey("xmc.css.maxchannel") && ability.get("xmc.css.maxchannel") instanceof Integer) { //最大云存储通道数
                        mMaxChannel = (int) ability.get("xmc.css.maxchannel");
                    } else {
                        mMaxChannel = -1;
                    }

                    if (isVidSupport) {
                        if (!isVidNormal) {
                            mCloudState = 3; //条件不足
                        } else {
                            if (isVidEnable) {
                                // Expiry in seconds against now; a missing expiry throws and
                                // leaves mCloudState as it was.
                                if (Long.parseLong(ability.get("xmc.css.vid.expirationtime").toString()) - (System.currentTimeMillis() / 1000) > 0) {
                                    mCloudState = 1; //已开启
                                } else {
                                    mCloudState = 2; //已过期
                                }
                            }
                        }
                    } else {
                        mCloudState = 0; //不支持云存储
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (mRecordPlayer != null) {
            mRecordPlayer.setDevId(devId);
        }
    }

    @Override
    public void setDevType(int devType) {
        mDevType = devType;
    }

    @Override
    public void setEditEnable(boolean isEdit){
        mIsEditEnable = isEdit;
        if (mIsEditEnable){
            stopPlay();
        }
    }

    @Override
    public void setNeedPlayFirstVideo(boolean isNeed) {
        mIsNeedPlayFirstVideo = isNeed;
    }

    @Override
    public void setSelectedAlarmChnId(int chnId) {
        mChnId = chnId;
    }

    public void setTwoLensesScreen(int type) {
        if (mRecordPlayer != null) {
            mRecordPlayer.setTwoLensesScreen(type);
        }
    }

    @Override
    public boolean setVoice(boolean isOpen) {
        // Voice can only be toggled in play state 0; otherwise false is returned.
        if (mRecordPlayer != null && mRecordPlayer.getPlayState() == 0) {
            if (isOpen) {
                mRecordPlayer.openVoice();
            } else {
                mRecordPlayer.closeVoice();
            }
            return true;
        }
        return false;
    }

    @Override
    public void stopPlay() {
        if (mRecordPlayer != null) {
            mRecordPlayer.stop();
        }
    }

    @Override
    public void updateAlarmInfo() {
        searchAlarmInfo(mSearchCalendar);
    }

    //根据通道的云存储开启状态和到期时间更新云服务购买提示
    @Override
    public void updateChnCloudState(int chnId) {
        if (mVideoEnableChn != null && mExpirationTimesChn != null && mVideoEnableChn.length == mExpirationTimesChn.length && mVideoEnableChn.length > chnId) {

            try {
                //是否还可以购买
                boolean isCanBuyServer;
                //是否有权限购别购买
                boolean hasBuyAuthority = DataCenter.getInstance().hasPermissionViewCloudWeb(mDevId);

                //是否可以购买更多路
                boolean isMoreChn;
                // A limit of 2 with two channels in use counts as reached; -1 never does.
                if (mMaxChannel >= 0 && mMaxChannel <= getNormalUseCount()) { //已达到最大路数
                    isCanBuyServer = false;
                } else {
                    isCanBuyServer = true;
                }
                if (isCanBuyServer && hasBuyAuthority) {
                    isMoreChn = true;
                } else {
                    isMoreChn = false;
                }

                //未开通或已过期
                boolean isBuyOrNotExpiration;
                // Despite its name, this is the channel's enable flag; the expiry time is checked
                // only when the flag is "true".
                boolean isExpiration = "true".equals(mVideoEnableChn[chnId]);
                long endTimeLong = Long.parseLong(mExpirationTimesChn[chnId]);

                if (isExpiration) {
                    if (endTimeLong > (System.currentTimeMillis() / 1000)) {
                        isBuyOrNotExpiration = false;
                    } else {
                        isBuyOrNotExpiration = true;
                    }
                } else {
                    isBuyOrNotExpiration = true;
                }

                //如果是再买一路，需要加判断，如果没有权限，则不显示
                mIAlarmPicVideoView.onShowBuyCloudServerUI(isBuyOrNotExpiration, isMoreChn);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error shows the prompt as not bought with no extra channel.
                mIAlarmPicVideoView.onShowBuyCloudServerUI(true, false);
            }
        }
    }

    public void updateNVRCloudState() {
        // Device-wide version of the prompt: state 1 from SysAbilityManager hides the purchase
        // flag, any other state shows it, and the permission result is passed as given.
        mSysAbilityManager.isSupports(mIAlarmPicVideoView.getContext(), mDevId, false, new OnSysAbilityResultListener<Map<String, Object>>() {
            @Override
            public void onSupportResult(Map<String, Object> ability, boolean success) {
                if (ability == null) return;
                boolean hasBuyAuthority = DataCenter.getInstance().hasPermissionViewCloudWeb(mDevId);
                int currentState = SysAbilityManager.getInstance().getDevCloudStorageState(ability);

                if (currentState == 1) { //xmc.css.vid.support = true;xmc.css.vid.enable = true;xmc.css.vid.normal=true
                    mIAlarmPicVideoView.onShowBuyCloudServerUI(false, hasBuyAuthority);
                } else {
                    mIAlarmPicVideoView.onShowBuyCloudServerUI(true, hasBuyAuthority);
                }
            }
        });
    }
}
