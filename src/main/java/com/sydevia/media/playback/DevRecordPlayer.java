/*
 * Plays back one channel's recorded video from a device for a single day through FunSDK. A date
 * search fills a time-search request with channel and stream-type bit masks and sends it to the
 * device. The reply bytes are parsed so that their record bitmap can be handed back to the caller.
 * Playback opens a stream only when mHasRecords is true and the play handle is zero; otherwise
 * pause, the play button and seeking act on the open handle. The shared fileInfo struct carries
 * the channel, day and start and end times from the search to later play and seek calls, so the
 * date must be set before playback builds a request.
 */
package com.sydevia.media.playback;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.basic.G;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;
import com.lib.sdk.struct.SDK_SearchByTime;
import com.lib.sdk.struct.SDK_SearchByTimeResult;
import com.mobile.main.DataCenter;
import com.ui.media.PlayVideoWnd;
import com.xm.csee.R;
import com.sydevia.dialog.XMPromptDlg;

public class DevRecordPlayer extends RecordPlayer<RecordPlayerAttribute<SearchRecordFile>> {
	/**
	 * Request struct reused by every search, play and seek call and changed in place, so the
	 * channel and date set by one call carry into the next.
	 */
	private H264_DVR_FINDINFO fileInfo;
	private int mStreamType = 0;
	/**
	 * End of the playback window that seekToTime uses when it opens a new stream; the default
	 * 23:59:59 is the last second of the day.
	 */
	private int endHour = 23;
	private int endMinute = 59;
	private int endSecond = 59;

	public DevRecordPlayer(Context context, int streamId, ViewGroup layout, H264_DVR_FINDINFO info) {
		super(context, streamId, layout, new RecordPlayerAttribute<>(new SearchRecordFile(), null));

		fileInfo = info;
	}

    public DevRecordPlayer(Context context, int streamId, ViewGroup layout, H264_DVR_FINDINFO info, String devId) {
        super(context, streamId, layout, new RecordPlayerAttribute<>(new SearchRecordFile(), devId));

        fileInfo = info;
    }

	@Override
	public int searchFile() {
		// Delegates to SearchRecordFile with the device id and the shared fileInfo; the returned 0
		// carries no status.
		mPlayerAttribute.mSearchFile.searchFile(mPlayerAttribute.devId, fileInfo);
		
		return 0;
	}

	@Override
	public void onSendMsg(int msg) {

	}

	@Override
	public byte[] dealWithRecordTimes(int param1, byte[] param2,
			String devId, int channelNum,
			boolean isEmpty) {
		// A null reply yields a null bitmap instead of a parse attempt.
		if (param2 == null) {
			return null;
		}

		SDK_SearchByTimeResult result = new SDK_SearchByTimeResult();
		G.BytesToObj(result, param2);

		// Only the first by-time entry is read, so the bitmap covers the single channel that was
		// searched.
		return result.st_1_ByTimeInfo[0].st_1_cRecordBitMap;
	}
	
