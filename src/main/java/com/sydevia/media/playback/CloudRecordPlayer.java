/*
 * Plays cloud-stored recordings of one device channel inside a video window. A search by whole day
 * or by time range fills the shared cloudMediaFiles bean, and dealWithRecordTimes turns the
 * returned file list into a per-day byte timeline. After a day search it can also send a follow-up
 * query that ends just before the last file's start. startPlay or seekToTime then set
 * playStartTime and playEndTime, and playCloudRecord opens a play handle for them. Short records
 * go through the CloudDirectory and V2 calls; any other record length uses a JSON request to the
 * cloud storage API.
 */
package com.sydevia.media.playback;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.jf.arms.utils.ToastUtils;
import com.lib.CS.CloudStorage;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.cloud.CloudDirectory;
import com.lib.sdk.bean.cloudmedia.CloudMediaFileInfoBean;
import com.lib.sdk.bean.cloudmedia.CloudMediaFilesBean;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;
import com.ui.media.PlayVideoWnd;
import com.ui.media.PlayerAttribute;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.sydevia.dialog.XMPromptDlg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 此类为播放云录像的播放器
 */
public class CloudRecordPlayer extends RecordPlayer<RecordPlayerAttribute<SearchRecordFile>> {
    /**
     * Holds the parsed search results and the timeline buffer that searches clear and that
     * dealWithRecordTimes fills.
     */
    public CloudMediaFilesBean cloudMediaFiles;
    //录像文件的开始时间
    private int playStartTime;
    //录像文件的结束时间
    private int playEndTime;
    /**
     * Bounds, in SDK time values, of the last search; searchStartTime is reused as the lower bound
     * of the follow-up search.
     */
    private int searchStartTime;
    private int searchEndTime;
    /**
     * End-of-play clock time used when a seek must open new playback; it defaults to the end of
     * the day and seekToTime changes it.
     */
    private int endHour=23;
    private int endMinute=59;
    private int endSecond=59;