	@Override
	public int OnFunSDKResult(final Message msg, final MsgContent msgContent) {
		switch (msg.what)
		{
		// On message 5518 the stream is stopped and a prompt offers to restart via playDevRecord;
		// the message still reaches the base class afterwards.
		case 5518:
			stop();
			if (mContext != null) {
				XMPromptDlg.onShow(mContext, FunSDK.TS("TR_Get_Video_Data_Timeout"), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playDevRecord();
					}
				}, null);
			}
			break;
		default:
			break;
		}
		
		return super.OnFunSDKResult(msg, msgContent);
	}

	@Override
	public boolean pause() {
		// A zero handle means no stream is open, so pausing starts playback instead and reports
		// true.
		if (mPlayerAttribute != null && mPlayerAttribute.lPlayHandle == 0) {
			playDevRecord();
			return true;
		}
		return super.pause();
	}

	@Override
	public void onClickPlayBtn(View v, int position) {
		if (mPlayerAttribute.lPlayHandle == 0) {
			playDevRecord();
		} else {
			super.onClickPlayBtn(v, position);
		}
	}
	
	private void playDevRecord() {
		if (mHasRecords) {
			if (fileInfo != null) {
				// Forces the end to 23:59:59, so playback runs from fileInfo's start time to the
				// end of the day whatever end time seekToTime stored.
				fileInfo.st_3_endTime.st_3_dwHour = 23;
				fileInfo.st_3_endTime.st_4_dwMinute = 59;
				fileInfo.st_3_endTime.st_5_dwSecond = 59;

                mPlayerAttribute.lPlayHandle = FunSDK.MediaNetRecordPlayByTime(
                        mPlayerAttribute._userId,
                        mPlayerAttribute.devId,
                        G.ObjToBytes(fileInfo),
                        mVideo.GetView(0),
                        0);
				
				// Sound is either full volume (100) or muted (0), following bSound.
				FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, mPlayerAttribute.bSound ? 100 : 0, 0);
				start();
			}
		} else {
			// Without found records no stream is opened; the user only sees a message.
			ToastUtils.showLong(mContext,mContext.getString(R.string.cloud_video_playback_no_search));
		}
		
	}

	@Override
	public int seekToTime(int seekTime, int mseks, SDK_SYSTEM_TIME playTime) {
		System.out.println("Record:SeekToTime["+"%d]"+seekTime);
		
		if (mPlayerAttribute == null) {
			return 0;
		}
		
		// A changed end time stops the current stream, and the new end is remembered for the next
		// open.
		if (playTime != null) {
			if (endHour != playTime.st_4_hour 
					|| endMinute != playTime.st_5_minute
					|| endSecond != playTime.st_6_second) {
				stop();
			}
			
			endHour = playTime.st_4_hour;
			endMinute = playTime.st_5_minute;
			endSecond = playTime.st_6_second;
		} else {
			// A null playTime restores the end-of-day window.
			endHour = 23;
			endMinute = 59;
			endSecond = 59;
		}

		// Locks the attribute so the handle check and the handle assignment happen together.
		synchronized (mPlayerAttribute) {
			if (mPlayerAttribute.lPlayHandle == 0) {
				// 属于没有播放操作, 单独进行播放操作
				fileInfo.st_2_startTime.st_3_dwHour = seekTime / 3600;
				fileInfo.st_2_startTime.st_4_dwMinute = (seekTime % 3600) / 60;
				fileInfo.st_2_startTime.st_5_dwSecond = (seekTime % 3600) % 60;
				fileInfo.st_3_endTime.st_3_dwHour = endHour;
				fileInfo.st_3_endTime.st_4_dwMinute = endMinute;
				fileInfo.st_3_endTime.st_5_dwSecond = endSecond;
				fileInfo.st_6_StreamType = mStreamType;

                mPlayerAttribute.lPlayHandle = FunSDK.MediaNetRecordPlayByTime(
                        mPlayerAttribute._userId,
                        mPlayerAttribute.devId,
                        G.ObjToBytes(fileInfo),
                        mVideo.GetView(0),
                        0);

                FunSDK.MediaSetSound(mPlayerAttribute.lPlayHandle, mPlayerAttribute.bSound ? 100 : 0, 0);
                start();
			} else {
				// 其他方式直接进行操作
				stopRecord();
                FunSDK.MediaSeekToTime(mPlayerAttribute.lPlayHandle, 0, mseks, 0);
			}
		}
		
		return 0;
	}

	public void onPlayerError(PlayVideoWnd wnd, int errorId) {
		
	}

    @Override
    public int searchFileByTime(int[] selectedDate) {
        System.out.println("Record:SearchFile:chn=" + fileInfo.st_0_nChannelN0 + " Time:"+ selectedDate[0] + "-" + selectedDate[1] + "-" + selectedDate[2]);

        // Start and end dates are both set to the chosen day, so later play requests stay on that
        // day.
        fileInfo.st_3_endTime.st_0_dwYear = fileInfo.st_2_startTime.st_0_dwYear = selectedDate[0];
        fileInfo.st_3_endTime.st_1_dwMonth = fileInfo.st_2_startTime.st_1_dwMonth = selectedDate[1];
        fileInfo.st_3_endTime.st_2_dwDay = fileInfo.st_2_startTime.st_2_dwDay = selectedDate[2];

        SDK_SearchByTime info = new SDK_SearchByTime();
        // Channels 0–31 go into the low masks and channels 32 and up into the high masks, shifted
        // by channel minus 32; e.g. channel 35 gives a high channel mask of 1<<3 = 8. With the
        // default stream type 0, the stream-type mask stays 0.
        if(fileInfo.st_0_nChannelN0 < 32)
        {
            info.st_7_nLowStreamType = (mStreamType << fileInfo.st_0_nChannelN0);
        }
        else
        {
            info.st_6_nHighStreamType = (mStreamType << (fileInfo.st_0_nChannelN0-32));
        }

        if (fileInfo.st_0_nChannelN0 < 32)
        {
            info.st_1_nLowChannel = (1 << fileInfo.st_0_nChannelN0);
        }
        else
        {
            info.st_0_nHighChannel = (1 << (fileInfo.st_0_nChannelN0-32));
        }
        // File type 0 with a window of 00:00:00 to 23:59:59 searches the whole day.
        info.st_2_nFileType = 0;
        info.st_3_stBeginTime.st_0_year = selectedDate[0];
        info.st_3_stBeginTime.st_1_month = selectedDate[1];
        info.st_3_stBeginTime.st_2_day = selectedDate[2];
        info.st_3_stBeginTime.st_4_hour = 0;
        info.st_3_stBeginTime.st_5_minute = 0;
        info.st_3_stBeginTime.st_6_second = 0;

        info.st_4_stEndTime.st_0_year = selectedDate[0];
        info.st_4_stEndTime.st_1_month = selectedDate[1];
        info.st_4_stEndTime.st_2_day = selectedDate[2];
        info.st_4_stEndTime.st_4_hour = 23;
        info.st_4_stEndTime.st_5_minute = 59;
        info.st_4_stEndTime.st_6_second = 59;

        FunSDK.DevFindFileByTime(mPlayerAttribute._userId, mPlayerAttribute.devId, G.ObjToBytes(info), 10000, 0);
        // The counters are cleared as the request goes out; while mHasRecords is false,
        // playDevRecord shows the no-records message.
        searchCount = 0;
        mHasRecords = false;

        return 0;
    }

    public void setChannel(int chn) {
		// Does nothing until fileInfo has been given.
		if(fileInfo != null)
		{
			fileInfo.st_0_nChannelN0 = chn;
		}
	}

    /**
     * Same day search, with a record-type filter written into both fileInfo and the request.
     */
    public int searchFileByTime(int[] selectedDate, int ... recordType) {
        System.out.println("Record:SearchFile:chn=" + fileInfo.st_0_nChannelN0 + " Time:" + selectedDate[0] + "-" + selectedDate[1] + "-" + selectedDate[2] + "recordType  :" + recordType);

        fileInfo.st_3_endTime.st_0_dwYear = fileInfo.st_2_startTime.st_0_dwYear = selectedDate[0];
        fileInfo.st_3_endTime.st_1_dwMonth = fileInfo.st_2_startTime.st_1_dwMonth = selectedDate[1];
        fileInfo.st_3_endTime.st_2_dwDay = fileInfo.st_2_startTime.st_2_dwDay = selectedDate[2];

        SDK_SearchByTime info = new SDK_SearchByTime();
        if (fileInfo.st_0_nChannelN0 < 32) {
            info.st_7_nLowStreamType = (mStreamType << fileInfo.st_0_nChannelN0);
        } else {
            info.st_6_nHighStreamType = (mStreamType << (fileInfo.st_0_nChannelN0 - 32));
        }

        if (DataCenter.getInstance().getCurChnId() < 32) {
            info.st_1_nLowChannel = (1 << fileInfo.st_0_nChannelN0);
        } else {
            info.st_0_nHighChannel = (1 << (fileInfo.st_0_nChannelN0 - 32));
        }

        // Each record type becomes one bit, e.g. types 0 and 2 give 1|4 = 5; with no types passed,
        // the mask is 0.
        int currentRecordType = 0;
        for (int recType : recordType) {
            currentRecordType = currentRecordType | (1 << recType);
        }

        fileInfo.SetFileTypes(1, currentRecordType);
        info.SetFileTypes(1, currentRecordType);

        info.st_3_stBeginTime.st_0_year = selectedDate[0];
        info.st_3_stBeginTime.st_1_month = selectedDate[1];
        info.st_3_stBeginTime.st_2_day = selectedDate[2];
        info.st_3_stBeginTime.st_4_hour = 0;
        info.st_3_stBeginTime.st_5_minute = 0;
        info.st_3_stBeginTime.st_6_second = 0;

        info.st_4_stEndTime.st_0_year = selectedDate[0];
        info.st_4_stEndTime.st_1_month = selectedDate[1];
        info.st_4_stEndTime.st_2_day = selectedDate[2];
        info.st_4_stEndTime.st_4_hour = 23;
        info.st_4_stEndTime.st_5_minute = 59;
        info.st_4_stEndTime.st_6_second = 59;
        FunSDK.DevFindFileByTime(mPlayerAttribute._userId, mPlayerAttribute.devId, G.ObjToBytes(info), 10000, 0);
        searchCount = 0;
        mHasRecords = false;

        return 0;
    }
}