    public CloudRecordPlayer(Context context, int userId, ViewGroup parentContainer, CloudMediaFilesBean cloudMediaFiles, String uuid, boolean isOrder) {
        super(context,userId,parentContainer,new RecordPlayerAttribute<>(new SearchRecordFile(), uuid));
        this.cloudMediaFiles = cloudMediaFiles;
        setStreamType(2,0);
        this.isOrderPlayback = isOrder;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // On this result the current playback is stopped and a dialog lets the user retry with
            // the same start and end times; every result, this one included, is still passed to
            // the base class.
            case 5518: // 获取录像超时 重试
                stop();
                if (mContext != null) {
                    XMPromptDlg.onShow(mContext, FunSDK.TS("TR_Get_Video_Data_Timeout"), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playCloudRecord();
                        }
                    }, null);
                }
                break;
        }
        return super.OnFunSDKResult(msg, msgContent);
    }

    public void onPlayerError(PlayVideoWnd wnd, int errorCode) {

    }

    @Override
    public void onSendMsg(int msgId) {

    }

    @Override
    public byte[] dealWithRecordTimes(int channelNo, byte[] timedata, String jsonNoHead, int seq, boolean isCSQuery) {
        // Returns null when there is no bean or no files, an empty array when parsing failed but
        // files are counted, and the filled timeline otherwise.
        if (cloudMediaFiles==null){
            return null;
        }
        boolean isSuccess= false;
        if (isCSQuery){
            isSuccess=cloudMediaFiles.parseJsonCS(jsonNoHead);
        }else{
            isSuccess=cloudMediaFiles.parseJson(jsonNoHead);
        }
        if (isSuccess&&cloudMediaFiles.fileNum>0) {
            // 每个字节对应120秒：0x01表示前60秒有录像，0x10表示后60秒有录像
            byte[] temp=cloudMediaFiles.timeData;
            Calendar dealCalendar=Calendar.getInstance();
            // dealCalendar is reset for each non-null file, so after the loop it holds the start
            // of the last file in tempFileList, which bounds the follow-up search.
            for (CloudMediaFileInfoBean mediaFileInfo:cloudMediaFiles.tempFileList){
                if (null==mediaFileInfo)continue;
                long fileLen=mediaFileInfo.getFileTimeLong();
                long startTime=mediaFileInfo.getStartTimes();
                long tempSTime=startTime;
                dealCalendar.setTime(mediaFileInfo.getStartTimeByYear());
                // Walks the file in 120-second steps and sets the bits of the byte at
                // tempSTime/120. Example: start 130, length 300. Step 130 gives index 1, the first
                // step, with 130%120=10 below 60, so 0x11. Step 250 gives index 2, a middle step,
                // so 0x11. Step 370 gives index 3, the last step since 490>=430, with 10 below 60,
                // so only 0x01.
                while (tempSTime < startTime+fileLen) {
                    int index = (int)(tempSTime / 120);
                    if ((tempSTime + 120)>=(startTime+fileLen)){
                        if (tempSTime%120<60){
                            temp[index]=(byte)(temp[index]|0x01);
                        }else{
                            temp[index]=(byte)(temp[index]|0x11);
                        }
                    }else if (tempSTime==startTime){
                        if ((tempSTime%120)<60){
                            temp[index]=(byte)(temp[index]|0x11);
                        }else{
                            temp[index]=(byte)(temp[index]|0x10);
                        }
                    }else{
                        temp[index]=(byte)(temp[index]|0x11);
                    }
                    System.out.println("times:"+mediaFileInfo.toString()+"index:"+index+" "+temp[index]);
                    tempSTime+=120;
                }
            }
            // Only day searches set this flag, so range searches never send the follow-up query.
            if(isNeedContinueSearch)
                continueSearchFileByTime(dealCalendar);
            return temp;
        }
        else if(cloudMediaFiles.fileNum>0){
            return new byte[]{};
        }
        return null;
    }

    @Override
    public int searchFileByTime(int[] times) {
        // times holds year, month (1-based) and day. The start and end of the search are both
        // taken from that one date, covering 00:00:00 to 23:59:59.
        int nYear1 = times[0];
        int nMonth1 = times[1];
        int nDay1 = times[2];
        int nYear2 = times[0];
        int nMonth2 = times[1];
        int nDay2 = times[2];
        searchStartTime = FunSDK.ToTimeType(new int[]{nYear1, nMonth1, nDay1, 0, 0, 0});
        searchEndTime = FunSDK.ToTimeType(new int[]{nYear2, nMonth2, nDay2, 23, 59, 59});
        int mRet;
        if (mPlayerAttribute.getRecordLenType() == RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT) {
            mRet = CloudDirectory.SearchMediaByTimeV2(mPlayerAttribute._userId, mPlayerAttribute.devId, mPlayerAttribute.nChnnel,
                    "", searchStartTime, searchEndTime,shortRecordType, 0, 0);
            } else {
            Calendar start=Calendar.getInstance();
            Calendar end=Calendar.getInstance();
            // Calendar months are 0-based, hence times[1]-1.
            start.set(times[0],times[1]-1,times[2],0,0,0);
            end.set(times[0],times[1]-1,times[2],23,59,59);
            // isOrderPlayback selects the per-user query message instead of the device query.
            String json=getRequestJson(isOrderPlayback?"video_query_user":"video_query",start,end);
            mRet= CloudStorage.QueryVideoClipsByTime(mPlayerAttribute._userId,json,0);
            }
        // The results are reset after the request is sent. mHasRecords goes back to false, so
        // startPlay and playCloudRecord refuse to play until it becomes true again.
        cloudMediaFiles.clearData();
        cloudMediaFiles.chnId=mPlayerAttribute.nChnnel;
        searchCount=0;
        mHasRecords = false;
        isNeedContinueSearch=true;
        return mRet;
    }

    /**
     * Builds the cloud storage request: the message name, the device id as sn, the start and end
     * as local "yyyy-MM-dd HH:mm:ss" text, and the channel. Locale.US keeps the digits ASCII. If a
     * put fails, the stack trace is printed and the object is returned as far as it got.
     */
    private String getRequestJson(String json,Calendar start,Calendar end){
        JSONObject jo=new JSONObject();
        try {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
            jo.put("msg",json);
            jo.put("sn",mPlayerAttribute.devId);
            jo.put("st",sdf.format(start.getTime()));
            jo.put("et",sdf.format(end.getTime()));
            jo.put("ch",mPlayerAttribute.nChnnel);
        } catch(Exception e){
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Searches an arbitrary range in SDK time values. Unlike the day search, it uses the
     * CloudDirectory calls for both record lengths and turns off the follow-up search.
     */
    public int searchFileByTime(int startTime, int endTime) {
        int mRet;
        searchStartTime = startTime;
        searchEndTime = endTime;
        if (mPlayerAttribute.getRecordLenType() == RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT) {
        mRet = CloudDirectory.SearchMediaByTimeV2(mPlayerAttribute._userId, mPlayerAttribute.devId, mPlayerAttribute.nChnnel,
                "", searchStartTime, searchEndTime, shortRecordType,0,0);
        }else{
            mRet = CloudDirectory.SearchMediaByTime(mPlayerAttribute._userId, mPlayerAttribute.devId, mPlayerAttribute.nChnnel,
                    "", searchStartTime, searchEndTime, 0);
            }
        cloudMediaFiles.clearData();
        cloudMediaFiles.chnId=mPlayerAttribute.nChnnel;
        searchCount=0;
        mHasRecords = false;
        isNeedContinueSearch=false;
        return mRet;
    }

    public void setRecordLenType(RecordPlayerAttribute.RECORD_LEN_TYPE recordLenType) {
        mPlayerAttribute.setRecordLenType(recordLenType);
    }

    @Override
    public int searchFile() {
        return 0;
    }

    @Override
    public void restart() {
        playCloudRecord();
    }

    @Override
    public void onClickPlayBtn(View v, int index) {
        PlayerAttribute playerAttribute = (PlayerAttribute) mVideo.GetObject(index);
        if (playerAttribute == null) {
            ToastUtils.showLong(mContext, FunSDK.TS("cannot_play"));
            return;
        }
        if (playerAttribute.lPlayHandle == 0) {// 播放录像--打开播放
            playCloudRecord();
        } else {
            super.onClickPlayBtn(v, index);
        }

    }

    @Override
    public int seekToTime(int chn, int times, SDK_SYSTEM_TIME time) {
        if (mPlayerAttribute == null)
            return -1;
        if (null!=time){
            // A new end time that differs from the stored one stops the current playback. A null
            // time restores the end of day, 23:59:59.
            if (endHour!=time.st_4_hour||endMinute!=time.st_5_minute||endSecond!=time.st_6_second){
                stop();
            }
            endHour=time.st_4_hour;
            endMinute=time.st_5_minute;
            endSecond=time.st_6_second;
        }else{
            endHour=23;
            endMinute=59;
            endSecond=59;
        }
        stopRecord();
        synchronized (mPlayerAttribute) {
            // With no open handle, playback is opened from times up to the stored end clock time
            // on the date of cloudMediaFiles.searchCalendar. Otherwise the open handle just seeks
            // to times and keeps its end.
            if (mPlayerAttribute.lPlayHandle == 0) {
                Calendar cal=cloudMediaFiles.searchCalendar;
                // Calendar months are 0-based, so 1 is added for ToTimeType.
                int seekTimes = FunSDK.ToTimeType(new int[]{cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH),endHour, endMinute,endSecond});
                playStartTime = times;
                playEndTime = seekTimes;
                playCloudRecord();
            } else {
                FunSDK.MediaSeekToTime(mPlayerAttribute.lPlayHandle, 0, times, 0);
            }
        }
        // Returns 0 whether a new playback was opened or the open one was seeked; it returns -1
        // only when there is no player attribute.
        return 0;
    }

    public int startPlay(int startTime, int endTime) {
        if (mPlayerAttribute== null)
            return -1;
        if (!mHasRecords) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.cloud_video_playback_no_search));
            return -1;
        }
        // The start and end times are set under the attribute lock, so a concurrent seekToTime
        // cannot change them between the assignment and the play call.
        synchronized (mPlayerAttribute) {
            playStartTime =startTime;
            playEndTime = endTime;
            playCloudRecord();
        }
        return 0;
    }

    /**
     * 继续搜索按时间区域查找录像文件
     */
    private void continueSearchFileByTime(Calendar calendar) {
        // Stepping back one second makes the follow-up query end just before the last processed
        // file, so that file is not returned again. The query is sent only if this end is still
        // after searchStartTime.
        calendar.add(Calendar.SECOND,-1);
        int start = searchStartTime;
        int end = FunSDK.ToTimeType(new int[]{calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND)});
        if (start<end) {
            if (mPlayerAttribute.getRecordLenType() == RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT) {
                CloudDirectory.SearchMediaByTimeV2(mPlayerAttribute._userId, mPlayerAttribute.devId, mPlayerAttribute.nChnnel,
                        "", start, end, shortRecordType, 0, 0);
            } else {
                Calendar cal=Calendar.getInstance();
                // SDK time values are seconds; multiplying by 1000L uses long arithmetic, so large
                // second counts do not overflow int.
                cal.setTimeInMillis(start*1000L);
                String json=getRequestJson(isOrderPlayback?"video_query_user":"video_query",cal,calendar);
                CloudStorage.QueryVideoClipsByTime(mPlayerAttribute._userId,json,0);
            }

        }
    }
    private boolean isNeedContinueSearch=false;
    private boolean isOrderPlayback;
    /**
     * Message type passed to both the short-record search and short-record playback calls.
     */
    private String shortRecordType="MSG_SHORT_VIDEO_QUERY_REQ";

    private void playCloudRecord() {

        if (!mHasRecords) {
            ToastUtils.showLong(mContext, mContext.getString(R.string.cloud_video_playback_no_search));
            return;
        }
        if (mPlayerAttribute.getRecordLenType() == RecordPlayerAttribute.RECORD_LEN_TYPE.RECORD_LEN_SHORT) {
                // The returned handle replaces lPlayHandle; seekToTime and onClickPlayBtn test it
                // against 0 to decide between opening and controlling playback. nStreamType 0
                // requests the "Main" stream and any other value "Sub".
                mPlayerAttribute.lPlayHandle = FunSDK.MediaCloudRecordPlayV2(
                        mPlayerAttribute._userId, mPlayerAttribute.devId,
                        mPlayerAttribute.nChnnel, mPlayerAttribute.nStreamType == 0 ? "Main" : "Sub",
                        playStartTime, playEndTime, shortRecordType, 1, mVideo.GetView(0),
                        0);
            }else {
            Calendar start=Calendar.getInstance();
            Calendar end=Calendar.getInstance();
            start.setTimeInMillis(playStartTime*1000L);
            end.setTimeInMillis(playEndTime*1000L);
            String json=getRequestJson(isOrderPlayback?"video_play_user":"video_play",start,end);
            mPlayerAttribute.lPlayHandle=FunSDK.MediaCloudStorageRecordPlay(mPlayerAttribute._userId,json,mVideo.GetView(0),0);
        }


        LogUtils.debugInfo("测试测试", "播放的lPlayHandle:" + mPlayerAttribute.lPlayHandle);

        // Volume is set to 100 or 0 according to bSound on the handle just opened.
        FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, mPlayerAttribute.bSound ? 100 : 0, 0);
    }

    public CloudMediaFilesBean getCloudMediaFiles() {
        return cloudMediaFiles;
    }
    
    /**
     * Returns 0 when there are no files, otherwise the start of the first fileList entry.
     */
    public long getStartTimes(){
    	if (cloudMediaFiles==null||cloudMediaFiles.fileNum<=0)
    		return 0;
    	return cloudMediaFiles.fileList.get(0).getStartTimes();
    }
    /**
     * Returns 0 when there are no files, otherwise the end of the last fileList entry.
     */
    public long getEndTimes(){
    	if (cloudMediaFiles==null||cloudMediaFiles.fileNum<=0)
    		return 0;
    	return cloudMediaFiles.fileList.get(cloudMediaFiles.fileList.size()-1).getEndTimes();
    }
}
